package net.jalnero.common.client.model;

import net.jalnero.common.client.uiModelDef.JxUIModelDef;

public class JxHostContainerUIModel extends JxCompositeUIModel {

	private JxButtonBarUIModel mButtonBarUIModel;
	/* (non-Javadoc)
	 * @see net.jalnero.common.client.model.JxUIModel#getUICategory()
	 */
	public String getUICategory() {
		return this.getUIModelDef().getStringProperty("category");
	}

	/**
	 * Constructor
	 * @param modelDefName - model definition name. If you pass a unique name for the model definition, the caller has
	 * APIs to get to the child UIModelDef via the parent UIModelDef.
	 */
	public JxHostContainerUIModel(String modelDefName) {
		this(modelDefName, null);
	}

	/**
	 * Constructor with a title.
	 * @param modelDefName - model definition name. If you pass a unique name for the model definition, the caller has
	 * APIs to get to the child UIModelDef via the parent UIModelDef.
	 * @param title -the title of the UIModel. This title will be set as part of the
	 * UIModelDef.
	 */
	public JxHostContainerUIModel(String modelDefName, String title) {
		this.modelDefName = modelDefName;
		JxUIModelDef aUIModelDef = getUIModelDef();
		// Unlike JxContainerUIModel, the title is put without checking for null or empty.
		aUIModelDef.putStringProperty("title", title);
		aUIModelDef.putStringProperty("layout", "fit");
	}

    /**
     * Method creates underlying UIModel definition.
     */
    protected JxUIModelDef createUIModelDef() {
        JxUIModelDef panelUIModelDef = JxUIModelDef.createChild(modelDefName, false, null);
        panelUIModelDef.putStringProperty("category", "base");
        panelUIModelDef.putStringProperty("xtype", "jxhostcontainer");
        panelUIModelDef.putStringProperty("labelAlign", "left");
        return panelUIModelDef;
    }

    public void setBottomButtonBar(JxButtonBarUIModel buttonBar) {
        // A null bar is ignored. A second non-null bar throws IllegalStateException, so the bar
        // can be set only once.
        if (buttonBar != null) {
        	// Make sure a bottom bar hasn't already defined, i.e. you should have only one JxButtonBarUIModel model
        	if (mButtonBarUIModel != null) {
        		// This means a bottom bar already exist! You should not change bottom bar, its contents you can modify!
        		throw new IllegalStateException("JxHostContainerUIModel: Bottom bar already exist");
        	} else {
            	mButtonBarUIModel = buttonBar;
            	// Marked transient before it is added as a child.
            	mButtonBarUIModel.getUIModelDef().setTransient(true);
            	addChild(mButtonBarUIModel);
        	}
        }
    }
}
