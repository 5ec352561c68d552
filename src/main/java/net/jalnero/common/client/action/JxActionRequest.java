package net.jalnero.common.client.action;

import javax.servlet.http.HttpServletRequest;

/**
 * A request wrapper utility for containing the basic action request data for
 * server action invocation and subsequent processing. Utilizes an
 * {@link JxActionEvent} object for custom parameter data for the the given
 * action invocation.
 * 
 */
public class JxActionRequest {
	/**
	 * Any of these may be null. Only the three-argument constructor sets the servlet request.
	 */
	private JxActionEvent event;
	private String actionKey;
	private HttpServletRequest request;

	/**
	 * Creates an empty action-request object.
	 */
	public JxActionRequest() {
	}

	/**
	 * Creates an action-request object based on the given key-identifer for the
	 * action to realize and the particular action-event data object, if
	 * available.
	 * 
	 * @param actionKey
	 *            The key-identifier for the application action.
	 * @param event
	 *            The event data, if available.
	 */
	public JxActionRequest(String actionKey, JxActionEvent event) {
		// This form leaves the servlet request null, so getRequest returns null for requests built
		// this way.
		this.event = event;
		this.actionKey = actionKey;
	}

	/**
	 * Cretes an action-request object based on the given key-identifer for the
	 * action to realize and the particular action-event data object, if
	 * available.
	 * 
	 * @param actionKey
	 *            The key-identifier for the application action.
	 * @param event
	 *            The event data, if available.
	 * @param req	The HttpServletRequest, if available
	 */
	public JxActionRequest(String actionKey, JxActionEvent event, HttpServletRequest req) {
		this.event = event;
		this.actionKey = actionKey;
		this.request = req;
	}
	
	/**
	 * Sets the event data for this given action request.
	 * @param event The invoking event.
	 */
	public void setEvent(JxActionEvent event) {
		this.event = event;
	}

	/**
	 * Obtains the event data for the given action request.
	 * @return
	 */
	public JxActionEvent getEvent() {
		return event;
	}
	
	public void setActionKey(String actionKey) {
		this.actionKey = actionKey;
	}
	
	public String getActionKey() {
		return this.actionKey;
	}
	
	public HttpServletRequest getRequest() {
		// There is no setter, so the servlet request is fixed at construction.
		return this.request;
	}
}
