/*
 * Column chart model that keeps the cartesian chart's series and record layout and adds the xtype
 * jxcolumnchart to the definition the parent returns.
 */
package net.jalnero.common.client.model.chart;

import java.util.Collection;

import net.jalnero.common.client.uiModelDef.JxUIModelDef;

/**
 * Extjs ColumnChartUIModel
 */

public class JxColumnChartUIModel
    extends JxCartesianChartUIModel
{
  public JxColumnChartUIModel(String modelDefName, String httpProxyUrl, Collection<JxCartesianSeries> series)
  {
    super(modelDefName, httpProxyUrl, series);
  }

  protected JxUIModelDef createUIModelDef()
  {
    JxUIModelDef columnChartUIModelDef = super.createUIModelDef();
    columnChartUIModelDef.putStringProperty("xtype", "jxcolumnchart");

    return columnChartUIModelDef;
  }
}
