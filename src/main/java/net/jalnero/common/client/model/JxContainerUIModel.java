package net.jalnero.common.client.model;

import net.jalnero.common.client.uiModelDef.JxUIModelDef;

public class JxContainerUIModel extends JxCompositeUIModel {

	/* (non-Javadoc)
	 * @see net.jalnero.common.client.model.JxUIModel#getUICategory()
	 */
	public String getUICategory() {
		// This is "base" from createUIModelDef unless the property was overwritten.
		return this.getUIModelDef().getStringProperty("category");
	}

	/**
	 * Constructor
	 * @param modelDefName - model definition name. If you pass a unique name for the model definition, the caller has
	 * APIs to get to the child UIModelDef via the parent UIModelDef.
	 */
	public JxContainerUIModel(String modelDefName) {
		// Assigned before any getUIModelDef call, since createUIModelDef reads modelDefName.
		this.modelDefName = modelDefName;
	}

	/**
	 * Constructor with a title.
	 * @param modelDefName - model definition name. If you pass a unique name for the model definition, the caller has
	 * APIs to get to the child UIModelDef via the parent UIModelDef.
	 * @param title -the title of the UIModel. If null then there's no title. This title will be set as part of the
	 * UIModelDef.
	 */
	public JxContainerUIModel(String modelDefName, String title) {
		this.modelDefName = modelDefName;
		JxUIModelDef aUIModelDef = getUIModelDef();
		// A null or empty title stores no "title" property.
		if (title != null && title.length() > 0) {
			aUIModelDef.putStringProperty("title", title);
		}
	}

    /**
     * Method creates underlying UIModel definition.
     */
    protected JxUIModelDef createUIModelDef() {
        JxUIModelDef containerUIModelDef = JxUIModelDef.createChild(modelDefName, false, null);
        containerUIModelDef.putStringProperty("category", "base");
        containerUIModelDef.putStringProperty("xtype", "jxcontainer");
        return containerUIModelDef;
    }
}
