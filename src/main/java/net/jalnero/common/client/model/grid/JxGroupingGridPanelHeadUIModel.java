/*
 * Grouping grid panel that only swaps in its own client xtype; everything else is inherited.
 */
package net.jalnero.common.client.model.grid;

public class JxGroupingGridPanelHeadUIModel extends JxGroupingGridPanelUIModel
{
	public JxGroupingGridPanelHeadUIModel(String modelDefName, String strTitle)
	{
		super(modelDefName, strTitle);
		this.setXType("jxGroupingGridPanelHead"); //$NON-NLS-1$
	}

}
