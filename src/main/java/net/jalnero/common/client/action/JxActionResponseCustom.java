package net.jalnero.common.client.action;

import org.apache.commons.lang.StringEscapeUtils;

/** 
 * 
 * This class is like {@link JxActionResponse} with customised message.
 * It is added to allow the client to send a response to the server where a specific message
 * needs to be shared.
 *
 */
public class JxActionResponseCustom extends JxActionResponse {
	/**
	 * The message to be sent to the server
	 */
	private String messages;
	
	public JxActionResponseCustom() {
		
	}
	
	public JxActionResponseCustom(boolean success, String messages) {
		super.setSuccess(success);
		this.messages = messages;
	}
	
	public String getMessages() {
		return messages;
	}

	/**
	 * Overloads rather than overrides setMessage(int). It sets the text toJSON emits and leaves
	 * the inherited code unchanged.
	 */
	public void setMessage(String messages) {
		this.messages = messages;
	}

	/**
	 * Converts the response into supported JSON format containing the messages
	 */
	public String toJSON() {
		// The output holds only success and message. The base serializer's data, code lookup and
		// time fields are left out.
		JxResponseJsonSerializer jsonSer =new JxResponseJsonSerializer(this);
		StringBuffer buf=new StringBuffer();
		buf.append("{");
		jsonSer.getToJSONSuccess(buf);
		buf.append(",");
		this.getToJSONMessages(buf);
		buf.append("}"); 
		return buf.toString();
	}
	
	public StringBuffer getToJSONMessages(StringBuffer buf) {
		// Escaped for JavaScript so quotes or backslashes cannot end the single-quoted value. A
		// null message gives ''.
		buf.append("message: '"+(this.getMessages() == null ? "" : StringEscapeUtils.escapeJavaScript(this.getMessages()))+"'");
		return buf;
	}
}
