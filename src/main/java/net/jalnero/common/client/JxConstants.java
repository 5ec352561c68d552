package net.jalnero.common.client;

/**
 * Some frequently used constants like EMPTY STRING, DEBUG are constants and cn
 * be used by any component which could use common constants.
 * 
 */
public interface JxConstants {
	/**
	 * Compile-time constants are inlined into classes that use them, so changing a value requires
	 * recompiling those classes.
	 */
	public final static boolean isUsingNameInPath = true;
	public final static boolean isDebug = false;
	
	/**
	 * Used for indicating an empty string value for content data inside any node.
	 */
	public final static String EMPTY_STRING = "Empty_String";
	
	/**
	 * Used as a filter where all Jmp Tags needs to be replaced
	 */
	public final static String JMP_TAG_FILTER = "JMP_TAG_FILTER";
	
	/**
	 * Used as a filter where all Jmp Expressions needs to be replaced
	 */
	public final static String JMP_EXP_FILTER = "JMP_EXP_FILTER";
	
	/**
	 * Name identifier for the parameter which represents the descriptor key/identifier
	 * of the action-instance to be invoked.
	 */
	public final static String SERVLET_ACTION_PARAM = "action";
	
	/**
	 * Name identifier for the parameter which represents the subdescriptor key/identifier
	 * of the action-instance to be invoked. May not be available in a given request.
	 */
	public final static String SERVLET_ACTION_EVENT_ID_PARAM = "eventId";
	/**
	 * Request parameter names. A value must match the name the client sends exactly.
	 */
	public final static String SERVLET_ACTION_SUBEVENT_ID_PARAM = "subEventId";
	
	/**
	 * Name identifier for the parameter which represents the data-fields for the
	 * performed request, to be sent to the given invoked-action.
	 */
	public final static String SERVLET_ACTION_PROPERTIES_PARAM = "properties";

	/**
	 * Request parameter name for the partial UI refresh path.
	 */
	public final static String SERVLET_ACTION_PARTIAL_REFRESH_PATH_PARAM = "partialRefreshPath";
	
	/**
	 * Request parameter name carrying the MO class type.
	 */
	public final static String SERVLET_ACTION_MO_CLASS_TYPE = "moClassType";
	
	/**
	 * Request parameter name carrying the custom parameters.
	 */
	public final static String SERVLET_ACTION_CUSTOM_PARAM = "customParameters";
	
	/**
	 * Holds the reference id for the Browser Session Key specific to a particular 
	 * browser session for a user. This parameter id is provided as a GET parameter
	 * to each and every request call to the server hence its generally different for
	 * each browser session of a served user.
	 */
	public final static String SERVLET_BROWSERID_PARAM = "_browserId";
	
	/**
	 * Holds the names of the timezone and timezoneoffset as of January 1st
	 * of the current year
	 */
	public final static String SERVLET_ACTION_TIMEZONE_JAN1_PARAM = "timezone_jan1";
	/**
	 * July 1st counterpart of the January timezone name parameter above.
	 */
	public final static String SERVLET_ACTION_TIMEZONE_JUL1_PARAM = "timezone_jul1";
	/**
	 * Timezone offset as of January 1st, paired with the July offset below.
	 */
	public final static String SERVLET_ACTION_TIMEZONEOFFSET_JAN1_PARAM = "timezoneoffset_jan1";	
	public final static String SERVLET_ACTION_TIMEZONEOFFSET_JUL1_PARAM = "timezoneoffset_jul1";
	
	/**
	 * Request parameter name carrying the client locale.
	 */
	public final static String SERVLET_ACTION_LOCALE_PARAM = "locale";
	
	public final static String CURR_APP_NAME = "appName";
	
	public final static String DEBUG_CACHED_EXCEPTIONS = "Debug::Exceptions";
}
