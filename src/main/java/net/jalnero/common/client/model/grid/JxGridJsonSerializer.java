/*
 * Serializes a JsonObjectResponse as {"resultObject":{...}} by appending the class, data, message,
 * success and totalRows entries in that order. Every entry except totalRows ends with a comma, so
 * totalRows must stay last. For example, with no data, an empty message, success true and 3 rows
 * the result is
 * {"resultObject":{"class":"net.jalnero.common.client.action.JsonObjectResponse","success":true,"totalRows":3}}.
 */
package net.jalnero.common.client.model.grid;

import java.util.Iterator;
import java.util.List;

import net.jalnero.common.client.JSONable;
import net.jalnero.common.client.action.JsonObjectResponse;
import net.jalnero.jmp.constant.MessageCode;

import org.json.JSONObject;

public class JxGridJsonSerializer implements JSONable
{
	JsonObjectResponse jsonResponse = null;
	
	public JxGridJsonSerializer(JsonObjectResponse _jsonResponse)
	{
		this.jsonResponse = _jsonResponse;
	}
	
	@Override
	public String toJSON()
	{
		StringBuffer buf = new StringBuffer();
		toJSON(buf);
		return buf.toString();
	}

	
	public StringBuffer toJSON(StringBuffer buf)
	{
		buf.append("{\"resultObject\":{");
		getToJSONClassInfo(buf);
		getToJSONDataInfo(buf);
		getToJSONMessage(buf);
		getToJSONSuccess(buf);
	    getToJSONTotalRows(buf);	
		buf.append("}}");
		return buf;
	}
	
	
	public StringBuffer getToJSONClassInfo(StringBuffer buf)
	{
		buf.append("\"class\":\"" + JsonObjectResponse.class.getName() + "\"," );
		return buf;
	}
	
	public StringBuffer getToJSONDataInfo(StringBuffer buf)
	{
		// When getData is non-null it is written as an array: each JSONable list element
		// contributes its own toJSON text with commas between elements, and data that is not a
		// List gives an empty array.
		Object data = jsonResponse.getData();
		if (data != null)
		{
			buf.append("\"data\":[");
					
			if (data != null && data instanceof List)
			{
				boolean firstChild = true;
			  	List dataList = (List) data;
			  	for (Iterator childIt = dataList.iterator(); childIt.hasNext(); ) 
			  	{
			  	   if (firstChild)
			  		   firstChild = false;
			  	   else 
			  	   buf.append(",");
			  	   
			  	   Object child = childIt.next();
				   if (child instanceof JSONable)
				   {   
				       JSONable jsonableChild = (JSONable)child;
				       buf.append(jsonableChild.toJSON());
				   } 
			  	}
		     }
			
			buf.append("],");
		}
		else
		{
			// Only when getData is null is the prebuilt getJSONData text inserted verbatim. If
			// both are null, no data key is written at all.
			String jsonData = jsonResponse.getJSONData();
			if (jsonData != null)
			{
				buf.append("\"data\": ").append( jsonData).append(",");
			}
		}

		return buf;
	}
	
	public StringBuffer getToJSONMessage(StringBuffer buf)
	{
		int messageCode = jsonResponse.getMessage();
		// The stored value is a numeric code that MessageCode turns into text. JSONObject.quote
		// adds the quotes and escapes the text, and a null or empty message omits the key.
		String message = MessageCode.getMessage(messageCode);
		if (message!=null && message.length()>0)
		{
			buf.append("\"message\":" + JSONObject.quote(message) + "," );
		}
		return buf;
	}
	
	public StringBuffer getToJSONSuccess(StringBuffer buf)
	{
		String	successString = jsonResponse.isSuccess()?"true":"false";
		buf.append("\"success\":"+ successString + ",");
		return buf;
	}
	
	public StringBuffer getToJSONTotalRows(StringBuffer buf)
	{
		// No trailing comma, because this is the final entry before the closing braces.
		buf.append("\"totalRows\":" + jsonResponse.getTotalRows());
		return buf;
	}
	
}
