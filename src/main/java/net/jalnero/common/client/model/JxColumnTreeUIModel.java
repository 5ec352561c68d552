/*
 * Builds a column tree panel: the constructor registers a columns collection property built from
 * columnArray, and each addColumn call appends one column map property to that list, in call
 * order.
 */
package net.jalnero.common.client.model;

import java.util.ArrayList;
import java.util.HashMap;

import net.jalnero.common.client.uiModelDef.JxUIModelProperty;

public class JxColumnTreeUIModel extends JxPanelUIModel {

	private ArrayList<JxUIModelProperty> columnArray;

	public JxColumnTreeUIModel(String modelDefName) {
		super(modelDefName);

		setXType("jxcolumntree");

		columnArray = new ArrayList<JxUIModelProperty>();
		putProperty(JxUIModelProperty.createCollectionProperty("columns", columnArray, null, false));

	}

	public String getUICategory() {
		return "form";
	}
	
	/**
	 * The column map property is added to the list before it is filled; header, width and
	 * dataIndex are then put into its map. For example addColumn("Name", 200, "name") gives header
	 * Name, width 200 and dataIndex name.
	 */
	public void addColumn ( String columnTitle, int width, String fieldName ) {
		
		HashMap<String, JxUIModelProperty> map = new HashMap<String, JxUIModelProperty>();
		JxUIModelProperty columnProp = JxUIModelProperty.createMapProperty("", map, null, false);
		columnArray.add ( columnProp );

		JxUIModelProperty columnTitleProp = JxUIModelProperty.createStringProperty("header", columnTitle, null, false);
		map.put ( "header", columnTitleProp );

		JxUIModelProperty columnWidthProp = JxUIModelProperty.createNumericProperty("width", Integer.valueOf(width), null, false);
		map.put ( "width", columnWidthProp );

		JxUIModelProperty columnFieldNameProp = JxUIModelProperty.createStringProperty("dataIndex", fieldName, null, false);
		map.put ( "dataIndex", columnFieldNameProp );
	}	
	
	/**
	 * Same as the three-field form, then copies paramMap over those entries, so a paramMap key of
	 * width replaces the given width; a null paramMap adds nothing.
	 */
	public void addColumn ( String columnTitle, int width, String fieldName, HashMap<String, JxUIModelProperty> paramMap ) {
		
		HashMap<String, JxUIModelProperty> map = new HashMap<String, JxUIModelProperty>();
		JxUIModelProperty columnProp = JxUIModelProperty.createMapProperty("", map, null, false);
		columnArray.add ( columnProp );

		JxUIModelProperty columnTitleProp = JxUIModelProperty.createStringProperty("header", columnTitle, null, false);
		map.put ( "header", columnTitleProp );

		JxUIModelProperty columnWidthProp = JxUIModelProperty.createNumericProperty("width", Integer.valueOf(width), null, false);
		map.put ( "width", columnWidthProp );

		JxUIModelProperty columnFieldNameProp = JxUIModelProperty.createStringProperty("dataIndex", fieldName, null, false);
		map.put ( "dataIndex", columnFieldNameProp );
		
		if (null != paramMap)
			map.putAll( paramMap );
		
	}	
	
}
