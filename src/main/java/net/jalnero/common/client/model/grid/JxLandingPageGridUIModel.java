/*
 * Grid variant for landing pages. Each constructor passes an empty title to JxGridUIModel and then
 * replaces the xtype. createUIModelDef adds settings that hide the header, name a view type, turn
 * on checkbox selection and turn off the paging bar.
 */
package net.jalnero.common.client.model.grid;

import net.jalnero.common.client.model.JxUIModel;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;

public class JxLandingPageGridUIModel extends JxGridUIModel
{
	public JxLandingPageGridUIModel(String modelDefName)
	{
		// Set after super returns, so it replaces the jxPagingGridPanel xtype that the
		// JxGridUIModel constructor set.
		super(modelDefName,  ""); //$NON-NLS-1$
		setXType("jxLandingPageGridPanel");
	}
	
	public JxLandingPageGridUIModel(String modelDefName, JxUIModelDef parentAttr)
	{
		super(modelDefName, parentAttr, ""); //$NON-NLS-1$
		setXType("jxLandingPageGridPanel");
	}

	public JxLandingPageGridUIModel(String modelDefName, JxUIModel parentAttr)
	{
		super(modelDefName, parentAttr, ""); //$NON-NLS-1$
		setXType("jxLandingPageGridPanel");
	}

	@Override
	protected JxUIModelDef createUIModelDef() 
	{
		// Uses the same createChild call as JxGridUIModel, then adds the landing page defaults to
		// the new def before returning it.
		JxUIModelDef uiModelDef = JxUIModelDef.createChild(modelDefName, true, null);
		uiModelDef.putBooleanProperty("header", false);  //$NON-NLS-1$
		uiModelDef.putStringProperty("viewType", "$gridView"); //$NON-NLS-1$ //$NON-NLS-2$
		uiModelDef.putBooleanProperty("checkBoxSelection", true);  //$NON-NLS-1$
		uiModelDef.putBooleanProperty("disablePagingBar", true);  //$NON-NLS-1$
		return uiModelDef;
	}

}
