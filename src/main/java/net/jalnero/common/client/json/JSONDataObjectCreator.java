package net.jalnero.common.client.json;

/**
 * Implemented by the client to turn JSON into its own data objects
 */
public interface JSONDataObjectCreator {
    
    /** Create a new JSON object */
    public Object createJSONObject();
    
    /** Add key value to object */
    public void putOnce(Object dataObject, String key, Object value);

    /** Create a JSON array */
    public Object createJSONArray();

    /** Add entry to dataArray */
    public void addOnce(Object dataArray, Object entry);
    
    /** Called when the data object is finished */
    public void finished(Object dataObject);
}
