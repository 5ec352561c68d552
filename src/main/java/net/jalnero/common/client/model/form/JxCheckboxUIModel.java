/*
 * Builds a single checkbox field definition with widget type jxcheckbox. The shorter constructors
 * supply an empty label and an unchecked state, and all of them funnel into the three-argument
 * one, which writes the label and checked state.
 */
package net.jalnero.common.client.model.form;

import net.jalnero.common.client.model.JxUIModel;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;

/**
 * Checkbox field.
 */
public class JxCheckboxUIModel extends JxUIModel {
	public JxCheckboxUIModel(String modelDefName) {
		this(modelDefName, "");
	}

	public JxCheckboxUIModel(String modelDefName, String fieldLabel) {
		this(modelDefName, fieldLabel, false);
	}

	public JxCheckboxUIModel(String modelDefName, Boolean checked) {
		this(modelDefName, "", checked);
	}

	public JxCheckboxUIModel(String modelDefName, String fieldLabel, Boolean checked) {
		// Assigned before getUIModelDef is called, so the definition is made for this name.
		this.modelDefName = modelDefName;
		JxUIModelDef aUIModelDef = getUIModelDef();
		aUIModelDef.putStringProperty("fieldLabel", fieldLabel);
		aUIModelDef.putBooleanProperty("checked", checked);
	}

	public String getUICategory() {
		return "form";
	}
	
	public Boolean getChecked() {
		return getUIModelDef().getBooleanProperty("checked");
	}
	
	public void setChecked(Boolean checked) {
		getUIModelDef().putBooleanProperty("checked", checked);
	}
	
	protected JxUIModelDef createUIModelDef() {
		JxUIModelDef checkboxUIModelDef = super.createUIModelDef();

		checkboxUIModelDef.putStringProperty("xtype", "jxcheckbox");
		
		return checkboxUIModelDef;
	}
}
