package net.jalnero.common.client.json;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class JSON2MapCreator implements JSONDataObjectCreator {
    
    /**
     * Only fromString creates instances.
     */
    private JSON2MapCreator() { };
    
    /** This is what the client will call to create a new map based on JSON input */
    public static HashMap fromString(String jsonString) {
        JSONTokener tokener = new JSONTokener(jsonString, new JSON2MapCreator());
        try {
            return (HashMap)tokener.createJSONObject();
        } catch (JSONException ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    /** Create a new JSON object */
    public Object createJSONObject() {
        return new HashMap();
    }
    
    /** Add key value to object */
    public void putOnce(Object dataObject, String key, Object value) {
        HashMap parentMap = (HashMap)dataObject;
        // HashMap.put replaces an existing key, so with duplicate keys the last value wins.
        parentMap.put(key, value);
    }

    /** Create a JSON array */
    public Object createJSONArray() {
        return new ArrayList();
    }

    /** Add entry to dataArray */
    public void addOnce(Object dataArray, Object entry) {
        ((Collection)dataArray).add(entry);
    }

    /**
     * Nothing to complete; maps and lists are filled as parsing goes.
     */
    public void finished(Object dataObject) {
    }
}
