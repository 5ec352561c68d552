/*
 * Builds a date/time form field: the text field definition with its widget type set to jxdatetime.
 */
package net.jalnero.common.client.model.form;

import net.jalnero.common.client.uiModelDef.JxUIModelDef;

/**
 * Date/time field.
 */
public class JxDateTimeUIModel extends JxTextFieldUIModel {
	
	public JxDateTimeUIModel(String modelDefName, String fieldLabel)
	{
		super(modelDefName, fieldLabel);
	}

	public String getUICategory()
	{
		return "form";
	}
	
	protected JxUIModelDef createUIModelDef()
	{
		JxUIModelDef textFieldUIModelDef = super.createUIModelDef();
		
		textFieldUIModelDef.putStringProperty("xtype", "jxdatetime");
		
		return textFieldUIModelDef;
	}
}
