/*
 * Grid builder base for dialogs opened from a job: it keeps the caller's MOID in the web cache
 * under a key tied to the UI model root name, because the dialog URL carries no state. The MOID is
 * read from the request's first selected value on first use and reused afterwards, and cleanUp
 * removes it. getJobInfo turns that MOID, or failing it the latest run of the subclass's job
 * operation, into a full job instance, and getWindowTitle formats that job as an HTML title line.
 */
package net.jalnero.common.client.action.grid;

import java.util.ArrayList;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import net.jalnero.common.client.JxException;
import net.jalnero.common.client.dataStore.JxDateTimeHelper;
import net.jalnero.common.client.model.JxUIModel;
import net.jalnero.common.client.server.JxAbstractServlet;
import net.jalnero.common.client.server.JxServlet;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;
import net.jalnero.jmp.ApiContext;
import net.jalnero.jmp.cmp.jobManager.JobInfoTO;
import net.jalnero.jmp.cmp.jobManager.JobManager;
import net.jalnero.jmp.cmp.jobManager.MonitorableTaskInstanceManagedObject;
import net.jalnero.jmp.cmp.jobManager.TimeZoneLocaleHelper;
import net.jalnero.jmp.cmp.system.JxServiceLocator;
import net.jalnero.jmp.cmp.systemService.domain.DomainSetting;
import net.jalnero.jmp.cmp.systemService.security.JmpPrincipal;
import net.jalnero.jmp.cmp.systemService.utilities.ACLUtilities;

/**
 * Abstract grid builder action for grids displayed in a dialog. The dialog
 * keeps the MOID of its caller (a job) in the web cache.
 */
public abstract class JxDialogGridBuilderAction extends JxGridBuilderAction
{
	@Override
	protected void checkCanConstructUI()
	{
		// Clearing first forces getCallerMOID to take the MOID from the current request, so a
		// reopened dialog does not keep an earlier caller's value.
		clearCallerMOID();
		getCallerMOID();
	}
	
	@Override
	protected JxUIModel constructUIModel() throws JxException
	{
		return null;
	}

    /**
     * URL is stateless, we need something to represent the state for this page,
     * so the UI component name is used as the key.
     * 
     * @return the web cache attribute name holding the caller MOID
     */
    final protected String buildCallerMOIDAttr()
    {
        // For root name jobGrid the key is callerMOID$jobGrid; cleanUp builds the same key by
        // hand, so both must change together.
        String subEventId = "$" + this.getUIModelDefRootName();
        return "callerMOID" + subEventId;
    }
    
    protected final void clearCallerMOID()
    {
        JxAbstractServlet.getCurrentJxWebCache().setAttribute(buildCallerMOIDAttr(), null);
    }

	protected final String getCallerMOID()
	{
		String moid = null;
		HttpServletRequest request = JxAbstractServlet.getCurrentRequest();
		
		String strCallerMOID = buildCallerMOIDAttr();
		
		if (request != null)
		{
            moid = (String) JxAbstractServlet.getCurrentJxWebCache().getAttribute(strCallerMOID);
            // Only a cache miss parses the request, so later paging calls that carry no selection
            // still see the first caller.
            if (moid == null)
            {
    			ArrayList selectedDataList = JxFormBuilderAction.convertToDataArray(this.getRequest());
    			
    			moid = (selectedDataList != null && !selectedDataList.isEmpty()) ? String.valueOf(selectedDataList.get(0)) : "";
    			if (moid != null)
    			{
    				if (moid.length() == 0)
    				{
    					// An empty selection yields null and is not cached, so the next call tries
    					// the request again.
    					moid = null;
    				}
    				else
    				{
                    // Strip the enclosing quotes of the selected value.
                    if (moid.length() > 1 && moid.startsWith("\"") && moid.endsWith("\""))
                        moid = moid.substring(1, moid.length() - 1);
    					JxAbstractServlet.getCurrentJxWebCache().setAttribute(strCallerMOID, moid);
    				}
    			}
            }
		}
		return moid;
	}
	
    protected String getJobJndiName() 
    {
        return null;
    }

    protected String getJobMethodName() 
    {
        return null;
    }

    protected MonitorableTaskInstanceManagedObject getJobInfo()
	{
	    JobManager jobManager = (JobManager) JxServiceLocator.lookup("cmp.JobManagerEJB");
	
	    String moid = getCallerMOID();
	    
	    ApiContext apiCtx = new ApiContext();
		JmpPrincipal userP = (JmpPrincipal) JxServlet.getCurrentRequest().getUserPrincipal();
		if (userP != null)
		{
			DomainSetting.updateApiContextForFullAccess(apiCtx, userP);
		}
	    try
	    {
	    	int id = -1;
	    	
	    	// A caller MOID wins; without one, the job is looked up as the latest instance of the
	    	// operation named by the two hooks, which return null here, so the base class finds no
	    	// job.
	    	if (moid != null)
	    	{
	    		id = ACLUtilities.toId(moid);
	    	}
	    	else
	    	{
			    String jobJndiName = getJobJndiName();
			    String jobMethodName = getJobMethodName();
			    if (jobJndiName == null || jobMethodName == null)
			    {
			    	return null;
			    }
			    JobInfoTO jobInfo = jobManager.getLatestJobInstanceByOperationV1(jobJndiName, jobMethodName, apiCtx);
			    if (jobInfo == null)
			    {
			    	return null;
			    }
			    id = jobInfo.getId();
			    if (id <= 0)
			    {
			    	return null;
			    }
	    	}
	
	    	return jobManager.getFullJobInstance(id, apiCtx);
	    }
	    catch (Exception e)
	    {
	    	// Any lookup failure, including a MOID that cannot be turned into an id, is reported
	    	// as no job rather than thrown.
	    	return null;
	    }
	}

    protected String getWindowTitle()
    {
    	MonitorableTaskInstanceManagedObject mo = getJobInfo();
    	if (mo == null)
    	{
    		return "";
    	}
    	String title = "Job ID: " + mo.getId() + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Job Type: " + mo.getGuiName();
    	// The name is added only when it differs from the generated default; e.g. GUI name Backup
    	// with id 42 hides the task name Backup-42.
    	if (mo.getTaskName() != null && !mo.getTaskName().equals(mo.getGuiName() + "-" + mo.getId()))
    	{
    		title += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + "Name: " + mo.getTaskName();
    	}
    	TimeZoneLocaleHelper helper = JxDateTimeHelper.makeHelper();
    	 title += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + "Scheduled Start Time: " + helper.dateToString(new Date(mo.getScheduledStartTimestamp()));
 
    	return title;
    }

    @Override
    protected JxUIModelDef getUIModelDef()
    {
        return getUIModelDef(getUIModelDefRootName(), true, false);
    }

    @Override
    protected void cleanUp(String eventData)
    {
        JxAbstractServlet.getCurrentJxWebCache().setAttribute("callerMOID$" + this.getUIModelDefRootName(), null);
        super.cleanUp(eventData);
    }

    @Override
    protected boolean supportsAggregrateView()
    {
        // Makes loadStoreData widen the paging context to full access for the logged-in principal,
        // as getJobInfo does for its own context.
        return true;
    }
}
