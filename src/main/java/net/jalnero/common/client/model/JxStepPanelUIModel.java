package net.jalnero.common.client.model;

import java.util.ArrayList;

import net.jalnero.common.client.uiModelDef.JxUIModelDef;

/**
 * UI model for a multi-step panel whose steps are shown as cards.
 */
public class JxStepPanelUIModel extends JxBaseCardContainerUIModel {
    
    /**
     * Construction.
     * 
     * @param modelDefName name to associate to UI model definition.
     */
    public JxStepPanelUIModel(String modelDefName) {
        // No initial cards and an empty title.
        this(modelDefName, null, "");        
    }
    
    /**
     * Construction.
     * 
     * @param modelDefName name to associate to UI model definition.
     * @param title panel's title.
     */
    public JxStepPanelUIModel(String modelDefName, String title) {
        this(modelDefName, null, title);        
    }
    
    /**
     * Initializes step panel with cards.
     * 
     * @param modelDefName
     *            name to associate to UI model definition.
     * @param cards
     *            list of cards, each of them defined as an instance of JxUIModel
     * @param title
     *            panel's title.
     */
    public JxStepPanelUIModel(String modelDefName, ArrayList<JxUIModel> cards, String title) {
        super(modelDefName, cards, title);
        // Step panels carry no "action" property, so it is removed after the base constructor
        // runs.
        getUIModelDef().removeProperty("action");
    }

    @Override
    protected JxUIModelDef createCardUIModelDef() {
        // Also assigns cardContainer, which addChild depends on. The container's id is the panel's
        // schema path plus "$cardContainer".
        cardContainer = JxUIModelDef.createChild("Steps", false, getUIModelDef());
        cardContainer.putStringProperty("layout", "card");
        cardContainer.putStringProperty("region", "center");
        cardContainer.putStringProperty("xtype", "jxpanel");
        cardContainer.putStringProperty("id", getUIModelDef().getSchemaPath() + "$cardContainer");
        
        return cardContainer;
    }
    
    @Override
    protected JxUIModelDef createUIModelDef() {
        JxUIModelDef steppanelIModelDef = super.createUIModelDef();
        // Keeps the base definition and only replaces its xtype.
        steppanelIModelDef.putStringProperty("xtype", "jxsteppanel");        
        return steppanelIModelDef;
    }
    
    /**
     * To get the JxUIModelDef associated with the Steps component defined by a StepPanel instance
     * @return StepPanel instance JxUIModelDef
     */
    public JxUIModelDef getStepsUIModelDef() {
        return getCardsUIModelDef();
    }
    
    /**
     * Children go into the "Steps" card container, not the panel itself. The parent is reset so
     * each child's path resolves beneath it. cardContainer must already exist, since it is
     * assigned only in createCardUIModelDef.
     */
    @Override
    public void addChild(int position, JxUIModel child) {
        cardContainer.addChild(position, child.getUIModelDef());
        child.getUIModelDef().setParentAttr(cardContainer);
    }  
}
