/*
 * Describes a text field whose client definition has inputType password, with an optional numeric
 * minLength set after construction.
 */
package net.jalnero.common.client.model.form;

@SuppressWarnings("serial")
public class JxPasswordFieldUIModel extends JxTextFieldUIModel
{
  
  public JxPasswordFieldUIModel(String modelDefName, String fieldLabel)
  {
    super(modelDefName, fieldLabel);
    putStringProperty("inputType", "password");
  }
  
  
  
  public void setMinLength(int minLength) {
	putNumberProperty("minLength", minLength);
  }
}
