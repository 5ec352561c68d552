/*
 * Keeps the columns of a grid as a collection property on a parent JxUIModelDef under gridKey,
 * which the constructor creates empty. appendColumn adds an ordinary column as a map property
 * keyed by its unquoted data mapping id. A column carrying a pluginFunction attribute gets only a
 * string placeholder in the collection, and its full settings go into a pluginMap property on the
 * same parent. removeColumn looks the column up by either key and also clears its pluginMap entry.
 */
package net.jalnero.common.client.model.grid;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.jalnero.common.client.uiModelDef.JxUIModelDef;
import net.jalnero.common.client.uiModelDef.JxUIModelProperty;

public class JxGridColumnModel {

	
	JxUIModelDef parentUIModelDef = null;
	/**
	 * Static and shared by every instance, so all column models store their collection under this
	 * key.
	 */
	static String gridKey = "gridColumnModel";
	
	
	@SuppressWarnings("unchecked")
	public JxGridColumnModel(JxUIModelDef parentDef) {
		parentUIModelDef = parentDef;
		
		Collection<JxUIModelProperty> collection = new ArrayList<JxUIModelProperty>();
		parentDef.putProperty(JxUIModelProperty.createCollectionProperty(gridKey, collection, null, false));
	}
	
	private String getMapKey(JxGridColumnConfig node) {
		return node.getColumnDataMappingId(false);
	}
	
	@SuppressWarnings("unchecked")
	private Collection<JxUIModelProperty> getCollectionNode() {
		JxUIModelProperty collectionProp = parentUIModelDef.getProperty(gridKey);
		Collection<JxUIModelProperty> collection = (Collection<JxUIModelProperty>) collectionProp.getValue();
		return collection;
	}
	
	/**
	 * Returns the first entry whose key matches the data mapping id ignoring case, or equals the
	 * quoted header. Plugin placeholders are keyed by the quoted header, for example "Total" with
	 * its quotes. Returns null if nothing matches.
	 */
	@SuppressWarnings("unchecked")
	private JxUIModelProperty getColumnModelProperty(JxGridColumnConfig node) {
		
		Collection<JxUIModelProperty> collection = getCollectionNode();
		
		Iterator<JxUIModelProperty> it = collection.iterator();
		while(it.hasNext()) {
			JxUIModelProperty child = it.next();
			// a column with a plugin function is kept under its header name
			if(child.getKey().equalsIgnoreCase(getMapKey(node)) || child.getKey().equals(node.getColumnHeaderName()))
				return child;
		}
		
		return null;
	}
	
	@SuppressWarnings("unchecked")
	public void appendColumn(JxGridColumnConfig node) {
		if(parentUIModelDef!=null) {
			Collection<JxUIModelProperty> collection = getCollectionNode();
			Map<String, JxUIModelProperty> map = node.createGridColumnPropertiesMap();
			
			JxUIModelProperty pluginValue = map.get("pluginFunction");
			if(pluginValue != null) {
				String columnName =  node.getColumnHeaderName();
				collection.add( JxUIModelProperty.createStringProperty(columnName, columnName, false, null, false) );
				
				// The cast expects any existing pluginMap to be a map property like the one
				// created below.
				JxUIModelProperty.MapProperty mapProp = (JxUIModelProperty.MapProperty)parentUIModelDef.getProperty("pluginMap");
				if(mapProp == null) { /// first one, instantiate map
					mapProp = JxUIModelProperty.createMapProperty("pluginMap",new HashMap<String, JxUIModelProperty>(), null, false);
					parentUIModelDef.putProperty( mapProp );
				}				
				
				map.put("pluginFunction", pluginValue);
				
				mapProp.put(columnName, JxUIModelProperty.createMapProperty(columnName,map, null, false));
				
			}else {
				JxUIModelProperty mapProperty = JxUIModelProperty.createMapProperty(getMapKey(node), map, null, false);
				collection.add(mapProperty);				
			}
		}
		
	}	
	
	
	
	/**
	 * Removes the first matching entry, then drops the quoted header key from pluginMap whether or
	 * not the column was a plugin column.
	 */
	public void removeColumn(JxGridColumnConfig node) {
		if(parentUIModelDef!=null) {
			
			Collection<JxUIModelProperty> collection = getCollectionNode();
			
			JxUIModelProperty child = getColumnModelProperty(node);
			if(child!=null) {
				collection.remove(child);
			}
			JxUIModelProperty.MapProperty mapProp = (JxUIModelProperty.MapProperty)parentUIModelDef.getProperty("pluginMap");
			if(mapProp != null) {
				mapProp.getValue().remove(node.getColumnHeaderName());
			}
		}
	}

	
}
