package net.jalnero.common.client.model;

import net.jalnero.common.client.uiModelDef.JxUIModelDef;

public class JxBorderLayoutPanelUIModel extends JxPanelUIModel
{
	/**
	 * Constructor
	 * 
	 * @param modelDefName
	 *            - model definition name.
	 */
	public JxBorderLayoutPanelUIModel(String modelDefName)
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
	public JxBorderLayoutPanelUIModel(String modelDefName, String title)
	{
		super(modelDefName, title);
	}

	/**
	 * Method creates underlying UIModel definition.
	 */
	@Override
	protected JxUIModelDef createUIModelDef()
	{
		// Starts from the panel definition, so super's properties stay and only "layout" is
		// replaced.
		JxUIModelDef panelUIModelDef = super.createUIModelDef();
		panelUIModelDef.putStringProperty("layout", "tdgi_border");
		return panelUIModelDef;
	}

}
