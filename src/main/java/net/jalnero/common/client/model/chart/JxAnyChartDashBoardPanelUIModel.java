/*
 * Defines a dashboard panel that loads chart data over HTTP and is rendered with the xtype
 * jxanychartdashboardpanel. The constructor lets the panel parent set up first, then writes the
 * proxy URL and turns the header off, and last registers the JSON record layout. That layout names
 * three fields, load, health and activeUser, which the reader expects in each record.
 */
package net.jalnero.common.client.model.chart;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import net.jalnero.common.client.model.JxPanelUIModel;
import net.jalnero.common.client.model.grid.JxJsonReader;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;
import net.jalnero.common.client.uiModelDef.JxUIModelProperty;

/**
 * Extjs anychart dashboard panel UIModel
 */

public class JxAnyChartDashBoardPanelUIModel
    extends JxPanelUIModel
{

  /** readers */
  protected JxJsonReader reader = null;
  protected String httpURL = null;

  public JxAnyChartDashBoardPanelUIModel(String modelDefName, String url, String title)
  {
    super(modelDefName, title);
    httpURL = url;

    // These are written after the parent constructor returns, so they are added on top of what the
    // parent and createUIModelDef put in the definition; header false removes the panel's header
    // bar.
    getUIModelDef().putStringProperty("httpProxyUrl", httpURL);
    getUIModelDef().putBooleanProperty("header", false);

    initJsonReader();
  }

  protected JxUIModelDef createUIModelDef()
  {
    JxUIModelDef chartUIModelDef = super.createUIModelDef();

    chartUIModelDef.putStringProperty("xtype", "jxanychartdashboardpanel");

    return chartUIModelDef;
  }

  /////////////// Support load data from JSON data source /////////////////

  protected void initJsonReader()
  {
    // initialize reader
    JxUIModelDef uiModelDef = this.getUIModelDef();
    // The reader is built on the same definition that json_rectype is then added to; each field is
    // a map property keyed c1 whose name entry gives the JSON key, in the order load, health,
    // activeUser.
    reader = new JxJsonReader(uiModelDef);

    Collection<JxUIModelProperty> collection = new ArrayList<JxUIModelProperty>();
    Map<String, JxUIModelProperty> map = new HashMap<String, JxUIModelProperty> ();

    map.put("name", JxUIModelProperty.createStringProperty("name", "load", null, false));
    JxUIModelProperty mapProperty = JxUIModelProperty.createMapProperty("c1", map, null, false);
    collection.add(mapProperty);

    map = new HashMap<String, JxUIModelProperty> ();
    map.put("name", JxUIModelProperty.createStringProperty("name", "health", null, false));
    mapProperty = JxUIModelProperty.createMapProperty("c1", map, null, false);
    collection.add(mapProperty);

    map = new HashMap<String, JxUIModelProperty> ();
    map.put("name", JxUIModelProperty.createStringProperty("name", "activeUser", null, false));
    mapProperty = JxUIModelProperty.createMapProperty("c1", map, null, false);
    collection.add(mapProperty);

    uiModelDef.putProperty(JxUIModelProperty.createCollectionProperty("json_rectype", collection, null, false));
  }

}
