/*
 * Describes a combo box search filter with an empty field label that passes its display, value and
 * type fields to the combo model and sets the xtype to jxSearchFilter after the combo builds its
 * definition.
 */
package net.jalnero.common.client.model.form;

import net.jalnero.common.client.uiModelDef.JxUIModelDef;

@SuppressWarnings("serial")
public class JxSearchFilterUIModel extends JxComboBoxUIModel {
	public JxSearchFilterUIModel(String modelDefName, String displayField, String valueField, String typeField) {
		super(modelDefName, "", displayField, valueField, typeField);
	}

	protected JxUIModelDef createUIModelDef() {
		JxUIModelDef searchFieldUIModelDef = super.createUIModelDef();
		searchFieldUIModelDef.putStringProperty("xtype", "jxSearchFilter");
		return searchFieldUIModelDef;
	}

}
