/*
 * Pie chart model that reads two fields per JSON record, a category and a value, whose names the
 * caller gives. The same two names are written into the definition as categoryField and dataField
 * alongside the jxpiechart xtype, so the reader layout and the chart's field mapping always match.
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
 * Extjs PieChartUIModel
 */

public class JxPieChartUIModel
    extends JxChartUIModel
{
  private String dataField = null;
  private String categoryField = null;

  public JxPieChartUIModel(String modelDefName, String httpProxyUrl, String categoryField, String dataField)
  {
    super(modelDefName, httpProxyUrl);

    // Both names are stored before initJsonReader runs, since it builds the record layout from
    // them; createUIModelDef reads them too.
    this.dataField = dataField;
    this.categoryField = categoryField;

    // intialize chart reader
    initJsonReader();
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
    Map<String, JxUIModelProperty> map = new HashMap<String, JxUIModelProperty> ();
    // The category field comes first, then the data field; for example, categoryField region and
    // dataField sales give a layout of region then sales.
    map.put("name", JxUIModelProperty.createStringProperty("name", categoryField, null, false));
    JxUIModelProperty mapProperty = JxUIModelProperty.createMapProperty("c1", map, null, false);
    collection.add(mapProperty);

    map = new HashMap<String, JxUIModelProperty> ();
    map.put("name", JxUIModelProperty.createStringProperty("name", dataField, null, false));
    mapProperty = JxUIModelProperty.createMapProperty("c1", map, null, false);
    collection.add(mapProperty);

    uiModelDef.putProperty(JxUIModelProperty.createCollectionProperty("json_rectype", collection, null, false));
  }

  protected JxUIModelDef createUIModelDef()
  {
    JxUIModelDef pieChartUIModelDef = super.createUIModelDef();

    pieChartUIModelDef.putStringProperty("xtype", "jxpiechart");
    pieChartUIModelDef.putStringProperty("dataField", dataField);
    pieChartUIModelDef.putStringProperty("categoryField", categoryField);

    return pieChartUIModelDef;
  }
}
