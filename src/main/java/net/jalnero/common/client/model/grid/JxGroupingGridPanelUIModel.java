/*
 * Grid model that replaces the paging grid xtype with the grouping grid xtype, and nothing else.
 */
package net.jalnero.common.client.model.grid;

public class JxGroupingGridPanelUIModel extends JxGridUIModel {
    public JxGroupingGridPanelUIModel(String modelDefName, String strTitle) {
        super(modelDefName, strTitle);
        setXType("jxGroupingGridPanel");
    }
	
}
