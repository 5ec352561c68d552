/*
 * Cartesian chart model driven by a list of series, each with a display name, type, x field and y
 * field. With a non-empty list the constructor writes a series property describing every series
 * and a json_rectype property listing the JSON fields to read. Subclasses such as the column chart
 * put their own xtype on the definition returned here.
 */
package net.jalnero.common.client.model.chart;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import net.jalnero.common.client.model.grid.JxJsonReader;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;
import net.jalnero.common.client.uiModelDef.JxUIModelProperty;

/**
 * Extjs Cartesian Chart UIModel
 */

public class JxCartesianChartUIModel
    extends JxChartUIModel
{
  private Collection<JxCartesianSeries> series;

  public JxCartesianChartUIModel(String modelDefName, String httpProxyUrl, Collection<JxCartesianSeries> series)
  {
    super(modelDefName, httpProxyUrl);

    this.series = series;
    // With a null or empty list neither series nor json_rectype is written and reader stays null,
    // so the chart has no series or record layout.
    if (series != null && series.size() > 0)
    {
      // initialize series UI Model
      initSeriesUIModel();

      // intialize chart reader
      initJsonReader();
    }
  }

  protected void initSeriesUIModel()
  {
    JxUIModelDef uiModelDef = this.getUIModelDef();

    Collection<JxUIModelProperty> collection = new ArrayList<JxUIModelProperty>();

    JxUIModelProperty mapProperty = null;
    for (JxCartesianSeries ser : series)
    {
      // A fresh map per series keeps entries apart; a null attribute is simply left out of that
      // series' map, so a series may carry none at all.
      Map<String, JxUIModelProperty> map = new HashMap<String, JxUIModelProperty> ();

      // displayName property
      if (ser.getDisplayName() != null)
      {
        map.put("displayName", JxUIModelProperty.createStringProperty("displayName", ser.getDisplayName(), null, false));
      }

      // type property
      if (ser.getType() != null)
      {
        map.put("type", JxUIModelProperty.createStringProperty("type", ser.getType(), null, false));
      }

      // xField property
      if (ser.getXField() != null)
      {
        map.put("xField", JxUIModelProperty.createStringProperty("xField", ser.getXField(), null, false));
      }

      // yField property
      if (ser.getYField() != null)
      {
        map.put("yField", JxUIModelProperty.createStringProperty("yField", ser.getYField(), null, false));
      }

      // Series keep their input order in the collection.
      mapProperty = JxUIModelProperty.createMapProperty("c1", map, null, false);
      collection.add(mapProperty);
    }

    uiModelDef.putProperty(JxUIModelProperty.createCollectionProperty("series", collection, null, false));
  }

  /**
   * Create jsonreader with the data fields have the same name with the ui models
   */
  protected void initJsonReader()
  {
    // initialize reader
    JxUIModelDef uiModelDef = this.getUIModelDef();
    reader = new JxJsonReader(uiModelDef);

    Collection<JxUIModelProperty> collection = new ArrayList<JxUIModelProperty>();
    boolean xFieldDefined = false;
    for (JxCartesianSeries ser : series)
    {
      Map<String, JxUIModelProperty> map = new HashMap<String, JxUIModelProperty> ();
      JxUIModelProperty mapProperty = null;

      // x property
      if (xFieldDefined == false && ser.getXField() != null)
      {
        map.put("xField", JxUIModelProperty.createStringProperty("name", ser.getXField(), null, false));
        mapProperty = JxUIModelProperty.createMapProperty("c1", map, null, false);
        collection.add(mapProperty);

        xFieldDefined = true;
      }

      // y property
      if (ser.getYField() != null)
      {
        // A new map is taken so the y entry is not stored with the x entry; a series with a null y
        // field adds nothing.
        map = new HashMap<String, JxUIModelProperty> ();
        map.put("yField", JxUIModelProperty.createStringProperty("name", ser.getYField(), null, false));
        mapProperty = JxUIModelProperty.createMapProperty("c1", map, null, false);
        collection.add(mapProperty);
      }
    }

    uiModelDef.putProperty(JxUIModelProperty.createCollectionProperty("json_rectype", collection, null, false));
  }

  protected JxUIModelDef createUIModelDef()
  {
    // Adds nothing to the parent definition; the xtype comes from subclasses.
    JxUIModelDef cartesianChartUIModelDef = super.createUIModelDef();
    return cartesianChartUIModelDef;
  }
}
