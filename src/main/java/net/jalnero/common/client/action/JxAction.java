package net.jalnero.common.client.action;

/**
 * Defines the standard implementation structure for server-action execution as
 * performed by the supporting servlet engine framework.
 * 
 * 
 */
public interface JxAction {

	/**
	 * Executes the action with the given invoking request data.
	 * 
	 * @param request
	 *            The request data for the invoker.
	 * @return Returns the subsequent response, if available, for the given
	 *         server/client request. May return null if there is no special
	 *         further processing by the given invoker.
	 */
	public JxActionResponse performAction(final JxActionRequest request);
}
