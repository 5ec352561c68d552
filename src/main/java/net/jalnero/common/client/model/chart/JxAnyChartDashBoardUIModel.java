/*
 * Makes an AnyChart dashboard model: every argument goes to the parent unchanged and only the
 * xtype is overridden, set to jxanychartdashboard after the parent's definition is built.
 */
package net.jalnero.common.client.model.chart;

import net.jalnero.common.client.uiModelDef.JxUIModelDef;

/**
 * Extjs anychart UIModel
 */

public class JxAnyChartDashBoardUIModel
    extends JxAnyChartUIModel
{
  public JxAnyChartDashBoardUIModel(String modelDefName, String url, final String ehUrl, final String handlerFilter, final String ehTaskID)
  {
    super(modelDefName, url, ehUrl, handlerFilter, ehTaskID);
  }

  protected JxUIModelDef createUIModelDef()
  {
    JxUIModelDef chartUIModelDef = super.createUIModelDef();

    chartUIModelDef.putStringProperty("xtype", "jxanychartdashboard");

    return chartUIModelDef;
  }

}
