package net.jalnero.common.client.model;

import net.jalnero.common.client.uiModelDef.JxUIModelDef;

/**
 * UI model of a filter component with its own xtype and handler xtype.
 */
public class JxFilterUIModel extends JxUIModel {

	/**
	 * Default Constructor
	 */
	public JxFilterUIModel() {
	}

	/**
	 * Constructor
	 * 
	 * @param modelDefName
	 *            - model definition name. If you pass a unique name for the model definition, the caller has APIs to
	 *            get to the child UIModelDef via the parent UIModelDef.
	 */
	public JxFilterUIModel(String modelDefName, String xtype, String handlerXtype) {
		// Assigned before getUIModelDef, since createUIModelDef reads modelDefName.
		this.modelDefName = modelDefName;
		JxUIModelDef aUIModelDef = getUIModelDef();
		aUIModelDef.putStringProperty("xtype", xtype);
		aUIModelDef.putStringProperty("handlerXtype", handlerXtype);
	}

    /**
     * Method creates underlying UIModel definition.
     */
    protected JxUIModelDef createUIModelDef() {
        // The definition carries only "category". The constructor adds xtype and handlerXtype.
        JxUIModelDef cmpUIModelDef = JxUIModelDef.createChild(modelDefName, false, null);
        cmpUIModelDef.putStringProperty("category", "base");
        return cmpUIModelDef;
    }

    /* (non-Javadoc)
     * @see net.jalnero.common.client.model.JxUIModel#getUICategory()
     */
    public String getUICategory() {
        return getUIModelDef().getStringProperty("category");
    }

}
