package net.jalnero.common.client.model;

import net.jalnero.common.client.uiModelDef.JxUIModelDef;

/**
 * UI model for a tab panel.
 *
 */
public class JxTabPanelUIModel extends JxPanelUIModel {
    
    /**
     * Construction.
     * 
     * @param modelDefName - name to associate to UI model definition
     */
    public JxTabPanelUIModel(String modelDefName) {
        // Tab panel with an empty title.
        this(modelDefName, "");
    }
    
    /**
     * Construction.
     * 
     * @param modelDefName - name to associate to UI model definition
     * @param title - UI title
     */
    public JxTabPanelUIModel(String modelDefName, String title) {
        super(modelDefName, title);       
    }

    /**
     * Creates a Tab UI model definition with xtype jxtabpanel and category base.
     * 
     * @return the JxUIModelDef for the kind of UI widget defined by a JxTabPanelUIModel instance
     */
    @Override
    protected JxUIModelDef createUIModelDef() {
        // Builds a fresh definition with no parent instead of using the superclass one, so only
        // xtype and category are set here.
        JxUIModelDef tabPanelDef = JxUIModelDef.createChild(modelDefName, false, null);
        
        tabPanelDef.putStringProperty("xtype", "jxtabpanel");        
        // Same value as JxStandardUIList.JX_BASE_CATEGORY.
        tabPanelDef.putStringProperty("category", "base");
        
        return tabPanelDef;
    }
}
