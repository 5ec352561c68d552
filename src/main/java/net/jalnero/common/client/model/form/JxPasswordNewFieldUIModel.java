/*
 * Describes a new-password text field with the jxpasswordnewfield xtype. Either association method
 * then turns on vtype validation with a 1000 delay and marks the field input-only.
 */
package net.jalnero.common.client.model.form;

@SuppressWarnings("serial")
public class JxPasswordNewFieldUIModel extends JxTextFieldUIModel {
	public JxPasswordNewFieldUIModel(String modelDefName, String fieldLabel) {
		super(modelDefName, fieldLabel);
		putStringProperty("xtype", "jxpasswordnewfield");
	}

	public void associateWithPasswordField(JxTextFieldUIModel username) {
		putStringProperty("usernameField", username.getUIModelDef().getSchemaPath());

		//
		// Change our id if appropriate
		//
		if (getUIModelDef().getSchemaPath().equals(username.getUIModelDef().getSchemaPath())) {
			putStringProperty("id", username.getUIModelDef().getSchemaPath() + "$PasswordNew");
		}

		//
		// Enable validations
		//
		setVType("passwordnew");
		putNumberProperty("validationDelay", 1000);
		setInputOnlyField(true);
	}

	public void associateProperties() {
		//
		// Enable validations
		//
		setVType("changePassword");
		putNumberProperty("validationDelay", 1000);
		setInputOnlyField(true);
	}
}
