package net.jalnero.common.client.model;

public class JxDynamicUIContainerUIModel extends JxPanelUIModel
{
	/**
	 * Constructor
	 * 
	 * @param modelDefName
	 *            - model definition name.
	 */
	public JxDynamicUIContainerUIModel(String modelDefName)
	{
		this(modelDefName, null);
	}

	/**
	 * Constructor
	 * 
	 * @param modelDefName
	 *            - model definition name.
	 * @param title
	 *            - the title of the UIModel. If null then there's no title. This title will be set as part of the
	 *            UIModelDef. If you pass a unique name for the model definition, the caller has APIs to get to the child
	 *            UIModelDef via the parent UIModelDef.
	 */
	public JxDynamicUIContainerUIModel(String modelDefName, String title)
	{
		super(modelDefName, title);

		// Set after super, so these values replace any layout or xtype from the panel definition.
		putStringProperty("layout", "fit");
		putStringProperty("xtype", "jxDynamicUIContainer");
	}

}
