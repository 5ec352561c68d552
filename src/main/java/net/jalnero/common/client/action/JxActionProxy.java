package net.jalnero.common.client.action;

import net.jalnero.common.client.JSONable;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;
import net.jalnero.common.client.uiModelDef.JxUIModelDefJSONExternalizer;

/**
 * The {@link JxActionProxy} representation that will be stored in the session
 * or parent action until the target action for this proxy is processed.
 * 
 * 
 */
public abstract class JxActionProxy implements JSONable {
	/**
	 * Created lazily by getUIModelDef, which also covers the constructor's call to setEventId.
	 */
	private JxUIModelDef uiModelDef;

	/**
	 * Used to add any custom properties for the action proxy.
	 * 
	 * @see JxActionProxy#setEventId(String)
	 * 
	 * @param eventId
	 *            The event key identifier for the action proxy.
	 */
	public JxActionProxy(String eventId) {
		// The event id is stored as an "eventId" property of the def, not as a field, so it
		// appears in the toJSON output.
		setEventId(eventId);
	}

	/**
	 * Used to set the event key identifier for the action's context.
	 * 
	 * @param eventId
	 *            The name of the event to create.
	 */
	public void setEventId(String eventId) {
		getUIModelDef().putStringProperty(
				"eventId",
				eventId);
	}

	public String getEventId() {
		return getUIModelDef().getStringProperty(
				"eventId");
	}

	public JxUIModelDef getUIModelDef() {
		if (uiModelDef == null) {
			uiModelDef = new JxUIModelDef();
		}

		return uiModelDef;
	}

	@Override
	public String toJSON() {
		// Serializes the whole def, including the event id and any properties that subclasses
		// added.
		return new JxUIModelDefJSONExternalizer().toString(getUIModelDef());
	}
}
