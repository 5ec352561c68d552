/*
 * Describes a single form radio built on the checkbox model with the jxradio xtype. The shorter
 * constructors default the label to an empty string and checked to false.
 */
package net.jalnero.common.client.model.form;

import net.jalnero.common.client.model.JxUIModel;
import net.jalnero.common.client.uiModelDef.JxUIModelProperty;

@SuppressWarnings("serial")
public class JxRadioUIModel extends JxCheckboxUIModel
{
  public JxRadioUIModel(String modelDefName)
  {
    this(modelDefName, "");
  }
  
  public JxRadioUIModel(String modelDefName, String fieldLabel)
  {
    this(modelDefName, fieldLabel, false);
  }

  public JxRadioUIModel(String modelDefName, String fieldLabel, Boolean checked)
  {
    super(modelDefName, fieldLabel, checked);
    getUIModelDef().putStringProperty("xtype", "jxradio");
  }
  
  public void setGroup ( JxUIModel group ) {
    // The name property holds the group's whole definition, not a string.
    getUIModelDef().putProperty(JxUIModelProperty.createUIModelDefProperty("name", group.getUIModelDef(), null, false));
  }
}
