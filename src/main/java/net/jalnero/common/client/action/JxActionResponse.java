package net.jalnero.common.client.action;

/**
 * A response wrapper for basic action responses for standard type response
 * handling.
 * 
 * 
 */
public class JxActionResponse {
	/**
	 * With the no-argument constructor, success is false, jsonData is null and message is 0.
	 */
	private boolean success;
	private String jsonData;
	/**
	 * A MessageCode identifier, resolved to text only when serialized, not the message text
	 * itself.
	 */
	private int message;

	public JxActionResponse() {
	}

	/**
	 * Instantiates the response object based on the stated success of the
	 * action and the JSON-serialized data representation of the given response.
	 * 
	 * @param success
	 *            The status of the action's success of failure.
	 * @param jsonData
	 *            The encoded response data.
	 * @param message
	 *            The message code of the response.
	 */
	public JxActionResponse(boolean success, String jsonData, int message) {
		this.success = success;
		this.jsonData = jsonData;
		this.message = message;
	}

	/**
	 * Obtains the success value to determine whether the given action-operation
	 * was performed successfully.
	 * 
	 * @return
	 */
	public boolean isSuccess() {
		return success;
	}

	/**
	 * An additional check to classify if the response was successful
	 * 
	 * @param success
	 *            true if the response was successful, false otherwise
	 */
	public void setSuccess(boolean success) {
		this.success = success;
	}

	/**
	 * Obtains the JSON-serialized data for the given response.
	 * 
	 * @return
	 */
	public String getJSONData() {
		return jsonData;
	}

	/**
	 * Sets the JSON-serialized data of the response object
	 * 
	 * @param jsonData
	 */
	public void setJSONData(String jsonData) {
		this.jsonData = jsonData;
	}

	/**
	 * Obtains the message code of the response object
	 */
	public int getMessage() {
		return this.message;
	}

	public void setMessage(int message) {
		this.message = message;
	}

	/**
	 * Converts the response into supported JSON format
	 */
	public String toJSON() {
		// A new serializer runs on every call. The output includes the current time, so two calls
		// give different strings.
		return new JxResponseJsonSerializer(this).toJSON();
	}
}
