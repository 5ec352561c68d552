/*
 * Shows the job link dialog titled "Retry Job Information", with its own logger, and its OK button
 * does not close the parent window.
 */
package net.jalnero.common.client.action.componentDataLoadAction;

import org.apache.log4j.Logger;

public class JxRetryJobLinkDialogAction extends JxJobLinkDialogAction {

    private final String windowTitle = "Retry Job Information";
	
    private static Logger logger = Logger.getLogger(JxRetryJobLinkDialogAction.class);
	
	/**
	 * The base class keeps its title in a private field, so the title can only change by
	 * overriding this getter.
	 */
	@Override
	protected String getWindowTitle() {
		return windowTitle;
	}
	
	/**
	 * Only code that calls getLogger() uses this logger. constructUIModel writes to the base
	 * class's static logger directly.
	 */
	@Override
	protected Logger getLogger() {
		return logger;
	}
	
	@Override
	protected boolean needCloseParentWindow() {
		return false;
	}
}
