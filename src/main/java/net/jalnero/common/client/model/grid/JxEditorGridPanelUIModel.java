/*
 * Grid model whose two constructors both set the xtype jxEditorGridPanel, the category form and an
 * empty label separator; the one-argument form passes an empty title.
 */
package net.jalnero.common.client.model.grid;

public class JxEditorGridPanelUIModel extends JxGridUIModel {

	public JxEditorGridPanelUIModel(String modelDefName, String strTitle) {
		super(modelDefName, strTitle);
		
		setXType("jxEditorGridPanel");
		putStringProperty("category", "form");
		putStringProperty("labelSeparator", "");
	}
	
	public JxEditorGridPanelUIModel(String modelDefName) {
		super(modelDefName, "");
		
		setXType("jxEditorGridPanel");
		putStringProperty("category", "form");
		putStringProperty("labelSeparator", "");
	}
}
