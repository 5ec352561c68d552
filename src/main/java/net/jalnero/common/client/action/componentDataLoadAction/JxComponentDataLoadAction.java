/*
 * Handles a client action by dispatching on the event id: performAction records the request,
 * converts the event source to text and passes it to performLoadAction, which calls the subclass's
 * loadData for "load" or cleanUp for "cleanUp". The result is always wrapped in a successful
 * response.
 */
package net.jalnero.common.client.action.componentDataLoadAction;

import net.jalnero.common.client.action.JxAction;
import net.jalnero.common.client.action.JxActionRequest;
import net.jalnero.common.client.action.JxActionResponse;
import net.jalnero.jmp.constant.CommonMessageCode;

public abstract class JxComponentDataLoadAction implements JxAction {

	private JxActionRequest request = null;
	
	@Override
	public JxActionResponse performAction(JxActionRequest req) {
		// The request is stored before dispatch so that loadData and cleanUp implementations can
		// read it through getRequest().
		setRequest(req);
		String eventId = req.getEvent().getEventId();
		// A null source becomes an empty string, so cleanUp never receives null.
		String data = req.getEvent().getSource() != null ? req.getEvent().getSource().toString() : ""; 
		String returnString = performLoadAction(data, eventId);
		// The success flag is always true here. An unknown event id produces an empty data string.
		return constructActionResponse(true, returnString, CommonMessageCode.MSG_EMPTY_STRING);		
	}
	
	public JxActionResponse constructActionResponse(boolean success, String jsonData, int message) {
		return new JxActionResponse(success, jsonData, message);
	}
	
	protected String performLoadAction(String eventData, String eventId) {
		String returnString = "";
		// Matching ignores case, so "LOAD" or "cleanup" also dispatch. Any other id, including
		// null, returns "".
		if ("load".equalsIgnoreCase(eventId)) {
			returnString = loadData();
		} else if ("cleanUp".equalsIgnoreCase(eventId)) {
			cleanUp(eventData);
		}
		
		return returnString;
	}
	
	public abstract String loadData();
	
	protected JxActionRequest getRequest() {
		return request;
	}
	
	protected void setRequest(JxActionRequest req) {
		request = req;
	}
	
	/*
	 * This method is better to be overridden by each subclass
	 */
	protected void cleanUp(String eventData) {
		//do nothing by default
	}
}
