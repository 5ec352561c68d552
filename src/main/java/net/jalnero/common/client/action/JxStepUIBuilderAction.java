package net.jalnero.common.client.action;

import java.util.HashMap;

/**
 * This is the building block for rendering the UI for a step and
 * executing loading of data if you submit the data using stepsubmit 
 * event. Action builds the UIModel for step and 
 * makes sure the data is loaded for the step when SubmitEvent id is fired
 *
 */
public abstract class JxStepUIBuilderAction extends JxUIModelDefBuilderAction {
	
	@Override
	protected String performAction(String eventData, String eventId) {
		HashMap customParameters = getRequest().getEvent().getCustomParameters();
		// Reload is the default. Only a custom "reloadStepData" value of Boolean false disables
		// it, and a non-Boolean value throws ClassCastException.
		boolean reloadStepData = true;
		if (customParameters != null && customParameters.get("reloadStepData") != null) {
			reloadStepData = (Boolean)(customParameters.get("reloadStepData"));
		}
		
		if ("stepsubmit".equalsIgnoreCase(eventId)) {
			// Data is always saved, even when no reload follows.
			saveData(eventData);
			if (reloadStepData == false) {
				return "";

			}
			return forwardLoadEvent();
		} else {
			return super.performAction(eventData, eventId);
		}
	}
	
	private String forwardLoadEvent() {
		String subEventId = getRequest().getEvent().getSubEventId();
		final String SKIP_STR = "action=";
		// The action class name is everything after the first "action=" in the sub-event id, e.g.
		// "x?action=a.B" gives "a.B".
		String actionStr = subEventId.substring(subEventId.indexOf(SKIP_STR) + SKIP_STR.length());
		JxAction action = JxActionFactory.createAction(actionStr);

		// The target is invoked as a "load" event with an empty source, and the original servlet
		// request is passed through.
		JxActionEvent event = new JxActionEvent("load", "");
		JxActionRequest request = new JxActionRequest(actionStr, event, getRequest().getRequest());
		JxActionResponse response = action.performAction(request);
		
		// Only the forwarded response's data is returned, without its success or message fields.
		return response.getJSONData();
	}
}
