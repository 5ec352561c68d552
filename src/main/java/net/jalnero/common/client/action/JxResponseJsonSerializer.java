/*
 * Renders a JxActionResponse as an object-literal string with unquoted keys. toJSON(buf) calls the
 * fragment writers in a fixed order. Each optional fragment ends with a comma, and success, which
 * is always written last, has none, so the object closes without a trailing comma.
 */
package net.jalnero.common.client.action;

import java.util.Date;

import net.jalnero.common.client.JSONable;
import net.jalnero.jmp.constant.MessageCode;

/**
 * A JsonSerializer represents the compatible structure of a response object.
 * 
 *
 */
public class JxResponseJsonSerializer implements JSONable {
	protected JxActionResponse response = null;
	
	public JxResponseJsonSerializer(JxActionResponse response) {
		this.response = response;
	}
	
	public String toJSON() {
		StringBuffer buf=new StringBuffer();
		toJSON(buf);		
		return buf.toString();
	}
	
	public StringBuffer getToJSONSuccess(StringBuffer buf) 
	{
		// No trailing comma is written here, so callers that combine fragments must add separators
		// themselves, as JxActionResponseCustom does.
		String successString = response.isSuccess()? "true" : "false";
		buf.append("success: "+successString+"");
		return buf;
	}
	
	public StringBuffer getToJSONDataInfo(final StringBuffer buf) {
		String jsonData=response.getJSONData();
		// The data is inserted verbatim and unquoted, and the field is omitted when it is null or
		// empty.
		if (jsonData != null && jsonData.length() > 0) {
			buf.append("data: ").append(jsonData).append(",");
		}
		return buf;
	}
	
	public StringBuffer getToJSONMessage(StringBuffer buf) {
		int messageCode=response.getMessage(); 
		// The code is looked up through MessageCode; an empty or null result omits the field.
		String message= MessageCode.getMessage(messageCode);
		if (message != null && message.length() > 0) {
			buf.append("message: '" + message + "',");
		}
		return buf;
	}
	
	public StringBuffer getToJSONTime(StringBuffer buf) {
	    // The current time in milliseconds since the epoch, written as a quoted string.
	    buf.append("time: '" + new Date().getTime() + "',");
	    return buf;
	}
	
	protected StringBuffer toJSON(StringBuffer buf) {
		buf.append("{");
		getToJSONDataInfo(buf);
		getToJSONMessage(buf);
		getToJSONTime(buf);
		getToJSONSuccess(buf);
		buf.append("}");
		return buf;
	}

}
