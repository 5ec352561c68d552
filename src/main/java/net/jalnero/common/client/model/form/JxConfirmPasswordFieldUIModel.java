/*
 * Builds a confirm-password field on the password field model, retyped as jxconfirmpasswordfield.
 * It is linked to the field it must match by that field's schema path. The two associate methods
 * do the same work, one for each partner type.
 */
package net.jalnero.common.client.model.form;

/**
 * Confirm-password field.
 */
public class JxConfirmPasswordFieldUIModel extends JxPasswordFieldUIModel {

	public JxConfirmPasswordFieldUIModel(String modelDefName,String fieldLabel ) {
		super(modelDefName, fieldLabel);
		putStringProperty("xtype", "jxconfirmpasswordfield");
	}
	
	public void associateWithPasswordField(JxPasswordFieldUIModel passwordField) {
		// The partner field is referenced by its schema path.
		putStringProperty("passwordField", passwordField.getUIModelDef().getSchemaPath()); 
		
		// When both fields share a schema path, this one gets a distinct id; for "user.pwd" it
		// becomes "user.pwd$ConfirmPassword".
		if (this.getUIModelDef().getSchemaPath().equals(passwordField.getUIModelDef().getSchemaPath()))
			putStringProperty("id", passwordField.getUIModelDef().getSchemaPath() + "$ConfirmPassword");
		setVType("confirmpassword");
		setInputOnlyField(true);
	}
	
	public void associateWithNewPasswordField(JxPasswordNewFieldUIModel passwordField) {
		putStringProperty("passwordField", passwordField.getUIModelDef().getSchemaPath()); 
		if (this.getUIModelDef().getSchemaPath().equals(passwordField.getUIModelDef().getSchemaPath()))
			putStringProperty("id", passwordField.getUIModelDef().getSchemaPath() + "$ConfirmPassword");
		setVType("confirmpassword");
		setInputOnlyField(true);
	}
}
