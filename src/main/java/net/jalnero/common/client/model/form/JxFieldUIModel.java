/*
 * Base form field definition. The constructor writes the label and places validation messages at
 * the side. createUIModelDef builds a fresh child definition tagged with category form. The vtype
 * accessors keep the validation type as a string property.
 */
package net.jalnero.common.client.model.form;

import net.jalnero.common.client.model.JxUIModel;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;

/**
 * Form field.
 */
public class JxFieldUIModel extends JxUIModel {
	public JxFieldUIModel() {}

	public JxFieldUIModel(String modelDefName, String fieldLabel) {
		// Assigned before getUIModelDef is called, because createUIModelDef passes modelDefName to
		// createChild.
		this.modelDefName = modelDefName;

		JxUIModelDef aUIModelDef = getUIModelDef();

		aUIModelDef.putStringProperty("fieldLabel", fieldLabel);
		aUIModelDef.putStringProperty("msgTarget", "side");
	}

	public void setVType(String vtype){
		putStringProperty("vtype", vtype);
	}
	
	public String getVType(){
		return getStringProperty("vtype");
	}
	
	
	public String getUICategory() {
		return "form";
	}

	protected JxUIModelDef createUIModelDef() {
		JxUIModelDef textFieldUIModelDef = JxUIModelDef.createChild(
				modelDefName, false, null);

		textFieldUIModelDef.putStringProperty("category", "form");

		return textFieldUIModelDef;
	}
}
