package net.jalnero.common.client.action;

import java.util.HashMap;

/**
 * Defines a basic action event data to be used by the given implementing
 * actions.
 * 
 *
 */
public class JxActionEvent {

	private Object source;
	private String eventId, subEventId;
	private String partialRefreshPath;
	private String moClassType;
	/**
	 * Raw map that no constructor sets, so it is null unless setCustomParameters was called.
	 */
	private HashMap customParameters;

	/**
	 * Instantiates an event-data instance without any event identifier or
	 * source reference.
	 */
	public JxActionEvent() {
	}

	/**
	 * Instantiates an event-data instance with the given event data and the
	 * source reference which contains some instance data operated on by the
	 * given invoker, for action processing.
	 * 
	 * @param eventId
	 *            The event key identifier for the event.
	 * @param source
	 *            The object instance source for the event.
	 */
	public JxActionEvent(String eventId, Object source) {
		// subEventId and partialRefreshPath become "", and moClassType becomes null, so
		// hasSubEventId is false for events built this way.
		this(eventId, "", source,
				"", null);
	}

	public JxActionEvent(String eventId, Object source, String partialRefreshPath) {
		// Same as the two-argument form, but keeps the given refresh path.
		this(eventId, "", source, partialRefreshPath,
				null);
	}

	/**
	 * Instantiates an event-data instance with the given event data and the
	 * source reference which contains some instance data operated on by the
	 * given invoker, for action processing.
	 * 
	 * @param eventId
	 *            The event key identifier for the event.
	 * @param subEventId
	 *            The subevent key identifier for the event.
	 * @param source
	 *            The object instance source for the event.
	 * @param partialRefreshPath
	 *            The partial refresh path for the event.
	 * @param moClassType
	 *            The MO Class Type of source.
	 */
	public JxActionEvent(String eventId, String subEventId, Object source,
			String partialRefreshPath, String moClassType) {
		// Values are stored as given, so null identifiers are kept as null.
		this.eventId = eventId;
		this.subEventId = subEventId;
		this.source = source;
		this.partialRefreshPath = partialRefreshPath;
		this.moClassType = moClassType;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	/**
	 * Obtains the event key identifier for the given invoker.
	 * 
	 * @see {@link #setEventId(String)}
	 */
	public String getEventId() {
		return eventId;
	}

	/**
	 * Sets the reference object for the source of the event.
	 * 
	 * @param source
	 *            The invoking object instance which initialized the action.
	 */
	public void setSource(Object source) {
		this.source = source;
	}

	/**
	 * Obtains actual reference object instance of the instantiating object for
	 * the action-sending object instance.
	 * 
	 * @see {@link #setSource(Object)}
	 */
	public Object getSource() {
		return source;
	}

	/**
	 * Obtains the sub-event key identifier for the given invoker.
	 * 
	 * @see {@link #setSubEventId(String)}
	 */
	public String getSubEventId() {
		return subEventId;
	}

	public void setSubEventId(String subEventId) {
		this.subEventId = subEventId;
	}

	/**
	 * Indicates whether this action utilizes a sub-event key identifer or not
	 * to identify some optional sub-action within the given primary action for
	 * the event.
	 * 
	 * @return
	 */
	public boolean hasSubEventId() {
		// Both null and "" count as having no sub-event.
		return this.subEventId != null && this.subEventId.length() > 0;
	}

	/**
	 * Obtains the partial UI refresh path for the event.
	 * 
	 * @see {@link #setPartialRefreshPath(String)}
	 */
	public String getPartialRefreshPath() {
		return partialRefreshPath;
	}

	public void setPartialRefreshPath(String partialRefreshPath) {
		this.partialRefreshPath = partialRefreshPath;
	}

	/**
	 * Obtains the MOClassType if no numeric MO IDs are available and is invoked
	 * by a context which contain JAVA MO
	 * 
	 * @see {@link #getEventId()}
	 */
	public String getMOClassType() {
		// Null unless supplied by the five-argument constructor or setMOClassType.
		return moClassType;
	}

	public void setMOClassType(String type) {
		moClassType = type;
	}
	
	public HashMap getCustomParameters() {
		// Returns the stored map itself, so changes through it affect this event.
		return this.customParameters;
	}

	public void setCustomParameters(HashMap paramHashMap) {
		this.customParameters = paramHashMap;
	}

}
