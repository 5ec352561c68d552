/*
 * Describes a form text field with the jxtextfield xtype and form category. Its definition starts
 * with a field label and, when given, an initial value, and it can later take a vtype and a label
 * width.
 */
package net.jalnero.common.client.model.form;

import net.jalnero.common.client.model.JxUIModel;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;

@SuppressWarnings("serial")
public class JxTextFieldUIModel extends JxUIModel
{
  public JxTextFieldUIModel(String modelDefName, String fieldLabel)
  {
    this(modelDefName, fieldLabel, null);
  }
  
  public JxTextFieldUIModel(String modelDefName, String fieldLabel, String text)
  {
    // The model name is set before getUIModelDef is called below.
    this.modelDefName = modelDefName;
    JxUIModelDef aUIModelDef = getUIModelDef();
    aUIModelDef.putStringProperty("fieldLabel", fieldLabel);
    // A null text, as the two-argument constructor passes, leaves no value property.
    if ( text != null )
      aUIModelDef.putStringProperty("value", text);
  }
  
  public void setVType(String vtype)
  {
    putStringProperty("vtype", vtype);
  }
  
  public String getVType()
  {
    return getStringProperty("vtype");
  }
  
  public String getUICategory()
  {
    return "form";
  }
  
  /**
   * Sets the width, in pixels, of the field label container.
   */
  public void setFieldLabelWidth ( int w ) {
    JxUIModelDef aUIModelDef = getUIModelDef();
    // For w = 120 the label style becomes "width:120px;".
    aUIModelDef.putStringProperty("labelStyle", "width:" + w + "px;");
  }
  
  protected JxUIModelDef createUIModelDef()
  {
    JxUIModelDef textFieldUIModelDef = super.createUIModelDef();
    textFieldUIModelDef.putStringProperty("category", "form");
    textFieldUIModelDef.putStringProperty("xtype", "jxtextfield");
    return textFieldUIModelDef;
  }

}
