/*
 * Answers combo box data requests: when the request carries a sub event id, it asks the subclass
 * for a list of beans and turns it into a JSON response. The field names come from request
 * parameters, and each bean is read through getters found by reflection from those names. The JSON
 * text is wrapped in a JsonObjectResponse with a success flag and a message code, then serialized
 * by JxGridJsonSerializer.
 */
package net.jalnero.common.client.action.componentDataLoadAction;

import java.lang.reflect.Method;
import java.util.List;

import net.jalnero.common.client.action.JsonObjectResponse;
import net.jalnero.common.client.action.JxActionRequest;
import net.jalnero.common.client.dataStore.JxDataStoreJSONExternalizer;
import net.jalnero.common.client.model.grid.JxGridJsonSerializer;
import net.jalnero.common.client.server.JxAbstractServlet;
import net.jalnero.jmp.constant.cmp.CmpMessageCode;

/** loadStoreData, fetchObjectList: For those component being customized.
    loadData: For those component using default */
public abstract class JxComboDataLoadAction extends JxComponentDataLoadAction
{
    @Override
    public String loadData()
    {
        JxActionRequest req = getRequest();

        // Get the subevent Id
        String subEventId =  req.getEvent().getSubEventId();
        // A null or empty sub event id means there is no store to load, so an empty JSON object is
        // returned without calling fetchObjectList.
        if ( subEventId != null && subEventId.length() != 0 )
        {
            return loadStoreData(subEventId);
        }
        else
        {
            return "{}";
        }
    }
    /**
     * Reads the display, value, type and icon class field names from the
     * request and serializes the fetched object list with them.
     *
     * @param  subEventId
     * @return String
     */
    public String loadStoreData(String subEventId)
    {
        List objectList = fetchObjectList();
        // Parameter names are case sensitive and mixed: displayfield, valuefield and typefield are
        // lower case, while iconClsField is camel case. When the list is not empty, only the
        // display field is required.
        String displayField = JxAbstractServlet.getCurrentRequest().getParameter("displayfield");
        String valueField = JxAbstractServlet.getCurrentRequest().getParameter("valuefield");
        String typeField = JxAbstractServlet.getCurrentRequest().getParameter("typefield");
        String iconClsField = JxAbstractServlet.getCurrentRequest().getParameter("iconClsField");

        return serializeData(displayField, valueField, typeField, iconClsField, objectList);
    }
    /**
     * Returning null reports failure with the no data error code. Returning an empty list reports
     * success with no rows.
     */
    protected abstract List fetchObjectList();


    private String serializeData(String displayField,
                                 String valueField,
                                 String typeField,
                                 String iconClsField,
                                 List objectList)
    {
        boolean success = (objectList != null) ? true : false;
        int message = (objectList != null) ? 
                CmpMessageCode.MSG_CMP_DATA_RETRIEVED :
                CmpMessageCode.ERR_CMP_NO_DATA_RETRIEVED;
        JsonObjectResponse jsonResponse = new JsonObjectResponse();

        jsonResponse.setSuccess(success);
        jsonResponse.setMessage(message);

        // Null and empty lists skip the reflection path and are passed to setData as they are.
        if (objectList != null && objectList.size() > 0)
        {
            String jsonData = buildJsonData(displayField, valueField, typeField, iconClsField, objectList);
            jsonResponse.setJSONData(jsonData);
        }
        else
        {
            jsonResponse.setData(objectList);
        }

        // Convert the JsonObjectResponse to JSON string and return it to the client
        return new JxGridJsonSerializer(jsonResponse).toJSON();
    }

    private String buildJsonData(String displayField,
                                 String valueField,
                                 String typeField,
                                 String iconClsField,
                                 List objectList)
    {
        // Example: with displayfield Name and valuefield Id, two beans give [{"Name": "A","Id":
        // "1"}, {"Name": "B","Id": "2"}].
        StringBuffer jsonData = new StringBuffer("[{\"");
        
        // Each getter name is get followed by the field name exactly as sent, so the caller must
        // use the bean's capitalisation, e.g. Name for getName.
        String displayMethodName = "get" + displayField;
        String valueMethodName = "get" + valueField;
        String typeMethodName = "get" + typeField;
        
        try {

            // Getters are looked up on the class of the first bean and invoked on every bean, so
            // all beans must be of a class that has them. A bean of another class makes invoke
            // throw.
            Method displayMethod = objectList.get(0).getClass().getMethod(displayMethodName);

            boolean first = true;
            for (Object bean : objectList)
            {
                if (first)
                {
                    first = false;
                }
                else
                {
                    jsonData.append(", {\"");
                }

                // Using reflection to get the display value from the object
                String displayValue = JxDataStoreJSONExternalizer.string2JSONString(displayMethod.invoke(bean).toString());

                // Values pass through string2JSONString before they are written, but field names
                // are written as received.
                jsonData.append(displayField + "\": \"" + displayValue + "\"");

                // Value, type and icon class are optional, and each is added only when its
                // parameter is non-empty.
                if ((valueField != null) && (valueField.length() > 0)) {

                    Method valueMethod = objectList.get(0).getClass().getMethod(valueMethodName);

                    // Using reflection to get the value field from the object
                    String value = JxDataStoreJSONExternalizer.string2JSONString(valueMethod.invoke(bean).toString());

                    jsonData.append(",\"" + valueField + "\": \"" + value + "\"");
                }

                if ((typeField != null) && (typeField.length() > 0)) {

                    Method typeMethod = objectList.get(0).getClass().getMethod(typeMethodName);

                    // Using reflection to get the type value from the object
                    String type = JxDataStoreJSONExternalizer.string2JSONString(typeMethod.invoke(bean).toString());

                    jsonData.append(",\"" + typeField + "\": \"" + type + "\"");
                }
                
                if ((iconClsField != null) && (iconClsField.length() > 0)) {
                    
                    String iconClsMethodName = "get" + iconClsField;
                    
                    Method iconClsMethod = objectList.get(0).getClass().getMethod(iconClsMethodName);
                    
                    String iconCls = JxDataStoreJSONExternalizer.string2JSONString(iconClsMethod.invoke(bean).toString());

                    jsonData.append(",\"" + iconClsField + "\": \"" + iconCls + "\"");                    
                }
                
                jsonData.append("}");
            }

            jsonData.append("]");

        } catch (Exception ex)
        {
            // Any reflection failure, or a getter returning null so that toString throws, ends
            // here. The stack trace is printed and the error is rethrown unchecked, so no partial
            // JSON is returned.
            ex.printStackTrace();
            throw new RuntimeException(ex);
        }
        return jsonData.toString();
    }
}
