/*
 * Base model for AnyChart charts, set up with a data URL, optional event handler URL, filter and
 * task ID, and an optional dialog URL. Each constructor stores these and then builds the JSON
 * reader; createUIModelDef copies them onto the definition with the jxanychart xtype, enables
 * clicks and adds an id-setter plugin. Records are read as two fields, name and y.
 */
package net.jalnero.common.client.model.chart;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import net.jalnero.common.client.model.JxUIModel;
import net.jalnero.common.client.model.grid.JxJsonReader;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;
import net.jalnero.common.client.uiModelDef.JxUIModelProperty;

/**
 * Extjs anychart UIModel
 */

public class JxAnyChartUIModel
    extends JxUIModel
{

  /** readers */
  protected JxJsonReader reader = null;
  /**
   * httpURL is always written as httpProxyUrl; the three event handler values and dialogUrl are
   * optional and left off the definition when null.
   */
  protected String httpURL = null;
  protected String eventHandleHttpURL = null;
  protected String eventHandleFilter = null;
  protected String eventHandlerTaskID = null;

  protected String screenID = null;

  protected String dialogUrl = null;

  /**
   * The fields are set before initJsonReader, which calls getUIModelDef; createUIModelDef reads
   * them, so they must hold their values by the time the definition is built. This form leaves
   * dialogUrl null.
   */
  public JxAnyChartUIModel(String modelDefName, String url, final String ehUrl, final String handlerFilter, final String ehTaskID)
  {
    this.modelDefName = modelDefName;
    httpURL = url;
    eventHandleHttpURL = ehUrl;
    eventHandleFilter = handlerFilter;
    eventHandlerTaskID = ehTaskID;

    initJsonReader();
  }

  /**
   * Same as the five-argument form, plus a dialog URL that createUIModelDef writes when it is not
   * null.
   */
  public JxAnyChartUIModel(String modelDefName, String url, final String ehUrl, final String handlerFilter, final String ehTaskID, final String dialogUrl)
  {
    this.modelDefName = modelDefName;
    httpURL = url;
    eventHandleHttpURL = ehUrl;
    eventHandleFilter = handlerFilter;
    eventHandlerTaskID = ehTaskID;
    this.dialogUrl = dialogUrl;

    initJsonReader();
  }

  public String getUICategory()
  {
    return "form";
  }

  public void setPDFFilterName(String pdfFilterName)
  {
    this.getUIModelDef().putStringProperty("pdfFilterName", pdfFilterName);
  }

  public void setPDFFilterParamType(String pdfFilterParamType)
  {
    this.getUIModelDef().putStringProperty("pdfFilterParamType", pdfFilterParamType);
  }

  protected JxUIModelDef createUIModelDef()
  {
    JxUIModelDef chartUIModelDef = super.createUIModelDef();
    chartUIModelDef.putStringProperty("httpProxyUrl", httpURL);
    chartUIModelDef.putStringProperty("xtype", "jxanychart");
    // A null value means no property is written, not a property holding null.
    if (eventHandleHttpURL != null)
      chartUIModelDef.putStringProperty("eventHandleHttpURL", eventHandleHttpURL);
    if (eventHandleFilter != null)
      chartUIModelDef.putStringProperty("eventHandleFilter", eventHandleFilter);
    if (eventHandlerTaskID != null)
      chartUIModelDef.putStringProperty("eventHandlerTaskID", eventHandlerTaskID);
    if (dialogUrl != null)
      chartUIModelDef.putStringProperty("dialogUrl", dialogUrl);

    // Clicks are enabled even when no event handler URL was given.
    chartUIModelDef.putBooleanProperty("enableClick", true);

    chartUIModelDef.putProperty(JxUIModelProperty.createPluginsProperty("JxObjLocator.getIdSetter()", false));

    return chartUIModelDef;
  }

  /////////////// Support load data from JSON data source /////////////////

  protected void initJsonReader()
  {
    // initialize reader
    JxUIModelDef uiModelDef = this.getUIModelDef();
    // The record layout has two fields, name then y, each a c1 map whose name entry gives the JSON
    // key.
    reader = new JxJsonReader(uiModelDef);

    Collection<JxUIModelProperty> collection = new ArrayList<JxUIModelProperty>();
    Map<String, JxUIModelProperty> map = new HashMap<String, JxUIModelProperty> ();

    map.put("name", JxUIModelProperty.createStringProperty("name", "name", null, false));
    JxUIModelProperty mapProperty = JxUIModelProperty.createMapProperty("c1", map, null, false);
    collection.add(mapProperty);

    map = new HashMap<String, JxUIModelProperty> ();
    map.put("name", JxUIModelProperty.createStringProperty("name", "y", null, false));
    mapProperty = JxUIModelProperty.createMapProperty("c1", map, null, false);
    collection.add(mapProperty);

    uiModelDef.putProperty(JxUIModelProperty.createCollectionProperty("json_rectype", collection, null, false));
  }

}
