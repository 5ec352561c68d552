/*
 * Describes the user add panel as a border layout panel whose definition carries the xtype
 * jxUserAddPanel, so the client renders it as that panel type.
 */
package net.jalnero.common.client.model;

import net.jalnero.common.client.uiModelDef.JxUIModelDef;

/**
 * Extjs user add panel UIModel
 */

public class JxUserAddPanelUIModel
    extends JxBorderLayoutPanelUIModel
{
  public JxUserAddPanelUIModel(String modelDefName)
  {
    // Delegates with a null title.
    this(modelDefName, null);
  }

  public JxUserAddPanelUIModel(String modelDefName, String title)
  {
    super(modelDefName, title);
  }

  protected JxUIModelDef createUIModelDef()
  {
    JxUIModelDef userPanelUIModelDef = super.createUIModelDef();
    userPanelUIModelDef.putStringProperty("xtype", "jxUserAddPanel");
    return userPanelUIModelDef;
  }
}
