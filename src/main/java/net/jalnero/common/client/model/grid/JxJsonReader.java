/*
 * Keeps the record field list of a grid's data reader as a collection property stored on a parent
 * model def under json_rectype. Each record is a map property keyed by its data mapping and holds
 * name and mapping string properties, plus any extra attributes added through setAttribute. The
 * constructor registers an empty collection. Later calls fetch the collection from the parent def
 * each time rather than caching it, so they work on whatever is currently stored under that key.
 * The proxy URL is kept both in a field and as a property of the parent def.
 */
package net.jalnero.common.client.model.grid;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.jalnero.common.client.uiModelDef.JxUIModelDef;
import net.jalnero.common.client.uiModelDef.JxUIModelProperty;

public class JxJsonReader 
{

	JxUIModelDef parentUIModelDef = null;
	/**
	 * Static and shared by every instance, so all readers store their records under the same
	 * property key of their own parent def.
	 */
	static String jsonReaderKey = "json_rectype"; //$NON-NLS-1$
	
	private String httpProxyUrl;

    public JxJsonReader(JxUIModelDef parentDef)
    {
    	this.parentUIModelDef =parentDef;
    	
    	// Register an empty record collection on the parent def
        Collection<JxUIModelProperty> collection = new ArrayList<JxUIModelProperty>();
        parentDef.putProperty(JxUIModelProperty.createCollectionProperty( 
        		jsonReaderKey, collection, null, false)); 
    }

    public String getHttpProxyUrl() {
   	 if(this.parentUIModelDef != null)
   		this.parentUIModelDef.getStringProperty("httpProxyUrl");
   	 return this.httpProxyUrl;
    }

    /**
     * Writes the URL to the parent def's properties, when there is a parent, as well as to the
     * field that getHttpProxyUrl returns.
     */
    public void setHttpProxyUrl(String httpProxyUrl) {
   	 if(this.parentUIModelDef != null)
   		 this.parentUIModelDef.putStringProperty("httpProxyUrl", httpProxyUrl);
   	 this.httpProxyUrl = httpProxyUrl;
    }

	 private Collection<JxUIModelProperty> getCollectionNode()
	 {
        // Relies on the constructor having stored the collection; if the property were missing,
        // collectionProp would be null and getValue would throw.
        JxUIModelProperty collectionProp =
       		parentUIModelDef.getProperty(jsonReaderKey);
        
        Collection<JxUIModelProperty> collection = (Collection<JxUIModelProperty>) 
        	collectionProp.getValue();
        
        return collection;

	 }
	 
	 /**
	  * Linear scan returning the first record whose key matches regardless of case, so DeviceOID
	  * matches deviceoid; null when none matches.
	  */
	 private JxUIModelProperty getColumnModelProperty(String strRecordMapping)
	 {
		 Collection<JxUIModelProperty> collection = getCollectionNode();
	        for (Iterator<JxUIModelProperty> it = collection.iterator(); it.hasNext();)
		    {
	        	JxUIModelProperty child = it.next();
	        	if (child.getKey().equalsIgnoreCase(strRecordMapping))
	        			return  child;
	        		
			}
	        return null;
	 }
	 
	/**
	 * No duplicate check is done, so appending the same mapping twice adds two records and later
	 * lookups find only the first. Returns null without a parent def.
	 */
	public JxUIModelProperty appendRecord(String strRecordName, 
				String strRecordMapping)
	{
		if (parentUIModelDef!=null)
		{
	        Collection<JxUIModelProperty> collection = getCollectionNode();
	        Map<String, JxUIModelProperty> map = createJsonReaderPropertiesMap(
	        		strRecordName, strRecordMapping);
	        
	        JxUIModelProperty mapProperty= 
	        	JxUIModelProperty.createMapProperty(strRecordMapping, map, null, false);
	        
	        collection.add(mapProperty);
	        
	        return mapProperty;
		}
		return null;
	}
	
	/**
	 * The column id becomes the record name, and the data mapping id becomes both the mapping
	 * value and the record key used by lookups and removeRecord.
	 */
	public JxUIModelProperty appendRecord(JxGridColumnConfig node)
	{
		if (parentUIModelDef!=null)
		{
	        Collection<JxUIModelProperty> collection = getCollectionNode();
	        Map<String, JxUIModelProperty> map = createJsonReaderPropertiesMap(
	        		node.getColumnId(false), node.getColumnDataMappingId(false));
	        
	        JxUIModelProperty mapProperty= 
	        	JxUIModelProperty.createMapProperty(getMapKey(node), map, null, false);
	        
	        collection.add(mapProperty);
	        
	        return mapProperty;
		}
		return null;
	}
	
	public void setAttribute(String strRecordName, JxUIModelProperty property)
	{
		// A missing record is created on demand, using the same string for both its name and its
		// mapping.
		JxUIModelProperty child =  getColumnModelProperty(strRecordName);
		if (child == null)
			child = appendRecord(strRecordName, strRecordName);
		setAttribute(child, property);
	}
	
	public void setAttribute(JxUIModelProperty recProperty, JxUIModelProperty property)
	{
		// The record's value must be the map built by createJsonReaderPropertiesMap. put replaces
		// any attribute with the same key, so setting name or mapping overwrites the default one.
		Map<String,JxUIModelProperty> map = (Map<String, JxUIModelProperty>) recProperty.getValue();
		map.put(property.getKey(), property);
	}
	
	private Map createJsonReaderPropertiesMap(String strRecordName, String strRecordMapping)
	{
		Map<String,JxUIModelProperty> map = new HashMap<String, JxUIModelProperty>();
		
		map.put("name",JxUIModelProperty.createStringProperty("name", strRecordName, null, false));
		map.put("mapping",JxUIModelProperty.createStringProperty("mapping", strRecordMapping, null, false));  //$NON-NLS-1$ //$NON-NLS-2$
		return map;
	}
	
	private String getMapKey(JxGridColumnConfig node)
	{
		return node.getColumnDataMappingId(false);
	}
	
	/**
	 * Removes only the first record whose key matches the column's data mapping; duplicates stay.
	 */
	public void removeRecord(JxGridColumnConfig node)
	{
		if (parentUIModelDef!=null)
		{
	        Collection<JxUIModelProperty> collection = getCollectionNode();
	        
	        JxUIModelProperty child =  getColumnModelProperty(getMapKey(node));
	        if (child != null)
	        	collection.remove(child);
		}
	}

	/**
	 * Same first-match removal as above, with the mapping string given directly.
	 */
	public void removeRecord(String strRecordMapping)
	{
		if (parentUIModelDef!=null)
		{
	        Collection<JxUIModelProperty> collection = getCollectionNode();
	        
	        JxUIModelProperty child =  getColumnModelProperty(strRecordMapping);
	        if (child != null)
	        	collection.remove(child);
		}
	}

	
	
	
}
