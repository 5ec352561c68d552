/*
 * Describes a form time field built on the combo box model with no display or value field, with
 * the jxtimefield xtype set after the combo definition is built.
 */
package net.jalnero.common.client.model.form;

import net.jalnero.common.client.uiModelDef.JxUIModelDef;

@SuppressWarnings("serial")
public class JxTimeFieldUIModel extends JxComboBoxUIModel {
	public JxTimeFieldUIModel(String modelDefName, String fieldLabel) {
		// Both display field and value field are passed as null
		super(modelDefName, fieldLabel, null, null);
	}

	public String getUICategory() {
		return "form";
	}

	protected JxUIModelDef createUIModelDef() {
		JxUIModelDef textFieldUIModelDef = super.createUIModelDef();
		textFieldUIModelDef.putStringProperty("xtype", "jxtimefield");
		return textFieldUIModelDef;
	}

}
