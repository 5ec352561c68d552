/*
 * Configures the inherited job-link dialog with three settings: the fixed title "Retry Job
 * Information", a class-level log4j logger, and false for closing the parent window.
 */
package net.jalnero.common.client.action.job;

import net.jalnero.common.client.action.componentDataLoadAction.JxJobLinkDialogAction;

import org.apache.log4j.Logger;

public class RetryNoObjectJobLinkBuilder extends JxJobLinkDialogAction {
	
	private final String windowTitle = "Retry Job Information";
	
	private static final Logger logger =
        Logger.getLogger(RetryNoObjectJobLinkBuilder.class);
	  protected String getWindowTitle()
	  {
	    return windowTitle;
	  }

	  protected Logger getLogger()
	  {
	    return logger;
	  }
	  
	  protected boolean needCloseParentWindow()
	  {
	    return false;
	  }

}
