/*
 * Base chart model holding the data URL, which createUIModelDef writes as httpProxyUrl, and
 * reporting its category as form. It sets no xtype and builds no reader itself; subclasses do
 * both.
 */
package net.jalnero.common.client.model.chart;

import net.jalnero.common.client.model.JxUIModel;
import net.jalnero.common.client.model.grid.JxJsonReader;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;

/**
 * Extjs ChartUIModel
 */

public class JxChartUIModel
    extends JxUIModel
{
  public static final String COLUMNCHART = "column";
  public static final String LINE = "line";
  public static final String PIE = "pie";

  /** readers */
  protected JxJsonReader reader = null;

  /**
   * Assigned in the constructor and read only when the definition is built.
   */
  protected String httpURL = null;

  public JxChartUIModel(String modelDefName, String url)
  {
    this.modelDefName = modelDefName;
    httpURL = url;
  }

  public String getUICategory()
  {
    return "form";
  }

  protected JxUIModelDef createUIModelDef()
  {
    JxUIModelDef chartUIModelDef = super.createUIModelDef();

    chartUIModelDef.putStringProperty("httpProxyUrl", httpURL);

    return chartUIModelDef;
  }
}
