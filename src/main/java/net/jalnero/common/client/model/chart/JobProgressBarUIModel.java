/*
 * Builds an AnyChart model for one job's progress: the data URL is the progress bar action URL
 * with jobId appended as given, and clicks go to the task inventory action with the filter id and
 * task jobMgr. PDF export filters on the job id as an integer parameter.
 */
package net.jalnero.common.client.model.chart;

import net.jalnero.common.client.action.componentDataLoadAction.JobProgressBarAction;
import net.jalnero.common.client.server.JxServlet;

/**
 * Extjs anychart for job progress
 */

public class JobProgressBarUIModel
    extends JxAnyChartUIModel
{
  public JobProgressBarUIModel(String modelDefName, String jobId)
  {
    super(modelDefName, JxServlet.constructActionURL(JobProgressBarAction.class) + "&jobId=" + jobId, JxServlet.constructActionURL("net.jalnero.jmp.cmp.jobManager.ui.action.TaskInventoryLandingPage"), "id", "jobMgr");
    this.setPDFFilterName("JobIdFilter");
    this.setPDFFilterParamType("PDF_PARAM_INT");
    this.putStringProperty("title", "");
  }
}
