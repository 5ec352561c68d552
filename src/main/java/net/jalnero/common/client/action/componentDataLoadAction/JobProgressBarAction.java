/*
 * Feeds a progress bar with a job's completion. Each override reads the jobId request parameter,
 * looks up the job manager service and asks it for that job's percent complete, so every call
 * makes its own lookup. setPct fills the inherited bar fields, and getTitleSettings builds the
 * title config text from a second fetch of the same percentage.
 */
package net.jalnero.common.client.action.componentDataLoadAction;

import javax.servlet.http.HttpServletRequest;

import net.jalnero.common.client.server.JxAbstractServlet;
import net.jalnero.common.client.server.JxServletUtils;
import net.jalnero.jmp.ApiContext;
import net.jalnero.jmp.cmp.jobManager.JobManager;
import net.jalnero.jmp.cmp.jobManager.MonitorableTaskInstanceManagedObject;
import net.jalnero.jmp.cmp.system.JxServiceLocator;

public class JobProgressBarAction extends JxAnyProgressBarAction
{

	@Override
	protected void setPct()
	{
		HttpServletRequest request = JxAbstractServlet
				.getCurrentRequest();
		String jobId = JxServletUtils.getParamByKey(request, "jobId");
		System.out.println("Job Id = " + jobId);
		ApiContext ctx = enableClientNotificationForReturnedObjectCatagory();
		pct = getJobPercentage(jobId, ctx);
		tip = "click to monitor this job in job manager.";
		pointName = jobId;
		seriesName = "JobProgressBar";
		opaqueBackground = true;
	}

	/**
	 * Returns 0 when the lookup gives null, or when parsing the id or fetching the job throws. For
	 * example, jobId "abc" fails in parseInt, so the result is 0.
	 */
	private int getJobPercentage(String jobIdString, ApiContext ctx)
	{
		int percentage = 0;
		JobManager jobManager = getJobManager();

		if (jobManager != null)
		{
			try
			{
				int jobId = Integer.parseInt(jobIdString);
				MonitorableTaskInstanceManagedObject jobInfo = jobManager
						.getFullJobInstance(jobId, ctx);
				percentage = jobInfo.getPercentComplete();

				System.out.println("percentage = " + percentage);

			} catch (Exception e)
			{
				System.out.println("can't get job % complete");
			}
		}
		return percentage;
	}

	@Override
	protected String getTitleSettings()
	{
		HttpServletRequest request = JxAbstractServlet
				.getCurrentRequest();
		String jobId = JxServletUtils.getParamByKey(request, "jobId");
		System.out.println("Job Id = " + jobId);
		ApiContext ctx = enableClientNotificationForReturnedObjectCatagory();
		int percentage = getJobPercentage(jobId, ctx);
		String title = "Job " + jobId + " has started";

		// Only exactly 100 switches the title. Any lower value, including the 0 fallback after a
		// failure, reads as started.
		if (percentage == 100)
		{
			title = "Job " + jobId + " has finished";
		}
		// the job id comes from the request; escape it for the single-quoted literal
		title = title.replace("\\", "\\\\").replace("'", "\\'");
		return "enabled: true, text: '" + title + "'";
	}

	private JobManager getJobManager()
	{
		return (JobManager) JxServiceLocator
				.lookup("cmp.JobManagerEJB.remote");
	}
}
