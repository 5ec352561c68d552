package net.jalnero.common.client.model;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.jalnero.common.client.JSONable;

import org.json.JSONObject;

/**
 * UI data model. Holds properties in a map and provides the mechanism to
 * turn them into a JSON string for sending to the server.
 * 
 */
public class JxUIDataModel implements JSONable {

    // map that contains either simple data that will be placed on the form: such
    // as label, title etc.
    // or maps that contain usually child UI models that will be placed within a
    // particular container.
    private transient Map<String, Object> map = new HashMap<String, Object>();

    /**
     * sets the Data Model Models ModelID
     * 
     * @param _modelID
     *            Data Model UIModels ModelID
     */
    public void setDataModelId(String _modelID) {
        set("modelID", _modelID);
    }

    /**
     * sets the Data Model UIModels ID
     * 
     * @param _id
     *            Data Model UIModels ID
     */
    public void setId(int _id) {
        set("id", _id);
    }

    /**
     * gets the Data Model UIModels ID
     * 
     * @return _id Data Model UIModels ID
     */
    public int getId() {
        // Parses the string form, so an id stored as an Integer or as a numeric String both work.
        // An unset id makes get return null and toString throw; a non-numeric value throws
        // NumberFormatException.
        return Integer.parseInt(get("id").toString());
    }

    /**
     * gets the Data Model UIModels Name
     * 
     * @return _name Data Model UIModels Name
     */
    public String getName() {
        // Throws if "name" was never set, because get returns null.
        return get("name").toString();
    }

    /**
     * sets the Data Model UIModels Name
     * 
     * @param _name
     *            Data Model UIModels Name
     */
    public void setName(String _name) {
        set("name", _name);
    }

    /**
     * Add the specified property and its value to this data model.
     * <p>
     * A null value is stored as an empty string.
     * 
     * @param property
     *            The property
     * @param value
     *            The value of the property
     * @return the previous value of the property
     */
    public <X> X set(String property, X value) {
        // The map is transient and so is null after deserialization; it is recreated lazily here.
        if (map == null) {
            map = new HashMap<String, Object>();
        }
        // Null is stored as "", so a key that has been set never reads back as null.
        return (X) map.put(property, (value != null) ? value : "");
    }

    /**
     * Get the value of the specified property.
     * 
     * @param property
     *            The property
     * @return The value of the specified property
     */
    public <X> X get(String property) {
        // Returns null both for an unknown key and for a deserialized instance whose map was never
        // recreated.
        return (X) ((map == null) ? null : map.get(property));
    }

    /**
     * (non-Javadoc)
     * 
     * @see net.jalnero.common.client.JSONable#toJSON()
     */
    @Override
    public String toJSON() {
        StringBuffer buf = new StringBuffer();
        buf.append("{");
        // The comma after "class" is written only if attributes follow; an empty map gives
        // {"class":"<class name>"}.
        buf.append("\"class\":\"" + getClass().getName() + "\"" + (map.isEmpty() ? "" : ","));
        toJSONAttributes(buf);

        buf.append("}");

        return buf.toString();
    }

    /**
     * Subclasses may override this for complex attributes of a UI Model to be
     * converted to a JSON string. This method will be called for implementing
     * the toJSON() method of this class. Subclass is responsible for converting
     * the attributes into a valid JSON string.
     * 
     * @param buf
     *            The StringBuffer that this method will add its data. Multiple
     *            attributes need to be separated with comma (',')
     */
    protected void toJSONAttributes(StringBuffer buf) {
        boolean firstTime = true;
        Iterator<Map.Entry<String, Object>> it = map.entrySet().iterator();
        Map.Entry<String, Object> entry;
        Object obj;
        while (it.hasNext()) {
            if (firstTime) {
                firstTime = false;
            } else {
                buf.append(",");
            }
            entry = it.next();
            String key = entry.getKey();
            obj = entry.getValue();
            // A nested data model is written under its modelID, or its class name if that is
            // empty, as a one-element array. The map key itself is not written, so two children
            // with the same modelID produce duplicate JSON keys.
            if (obj instanceof JxUIDataModel) {
                JxUIDataModel childObj = (JxUIDataModel) obj;
                String dataModelId = (String) childObj.get("modelID");
                dataModelId = (dataModelId == null || dataModelId.length() == 0) ? childObj.getClass().getName() : dataModelId;
                buf.append("\"" + dataModelId + "\":[");
                buf.append(childObj.toJSON());
                buf.append("]");
            } else {
                boolean needQuotes = needQuotes(obj);

                // Keys are always escaped and quoted; only the value may be written bare.
                buf.append(JSONObject.quote(key)).append(": ");
                if (needQuotes)
                    buf.append(JSONObject.quote(obj.toString()));
                else
                    buf.append(obj.toString());
            }
        }
    }

    /**
     * Written bare: Integer and Boolean values, any string that parses as an int, and exactly
     * "true" or "false". For example "42" gives 42, "4.5" gives "4.5", and "3000000000" is quoted
     * because it overflows int.
     */
    private boolean needQuotes(Object obj) {
        if (obj instanceof Integer || obj instanceof Boolean)
            return false;

        try {
            Integer.parseInt(obj.toString());
            return false;
        } catch (NumberFormatException numExp) {
            return !"true".equals(obj.toString()) && !"false".equals(obj.toString());
        }
    }
}
