/*
 * Composite panel model with a border layout that pairs a grid with its details panel.
 * setGridUIModel stores the grid, builds a JxGridDetailsModel from the grid's column model, and
 * places the grid in the north region as gridPanel.
 */
package net.jalnero.common.client.model.grid;

import net.jalnero.common.client.model.JxCompositeUIModel;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;

public class JxGridDetailsUIModel extends JxCompositeUIModel
{
	private JxGridUIModel gridUIModel = null;
	private JxGridDetailsModel gridDetailsModel = null;
	
	public JxGridDetailsUIModel(JxUIModelDef rootDataSchema)
	{
		super();
		setUIModelDef(rootDataSchema);
	}
	
	public JxGridDetailsUIModel()
	{
		super();
	}
	
	@Override
	public String getUICategory() 
	{
		return "base";
	}

	@Override
	protected void initComponent() 
	{
			setXType("jxGridDetailsPanel"); //$NON-NLS-1$
			putStringProperty("category", "base"); //$NON-NLS-1$ //$NON-NLS-2$
			putStringProperty("layout", "border"); //$NON-NLS-1$ //$NON-NLS-2$
	}	

	public JxGridUIModel getGridUIModel() {
		return gridUIModel;
	}

	public void setGridUIModel(JxGridUIModel _gridUIModel) 
	{
		gridUIModel = _gridUIModel;
		// The grid must be non-null here. The details model shares the grid's column model object
		// instead of building its own.
		gridDetailsModel = new JxGridDetailsModel(gridUIModel.getColumnModel());
		
		gridUIModel.putStringProperty("itemId", "gridPanel");  //$NON-NLS-1$ //$NON-NLS-2$
		gridUIModel.putStringProperty("region", "north"); //$NON-NLS-1$ //$NON-NLS-2$

		// split is set only on the north grid, the region beside the center details panel.
		gridUIModel.putBooleanProperty("split", Boolean.valueOf(true)); //$NON-NLS-1$
	}

}
