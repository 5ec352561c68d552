/*
 * Dispatches UI action events to overridable load, save, refresh and build hooks, and offers
 * static helpers that write audit-log and job records. performAction(JxActionRequest) stores the
 * request, reads the event id and source text, and routes them through performAction(String,
 * String), which picks a hook by event id and falls back to constructUI after an authentication
 * check. refreshUI resets the shared items list, lets a subclass fill it through setRefreshAction
 * and its wrappers, and serializes the model as JSON, so those wrappers only work while a refresh
 * is being built. The many audit overloads funnel into a few raw writers that read the principal
 * from the servlet request, resolve task, workspace and application titles, and pass an AuditlogTO
 * to a recorder looked up through JNDI.
 */
package net.jalnero.common.client.action;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJBException;
import javax.servlet.http.HttpServletRequest;

import net.jalnero.common.client.JxException;
import net.jalnero.common.client.builder.JxUIBuilder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import net.jalnero.common.client.server.JxAbstractServlet;
import net.jalnero.common.client.server.JxServletUtils;
import net.jalnero.common.client.server.JxWebCache;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;
import net.jalnero.common.client.uiModelDef.JxUIModelDefJSONExternalizer;
import net.jalnero.common.client.uiModelDef.JxUIModelProperty;
import net.jalnero.jmp.AbstractManagedObject;
import net.jalnero.jmp.ApiContext;
import net.jalnero.jmp.cmp.sessionmgt.JxRedirectServlet;
import net.jalnero.jmp.cmp.system.JxServiceLocator;
import net.jalnero.jmp.cmp.systemService.domain.DomainMO;
import net.jalnero.jmp.cmp.systemService.domain.DomainPermissionEvaluator;
import net.jalnero.jmp.cmp.systemService.paradigm.ParadigmManager;
import net.jalnero.jmp.cmp.systemService.paradigm.PersistentUserSessionManager;
import net.jalnero.jmp.cmp.systemService.paradigm.Task;
import net.jalnero.jmp.cmp.systemService.security.AuditlogRecorder;
import net.jalnero.jmp.cmp.systemService.security.AuditlogTO;
import net.jalnero.jmp.cmp.systemService.security.JmpPrincipal;
import net.jalnero.jmp.cmp.systemService.security.ModifiedObjectTO;
import net.jalnero.jmp.cmp.systemService.utilities.JmpSecurityAction;
import net.jalnero.jmp.constant.CommonMessageCode;
import net.jalnero.jmp.constant.cmp.CmpMessageCode;
import net.jalnero.jmp.criteria.JxGridColumnFilterConfig;
import net.jalnero.jmp.exception.JMPRuntimeException;
import net.jalnero.jmp.tracer.ThreadTracer;

/**
 * 
 * Base class for actions that build a UI refresh model.
 * 
 */
public abstract class JxUIBuilderAction implements JxAction, JxUIBuilder
{
    
    /**
     * Request of the event being handled; replaced at the start of each performAction call and
     * read back through getRequest.
     */
    private JxActionRequest request = null;
    
    /**
     * Refresh entries collected during refreshUI, one map per UI path holding that path and its
     * list of actions; it stays null until refreshUI first runs, so findItemProperty cannot be
     * used before then.
     */
    private java.util.Collection<JxUIModelProperty> items = null;
    
    /**
     * Keys of the refresh model maps: each item map has PATH and ACTIONS, each action map has
     * METHOD and optionally ARGS, and each argument map has VALUE.
     */
    public static final String ACTIONS = "actions";
    public static final String METHOD = "method";
    public static final String ARGS = "args";
    public static final String VALUE = "value";
    public static final String ITEMS = "items";
    public static final String DATA = "data";
    public static final String PATH = "path";
    public static final String SUCCESS = "success";
    
    public static final String HIDE = "hide";
    public static final String SHOW = "show";
    /**
     * Client method names sent as the METHOD of a refresh action; hide and show both send
     * SETVISIBLE with "false" or "true".
     */
    public static final String SETVISIBLE = "setVisible";
    public static final String SETDISABLED = "setDisabled";
    public static final String SETVALUE = "setValue";
    public static final String SETMINVALUE = "setMinValue";
    public static final String SETMAXVALUE = "setMaxValue";
    
    /*
     * (non-Javadoc)
     * 
     * @see
     * net.jalnero.common.client.action.JxAction#performAction(net
     * .juniper.common.client.action.JxActionRequest)
     */
    @Override
    public final JxActionResponse performAction(JxActionRequest req)
    {
        // Stored first so that hooks reached from the dispatch below can read the request through
        // getRequest.
        setRequest(req);
        
        String eventId = req.getEvent().getEventId();
        // A missing event source becomes an empty string, so hooks receive "" rather than null as
        // their event data.
        String data = req.getEvent().getSource() != null ? req.getEvent().getSource().toString() : "";
        
        ThreadTracer.getInstance().setCallMethod(data);
        
        String returnString = performAction(data, eventId);
        
        // The response is always marked successful with an empty message code; failures reach the
        // caller only as exceptions thrown from the hooks.
        return new JxActionResponse(true, returnString, CommonMessageCode.MSG_EMPTY_STRING);
    }
    
    /**
     * Boolean overloads map true to status 0 and false to status 1, which the raw writers turn
     * into "Success" and "Failure"; passing no request means the current servlet request is used.
     */
    public static void setAuditLogRecordRaw(ArrayList<ModifiedObjectTO> targetList, String taskClassString, String description, boolean status)
    {
        setAuditLogRecordRaw(null, targetList, taskClassString, description, status);
    }
    
    /**
     * Job-id variant: converts the boolean as above and delegates to the six-argument raw writer,
     * which also stores jobId on the record.
     */
    public static void setAuditLogRecordRaw(ArrayList<ModifiedObjectTO> targetList, String taskClassString, int jobId, String description, boolean status)
    {
        int statusNum = status ? 0 : 1;
        setAuditLogRecordRaw(null, targetList, taskClassString, jobId, description, statusNum);
    }
    
    public static void setAuditLogRecordRaw(ArrayList<ModifiedObjectTO> targetList, String taskClassString, String description, int status)
    {
        setAuditLogRecordRaw(null, targetList, taskClassString, description, status);
    }
    

    public static void setAuditLogRecordRaw(HttpServletRequest request, ArrayList<ModifiedObjectTO> targetList, String taskClassString, String description, boolean status)
    {
        int statusNum = status ? 0 : 1;
        setAuditLogRecordRaw(request, targetList, taskClassString, description, statusNum);
    }
    
    /**
     * Builds one audit record: user name and address come from the principal of the given request
     * or, when it is null, of the current request. Status 0 gives "Success", 1 gives "Failure" and
     * any other value a single space; the correlation tag is the per-request value from
     * getUniqueSessionId.
     */
    public static void setAuditLogRecordRaw(HttpServletRequest request, ArrayList<ModifiedObjectTO> targetList, String taskClassString, String description, int status)
    {
        HttpServletRequest req = null;
        JmpPrincipal p = null;
        if ( request == null)
        {
            req = JxAbstractServlet.getCurrentRequest();
            
        }
        else
        {
            req = request;
        }

        p = (JmpPrincipal) req.getUserPrincipal();
        

        long timestamp = System.currentTimeMillis();
        
        String status_string = " ";
        
        
        if ( status == 0)
        {
            status_string = "Success";
        }
        
        else if ( status == 1)
        {
            status_string = "Failure";
        }
        
        AuditlogTO auditMO = new AuditlogTO();

        auditMO.setUserName(p.getName());
        auditMO.setUserIpAddr(p.getRemoteAddr());
        
        auditMO.setTimeStamp(timestamp);

        auditMO.setExecResult(status_string);
        auditMO.setCorrelationTag(getUniqueSessionId());
        
        if ( description != null )
        {
            auditMO.setDescription(description);
        }
        else
        {
            // A null description is replaced by a fixed placeholder text so the record always
            // carries one.
            auditMO.setDescription("Please give me description");
        }
        
        
        // The title list is read by position: index 0 is the task, 1 the workspace, 2 the
        // application. When the lookup gives null or an empty list, the class string itself
        // becomes the task name and the other two are empty, e.g. "com.x.MyAction" with no titles
        // gives task "com.x.MyAction", workspace "", application "".
        ArrayList<String> list =getTaskWSAppTitles( taskClassString);
        if ( list != null && list.size() > 0)
        {
            
            auditMO.setTaskName( list.get(0) );
            auditMO.setWorkSpaceName( list.get(1) );
            auditMO.setApplicationName( list.get(2) );

            
        }
        else
        {
            auditMO.setTaskName(taskClassString);
            auditMO.setWorkSpaceName( "");
            auditMO.setApplicationName( "");
            
        }
        
        auditMO.setTargetList(targetList);
        
        
        
        AuditlogRecorder auditMgr = getAuditlogRecorder();
        // The recorder receives the finished record with null as its second argument, as in every
        // writer of this class.
        auditMgr.recordAuditLogMessage(auditMO, null);
        
        
    }
    
    /**
     * Same as the five-argument status writer, but also stores jobId and derives the status text
     * with a nested conditional: 0 gives "Success", 1 gives "Failure", anything else " ".
     */
    public static void setAuditLogRecordRaw(HttpServletRequest request, ArrayList<ModifiedObjectTO> targetList, String taskClassString, int jobId, String description, int status)
    {
        HttpServletRequest req = null;
        JmpPrincipal p = null;
        if ( request == null)
        {
            req = JxAbstractServlet.getCurrentRequest();
            
        }
        else
        {
            req = request;
        }

        p = (JmpPrincipal) req.getUserPrincipal();

        long timestamp = System.currentTimeMillis();
        
        AuditlogTO auditMO = new AuditlogTO();
       

        auditMO.setUserName(p.getName());
        auditMO.setUserIpAddr(p.getRemoteAddr());
        
        auditMO.setTimeStamp(timestamp);
        auditMO.setExecResult(status == 0 ? "Success" : status == 1 ? "Failure" : " ");
        auditMO.setCorrelationTag(getUniqueSessionId());
        auditMO.setJobId(jobId);
        
        if ( description != null )
        {
            auditMO.setDescription(description);
        }
        else
        {
            auditMO.setDescription("Please give me description");
        }
        
        ArrayList<String> list =getTaskWSAppTitles( taskClassString);
        if ( list != null && list.size() > 0)
        {
            
            auditMO.setTaskName( list.get(0) );
            auditMO.setWorkSpaceName( list.get(1) );
            auditMO.setApplicationName( list.get(2) );

            
        }
        else
        {
            auditMO.setTaskName(taskClassString);
            auditMO.setWorkSpaceName( "");
            auditMO.setApplicationName( "");
            
        }
        
        auditMO.setTargetList(targetList);
        
        
        
        AuditlogRecorder auditMgr = getAuditlogRecorder();
        auditMgr.recordAuditLogMessage(auditMO, null);
        
        
    }
    
    /**
     * Writer for callers that already know the task, workspace and application names, so no title
     * lookup is made. Unlike the class-string writers it reads the correlation tag from the HTTP
     * session attribute under REQ_ATTR_USERSSO, not from the request attribute.
     */
    public static void setAuditLogRecordRaw(HttpServletRequest request, ArrayList<ModifiedObjectTO> targetList, String taskName, String workspaceName, String appName, String description, int status)
    {
    	HttpServletRequest req = null;
    	JmpPrincipal p = null;
    	if ( request == null)
    	{
    		req = JxAbstractServlet.getCurrentRequest();
    		// The parameter is reassigned so the session read below also works when no request was
    		// passed in.
    		request = req;
    	}
    	else
    	{
    		req = request;
    	}

		p = (JmpPrincipal) req.getUserPrincipal();


        long timestamp = System.currentTimeMillis();
        
        String status_string = " ";
        
    	if ( status == 0)
    	{
    		status_string = "Success";
    	}
    	
    	else if ( status == 1)
    	{
    		status_string = "Failure";
    	}
        
    	AuditlogTO auditMO = new AuditlogTO();
       

        auditMO.setUserName(p.getName());
        auditMO.setUserIpAddr(p.getRemoteAddr());
        auditMO.setTimeStamp(timestamp);
        auditMO.setExecResult(status_string);
        auditMO.setCorrelationTag((String)request.getSession().getAttribute(JxServletUtils.REQ_ATTR_USERSSO));
        
        if ( description != null )
        {
        	auditMO.setDescription(description);
        }
        else
        {
        	auditMO.setDescription("Please give me description");
        }
        
        auditMO.setTaskName(taskName);
        auditMO.setWorkSpaceName(workspaceName);
        auditMO.setApplicationName(appName);
        
        // A null target list is replaced by an empty one before it is stored on the record.
        if ( targetList == null)
        {
        	targetList = new ArrayList<ModifiedObjectTO>();
        }
    	auditMO.setTargetList(targetList);
        
        
        
        AuditlogRecorder auditMgr = getAuditlogRecorder();
    	auditMgr.recordAuditLogMessage(auditMO, null);
        
        
    }
    
    
    /**
     * Looks up the remote audit recorder through JNDI on every call; if the lookup throws, the
     * stack trace is printed and null is returned.
     */
    public static AuditlogRecorder getAuditlogRecorder( )
    {
    	
        AuditlogRecorder auditMgr = null;
        try {
        	
            final String jndiPath = "cmp.sm.AuditlogRecorderEJB.remote";
            auditMgr = (AuditlogRecorder) JxServiceLocator.lookup(jndiPath);
        	

		} catch (Exception e) {
			e.printStackTrace();
		}
        
        return auditMgr;
    }
    
    /**
     * Converts each managed object into a ModifiedObjectTO holding its name, concrete class name
     * and audit detail; a null or empty list yields an empty target list. The three static list
     * overloads differ only in which raw writer they reach.
     */
    public static void setAuditLogRecord(ArrayList<AbstractManagedObject> moList, String taskClassString, String description, boolean status)
    {
    	ArrayList<ModifiedObjectTO> targetList = new ArrayList<ModifiedObjectTO>();
    	
        if (moList != null && moList.size() > 0) {
            for (AbstractManagedObject mo : moList)
            {
            	ModifiedObjectTO target = new ModifiedObjectTO();
            	target.setModifiedObjectName(mo.getName());
            	target.setModifiedObjectType(mo.getClass().getName());
            	target.setModifiedObjectDetail( mo.getAuditDetail() );
            	
            	targetList.add(target);
            }
        }
        
        setAuditLogRecordRaw(targetList, taskClassString, description, status);
    }
    
    public static void setAuditLogRecord(ArrayList<AbstractManagedObject> moList, String taskClassString, int jobId, String description, boolean status)
    {
    	ArrayList<ModifiedObjectTO> targetList = new ArrayList<ModifiedObjectTO>();
    	
        if (moList != null && moList.size() > 0) {
            for (AbstractManagedObject mo : moList)
            {
            	ModifiedObjectTO target = new ModifiedObjectTO();
            	target.setModifiedObjectName(mo.getName());
            	target.setModifiedObjectType(mo.getClass().getName());
            	target.setModifiedObjectDetail( mo.getAuditDetail() );
            	
            	targetList.add(target);
            }
        }
        
        setAuditLogRecordRaw(targetList, taskClassString, jobId, description, status);
    }
    
    public static void setAuditLogRecord(ArrayList<AbstractManagedObject> moList, String taskClassString, String description, int status)
    {
    	ArrayList<ModifiedObjectTO> targetList = new ArrayList<ModifiedObjectTO>();
    	
        if (moList != null && moList.size() > 0) {
            for (AbstractManagedObject mo : moList)
            {
            	ModifiedObjectTO target = new ModifiedObjectTO();
            	target.setModifiedObjectName(mo.getName());
            	target.setModifiedObjectType(mo.getClass().getName());
            	target.setModifiedObjectDetail( mo.getAuditDetail() );
            	
            	targetList.add(target);
            }
        }
        setAuditLogRecordRaw(targetList, taskClassString, description, status);
        
    }
    
    
    /**
     * Instance overloads use the concrete subclass name as the task class string, so titles are
     * resolved for the action class actually running.
     */
    public void setAuditLogRecord(ArrayList<AbstractManagedObject> moList, String description, boolean status)
    {
    	String taskClassString = getClass().getName();
        
        setAuditLogRecord(moList, taskClassString, description, status);
    }
    
    public void setAuditLogRecord(ArrayList<AbstractManagedObject> moList, String description, int status)
    {
    	String taskClassString = getClass().getName();
        
        setAuditLogRecord(moList, taskClassString, description, status);
    }
    
    /**
     * write single audit report
     * @param mo AbstractManagedObject
     * @param taskClassString task name
     * @param description log message
     * @param status true/false
     */
    public static void setAuditLogRecord(AbstractManagedObject mo, String taskClassString, String description, boolean status)
    {
    	// The single object becomes a one-element list, so the list overload builds exactly one
    	// target entry from it.
    	ArrayList<AbstractManagedObject> targetList = new ArrayList<AbstractManagedObject>();
    	targetList.add(mo);
    	
    	setAuditLogRecord(targetList, taskClassString, description, status);
    }
    
    public static void setAuditLogRecord(AbstractManagedObject mo, String taskClassString, String description, int status)
    {
    	ArrayList<AbstractManagedObject> targetList = new ArrayList<AbstractManagedObject>();
    	targetList.add(mo); 
    	
        setAuditLogRecord(targetList, taskClassString, description, status);
    }
    
    /**
     * write single audit report
     * 
     * @param mo AbstractManagedObject
     * @param description log message
     * @param status true/false
     */
    public void setAuditLogRecord(AbstractManagedObject mo, String description, boolean status)
    {
    	String taskClassString = getClass().getName();
    	
    	ArrayList<AbstractManagedObject> targetList = new ArrayList<AbstractManagedObject>();
    	targetList.add(mo);
        
        setAuditLogRecord(targetList, taskClassString, description, status);
    }
    
    /**
     * write single audit report
     * 
     * @param mo AbstractManagedObject
     * @param description log message
     * @param status true/false
     */
    public void setAuditLogRecord(AbstractManagedObject mo, String description, int status)
    {
    	String taskClassString = getClass().getName();
        
    	ArrayList<AbstractManagedObject> targetList = new ArrayList<AbstractManagedObject>();
    	targetList.add(mo);        
        
    	setAuditLogRecord(targetList, taskClassString, description, status);
    }
    
    /**
     * Request-based overloads record no modified objects: the target list is empty and the
     * principal comes from the given request.
     */
    public static void setAuditLogRecord(HttpServletRequest req, String taskClassString, String description, boolean status)
    {
    	ArrayList<ModifiedObjectTO> targetList = new ArrayList<ModifiedObjectTO>();
    	
    	setAuditLogRecordRaw(req, targetList, taskClassString, description, status);
        
    }
    
    public static void setAuditLogRecord(HttpServletRequest req, String taskClassString, String description, int status)
    {
    	ArrayList<ModifiedObjectTO> targetList = new ArrayList<ModifiedObjectTO>();
    	
    	setAuditLogRecordRaw(req, targetList, taskClassString, description, status);
    	
    }

    /**
     * Static form without objects: an empty object list leads to an empty target list under the
     * given task class.
     */
    public static void setAuditLogRecord(String taskClassString, String description, boolean status)
    {
        ArrayList<AbstractManagedObject> targetList = new ArrayList<AbstractManagedObject>();
        
        setAuditLogRecord(targetList, taskClassString, description, status);
    }
    
    /**
     * Parameter order differs here: appName comes before workspaceName, yet they are passed on in
     * workspace, application order. The object list is created empty, so the loop adds nothing and
     * the record carries an empty target list.
     */
    public static void setAuditLogRecord(String taskName, String description, String appName, String workspaceName, boolean status)
    {
    	ArrayList<AbstractManagedObject> moList = new ArrayList<AbstractManagedObject>();
    	
    	ArrayList<ModifiedObjectTO> targetList = new ArrayList<ModifiedObjectTO>();
    	 
        if (moList != null && moList.size() > 0) {
            for (AbstractManagedObject mo : moList)
            {
            	ModifiedObjectTO target = new ModifiedObjectTO();
            	target.setModifiedObjectName(mo.getName());
            	target.setModifiedObjectType(mo.getClass().getName());
            	target.setModifiedObjectDetail( mo.getAuditDetail() );
            	
            	targetList.add(target);
            }
        }
        int statusNum = status ? 0 : 1;
    	setAuditLogRecordRaw(null, targetList, taskName, workspaceName, appName, description, statusNum);
        
    }
    
    public static void setAuditLogRecord(String taskClassString, String description, int status)
    {
        ArrayList<AbstractManagedObject> targetList = new ArrayList<AbstractManagedObject>();
        
        setAuditLogRecord(targetList, taskClassString, description, status);
    }
    
    /**
     * Shortest form: empty target list, with the running subclass name as the task class.
     */
    public void setAuditLogRecord(String description, boolean status)
    {
    	String taskClassString = getClass().getName();
        
        ArrayList<AbstractManagedObject> targetList = new ArrayList<AbstractManagedObject>();
        
        setAuditLogRecord(targetList, taskClassString, description, status);
    }
    
    public void setAuditLogRecord(String description, int status)
    {
    	String taskClassString = getClass().getName();

        ArrayList<AbstractManagedObject> targetList = new ArrayList<AbstractManagedObject>();
        
        setAuditLogRecord(targetList, taskClassString, description, status);
    }
    
    /**
     * Looks up the paradigm manager bean and returns its title list for the class string; callers
     * treat null or an empty list as a task with no known titles.
     */
    public static ArrayList<String> getTaskWSAppTitles(String actionClassString)
    {
    	ParadigmManager pMgr = (ParadigmManager) JxServiceLocator.lookup("cmp.sm.ParadigmManagerEJB");

        return pMgr.getTaskWSAppTitles(actionClassString);
    	
    }
    
    /**
     * Writes a job record through recordAuditLogJobMessage instead of recordAuditLogMessage. No
     * execution result is set, and when taskClassString is null the task, workspace and
     * application names stay unset.
     */
    public static void setAuditLogJobRecord(HttpServletRequest request, String taskClassString, int jobId, String description)
    {
    	HttpServletRequest req = null;
    	JmpPrincipal p = null;
    	if ( request == null )
    	{
    		req = JxAbstractServlet.getCurrentRequest();
    	}
    	else
    	{
    		req =request;
    	}
        
		try {		
        // The principal is read from the current servlet request; if the direct cast throws
        // ClassCastException, JmpPrincipal.manualCast converts the principal instead.
        p = (JmpPrincipal) JxAbstractServlet.getCurrentRequest().getUserPrincipal();
        } catch (ClassCastException cce) {
        	p = JmpPrincipal.manualCast(JxAbstractServlet.getCurrentRequest().getUserPrincipal());
        }


        long timestamp = System.currentTimeMillis();
        
        AuditlogTO auditMO = new AuditlogTO();

        auditMO.setUserName(p.getName());
        auditMO.setUserIpAddr(p.getRemoteAddr());
        
        auditMO.setTimeStamp(timestamp);

        auditMO.setCorrelationTag(getUniqueSessionId());
        
        if ( description != null )
        {
            auditMO.setDescription(description);
        }
        else
        {
            // A null description defaults to a fixed text marking the record as a job.
            auditMO.setDescription("This task is a Job");
        }
        
        auditMO.setJobId(jobId);
        
        
        if ( taskClassString != null)
        {
        	ArrayList<String> list =getTaskWSAppTitles( taskClassString);
        	if ( list != null && list.size() > 0)
        	{

        		auditMO.setTaskName( list.get(0) );
        		auditMO.setWorkSpaceName( list.get(1) );
        		auditMO.setApplicationName( list.get(2) );


        	}
        	else
        	{
        		auditMO.setTaskName(taskClassString);
        		auditMO.setWorkSpaceName( "");
        		auditMO.setApplicationName( "");

        	}
        }   
        AuditlogRecorder auditMgr = getAuditlogRecorder();
        auditMgr.recordAuditLogJobMessage(auditMO, null);
        

    }
    
    /**
     * A null class string defaults to the running subclass name; casting null to
     * HttpServletRequest selects the request-taking overload among the static job writers.
     */
    public void setAuditLogJobRecord(String taskClassString, int jobId, String description)
    {   
        if ( taskClassString == null )
        {
        	taskClassString = getClass().getName(); 
        }

    	setAuditLogJobRecord((HttpServletRequest)null, taskClassString, jobId, description);
    }
    
    /**
     * Job record with explicit names and no title lookup; like the named audit writer, its
     * correlation tag comes from the session attribute under REQ_ATTR_USERSSO.
     */
    public static void setAuditLogJobRecord(HttpServletRequest request, String taskName, String workspaceName, String appName, String description, int jobId)
    {
    	HttpServletRequest req = null;
    	JmpPrincipal p = null;
    	if ( request == null)
    	{
    		req = JxAbstractServlet.getCurrentRequest();
    	}
    	else
    	{
    		req = request;
    	}

		p = (JmpPrincipal) req.getUserPrincipal();



        long timestamp = System.currentTimeMillis();
        
        AuditlogTO auditMO = new AuditlogTO();

        auditMO.setUserName(p.getName());
        auditMO.setUserIpAddr(p.getRemoteAddr());
        auditMO.setTimeStamp(timestamp);

        auditMO.setCorrelationTag((String)req.getSession().getAttribute(JxServletUtils.REQ_ATTR_USERSSO));
        
        if ( description != null )
        {
            auditMO.setDescription(description);
        }
        else
        {
            auditMO.setDescription("This task is a Job");
        }
        
        auditMO.setJobId(jobId);
        auditMO.setTaskName(taskName);
        auditMO.setWorkSpaceName(workspaceName);
        auditMO.setApplicationName(appName);
        
        AuditlogRecorder auditMgr = getAuditlogRecorder();
        auditMgr.recordAuditLogJobMessage(auditMO, null);

    }

    /**
     * Case-insensitive match against eleven save event ids; a null eventId matches none, because
     * equalsIgnoreCase(null) returns false.
     */
    public static final boolean isSaveData(String eventId)
    {
        return "submit".equalsIgnoreCase(eventId)
                || "refreshsubmit".equalsIgnoreCase(eventId)
                || "fileuploadsubmit".equalsIgnoreCase(eventId)
                || "submitrefresh".equalsIgnoreCase(eventId)
                || "gesubmit".equalsIgnoreCase(eventId)
                || "statesubmit".equalsIgnoreCase(eventId)
                || "linktasksubmit".equalsIgnoreCase(eventId)
                || "linkconnectionprofiletasksubmit".equalsIgnoreCase(eventId)
                || "finish".equalsIgnoreCase(eventId)
                || "simplesubmit".equalsIgnoreCase(eventId)
                || "roweditorsubmit".equalsIgnoreCase(eventId);
    }
    
    /**
     * "load" and "loadstate" in any letter case count as load events.
     */
    public static boolean isLoadData(String eventId)
    {
        return "load".equalsIgnoreCase(eventId)
                || "loadstate".equalsIgnoreCase(eventId);
    }
    
    public static boolean isCleanUp(String eventId)
    {
        return "cleanUp".equalsIgnoreCase(eventId);
    }
    
    /**
     * Branch order decides which hook handles an id: save ids are tested first, then load ids,
     * then the single-id checks. Any unmatched id, null included, reaches constructUI; e.g.
     * "REFRESHUI" goes to refreshUI, while "build" goes to constructUI after the authentication
     * check. Save, cancel, cleanUp and delete leave the returned string empty.
     */
    protected String performAction(String eventData, String eventId)
    {
        String returnString = "";
        if (isSaveData(eventId)) {
            saveData(eventData);
        } else if (isLoadData(eventId)) {
            returnString = loadData();
        } else if ("checkCondition".equalsIgnoreCase(eventId)) {
            returnString = loadActionStateData();
        } else if ("cancel".equalsIgnoreCase(eventId)) {
            cancelData();
        } else if ("refreshui".equalsIgnoreCase(eventId)) {
            returnString = refreshUI(eventData);
        } else if ("constructpartialui".equalsIgnoreCase(eventId)) {
            returnString = constructPartialUI(eventData);
        } else if ("filter".equalsIgnoreCase(eventId)) {
            returnString = filterData(eventData);
        } else if (isCleanUp(eventId)) {
            cleanUp(eventData);
        } else if ("flowsubmit".equalsIgnoreCase(eventId)) {
            returnString = flowSubmit(eventData);
        } else if ("delete".equalsIgnoreCase(eventId)) {
            deleteData(eventData);
        } else if ("loadpartial".equalsIgnoreCase(eventId)) {
            returnString = loadPartial(eventData);
        } else if ("checkRightClickMenuCondition".equalsIgnoreCase(eventId)) {
            returnString = checkRightClickMenuCondition(eventData);

        }
        else
        {
        	try {
        		// The authentication check is skipped when isDebugInWar reports true.
        		if(!JxAbstractServlet.isDebugInWar())
        		{	
        			JmpSecurityAction.isMeAuthenticated();
        		}	
                returnString = constructUI();
            } catch (JxException e) {
                // JxException is rethrown unchanged, keeping its own message code.
                throw e;
            } catch (EJBException ejbe) {
                // Only an EJBException whose trimmed message equals "Authentication failure"
                // becomes a JxException: a disabled user gets the user-disabled code, anyone else
                // the generic authentication-failed code. Every other EJBException is rethrown as
                // is.
                String authFailure = "Authentication failure";
                if (ejbe.getMessage() != null && authFailure.equals(ejbe.getMessage().trim()) ) {
                    if ( JxRedirectServlet.isUserDisabled() ){
                        throw new JxException(CmpMessageCode.ERR_CMP_AUTHENTICATION_USER_DISABLED);                        
                    }else{ 
                        throw new JxException(CmpMessageCode.ERR_CMP_AUTHENTICATION_FAILED, new Object[]{"Authentication Failure"});
                    }
                }
                throw ejbe;
            }
        }
        
        return returnString;
    }
    
    /**
     * Asks the paradigm manager whether the task title is permitted in a fresh ApiContext; returns
     * false when the lookup yields null.
     */
    private boolean isAllowedTask(String taskTitle) {
		ParadigmManager pm = (ParadigmManager) JxServiceLocator.lookup("cmp.sm.ParadigmManagerEJB");
		boolean isAllowedTask = false;
		if (pm != null) {
			ApiContext apictx = new ApiContext();
			isAllowedTask = pm.isPermittedTask(taskTitle,apictx);
		}
		return isAllowedTask;
	}
    
    /**
     * Lets the subclass fill jsonObject via checkRightClickCondition, then copies each entry of
     * "enabledActions" into the result. Entries with checkRole true that are not already disabled
     * get "disable" set to the inverse of the permission check; e.g.
     * {"checkRole":true,"taskTitle":"T"} for a task the user may not run gains "disable":true.
     */
    private String checkRightClickMenuCondition( String eventData)
    {
    	JSONArray resultArray = new JSONArray();
    	try {
    		JSONObject jsonObject = new JSONObject();
    		checkRightClickCondition(eventData, jsonObject);
    		if(jsonObject.has("enabledActions")){
    			JSONArray enabledActions = jsonObject.getJSONArray("enabledActions");
    			for (int i =0;i<enabledActions.length();i++)
    			{
    				JSONObject actionObj = enabledActions.getJSONObject(i);
    				// An entry with checkRole true must carry taskTitle; without it getString
    				// throws JSONException, which ends the loop.
    				if(actionObj.has("checkRole") && actionObj.getBoolean("checkRole")){
    					String taskTitle = actionObj.getString("taskTitle");
    					if(!(actionObj.has("disable") && actionObj.getBoolean("disable"))){ 
    						actionObj.put("disable", !(isAllowedTask(taskTitle)));
    					}	
    				}
    				resultArray.put(actionObj);
    			}
    		}
    			
		} catch (JSONException e) {
			// On a JSON error the stack trace is printed and the entries copied so far are still
			// returned.
			e.printStackTrace();
		}
    	
    	// Without "enabledActions" the result is the empty array "[]".
    	return resultArray.toString();
    }
    
    /**
     * Hook for subclasses to put an "enabledActions" array into jsonObject; the default adds
     * nothing, so the menu check returns "[]".
     */
    protected JSONObject checkRightClickCondition( String eventdata ,
    		   									   JSONObject jsonObject) 
    {
    	return jsonObject;
    }
    
    /**
     * Default answer to the "checkCondition" event; subclasses override it to report action state.
     */
    public String loadActionStateData()
    {
        return "";
    }
    
    /**
     * Hook for the "cleanUp" event; the default does nothing and the dispatch returns "".
     */
    protected void cleanUp( String eventData)
    {
    }
    
    /**
     * Default reaction to the "cancel" event does nothing.
     */
    @Override
    public void cancelData()
    {
    }
    
    public String filterData( String eventData)
    {
        return "";
    }
    
    /**
     * Builds a fresh refresh model on each call: actionNeeded can veto it with "", items is
     * replaced by a new list so nothing carries over from an earlier refresh, buildUIRefreshModel
     * fills it, and the list is stored under "items" before postProcessingAction runs and the
     * model is serialized to JSON.
     */
    public String refreshUI( String eventData)
    {
        if ( !actionNeeded(eventData))
        {
            return "";
        }

        JxUIModelDef refreshModelDef = JxUIModelDef
                .createChild("UIRefreshModelDef", true, null);
        items = new ArrayList<JxUIModelProperty>();
        buildUIRefreshModel( eventData);
        refreshModelDef.putProperty(JxUIModelProperty
                .createCollectionProperty(ITEMS, items, null, false));
        postProcessingAction( eventData);
        return new JxUIModelDefJSONExternalizer()
                .toString(refreshModelDef);
        
    }
    
    public String constructPartialUI( String eventData)
    {
        return "";
    }
    
    public String flowSubmit( String eventData)
    {
        return "";
    }
    
    public void deleteData( String eventData)
    {
    }
    
    public String loadPartial( String eventData)
    {
        return "";
    }
    
    /**
     * Increments the usage counter of the task whose title matches the
     * current event id.
     */
    private void updateFrequentTask()    	
    {
    	JxWebCache session = JxAbstractServlet.getCurrentJxWebCache();
    	// The event id, not the event source, is the task title to match; a null id becomes "".
    	String data = getRequest().getEvent().getEventId() != null ? getRequest().getEvent().getEventId().toString() : "";
    	
        // Requires an existing web cache; without one a JMPRuntimeException is thrown before any
        // lookup.
        if (session == null) {
            throw new JMPRuntimeException("FreqTaskBuilder: Should have http session created already. Error!");
        }

    	System.out.println("data is " + data);
    	
    	ParadigmManager pMgr = (ParadigmManager) JxServiceLocator.lookup("cmp.sm.ParadigmManagerEJB.remote");
        ArrayList<Task> tasks = pMgr.getAvailableTasks();
 		
        // Only the first task whose title equals the event id is counted. The session manager bean
        // is cached in the web cache under its simple class name, so its JNDI lookup runs once per
        // cache; an exception for one task is printed and the loop moves on.
        for(Task ts : tasks)
        {
        	try { 	 
	        	if (ts.getTitle() != null && ts.getTitle().equals(data))
	        	{ 
	            	PersistentUserSessionManager pm = (PersistentUserSessionManager)session.getAttribute(PersistentUserSessionManager.class.getSimpleName());
	            	if (pm == null)
	    			{
	    				pm = (PersistentUserSessionManager) JxServiceLocator.lookup("cmp.sm.PersistentUserSessionManagerEJB.remote");
	    				session.setAttribute(PersistentUserSessionManager.class.getSimpleName(), pm);
	    			}
	            	
	            	pm.incrementTaskCounter(ts);
	           	    break;
	        	}
            }
        	catch (Exception e) {
            	e.printStackTrace();
            }
        }
    }    
    
    /**
     * Hook where subclasses add refresh actions, usually via setRefreshAction, setVisible,
     * setDisabled and the value setters; it runs only inside refreshUI, after items has been set.
     */
    public void buildUIRefreshModel( String eventData)
    {
    }
    
    protected JxActionRequest getRequest()
    {
        return request;
    }
    
    protected void setRequest(JxActionRequest req)
    {
        request = req;
    }
    /**
     * set action
     * 
     * @param itemModelDef - JxUIModelDef
     * @param method - String
     * @param args - Object[]
     */
    public void setRefreshAction(JxUIModelDef itemModelDef, String method,
            Object[] args)
    {
        // Finds or creates the entry for the item's path, then appends one action map to its
        // ACTIONS list. Each argument becomes a map with its toString under VALUE; null or empty
        // args leave ARGS out. E.g. setVisible(item, false) appends {method: "setVisible", args:
        // [{value: "false"}]}.
        JxUIModelProperty itemProp = findItemProperty(itemModelDef);
        @SuppressWarnings("unchecked")
        Map<String, JxUIModelProperty> map = (Map<String, JxUIModelProperty>) itemProp
                .getValue();
        @SuppressWarnings("unchecked")
        ArrayList<JxUIModelProperty> actions = (ArrayList<JxUIModelProperty>) map
                .get(ACTIONS).getValue();
        Map<String, JxUIModelProperty> actionMap = new HashMap<String, JxUIModelProperty>();
        actionMap.put(METHOD, JxUIModelProperty.createStringProperty(METHOD,
                method, null, false));
        if (args != null && args.length > 0) {
            ArrayList<JxUIModelProperty> argList = new ArrayList<JxUIModelProperty>();
            for (int i = 0; i < args.length; i++) {
                Map<String, JxUIModelProperty> valueMap = new HashMap<String, JxUIModelProperty>();
                valueMap.put(VALUE, JxUIModelProperty.createStringProperty(
                        VALUE, args[i].toString(), null, false));
                argList.add(JxUIModelProperty.createMapProperty("", valueMap,
                        null, false));
                actionMap.put(ARGS,
                        JxUIModelProperty.createCollectionProperty(ARGS,
                                argList, null, false));
            }
        }
        actions.add(JxUIModelProperty.createMapProperty("", actionMap, null,
                false));
    }
    /**
     * Hook for setting a list of refresh actions; does nothing by default.
     * 
     * @param itemModelDef - JxUIModelDef
     * @param methods - List
     */
    protected void setRefreshActionList(JxUIModelDef itemModelDef, List methods)
    {
    }
    
    
    public void setVisible(JxUIModelDef itemModelDef, boolean value)
    {
        setRefreshAction(itemModelDef, SETVISIBLE, new String[]{value ? "true"
                : "false"});
    }
    
    public void hide(JxUIModelDef itemModelDef)
    {
        setRefreshAction(itemModelDef, SETVISIBLE, new String[]{"false"});
    }
    
    public void show(JxUIModelDef itemModelDef)
    {
        setRefreshAction(itemModelDef, SETVISIBLE, new String[]{"true"});
    }
    
    public void setDisabled(JxUIModelDef itemModelDef, boolean value)
    {
        setRefreshAction(itemModelDef, SETDISABLED, new String[]{value ? "true"
                : "false"});
    }
    
    /**
     * value must be non-null, since its toString is called here; the same holds for the min and
     * max setters below.
     */
    public void setSimpleValue(JxUIModelDef itemModelDef, Object value)
    {
        setRefreshAction(itemModelDef, SETVALUE,
                new Object[]{value.toString()});
    }
    
    public void setMinValue(JxUIModelDef itemModelDef, Object value)
    {
        setRefreshAction(itemModelDef, SETMINVALUE,
                new Object[]{value.toString()});
    }
    
    public void setMaxValue(JxUIModelDef itemModelDef, Object value)
    {
        setRefreshAction(itemModelDef, SETMAXVALUE,
                new Object[]{value.toString()});
    }

    
    /**
     * Linear search of items for an entry whose PATH string equals the item's PATH property; if
     * none matches, an entry with that path and an empty actions list is created and appended, so
     * later calls for the same path share it. E.g. two hide calls on path "a/b" give one item
     * holding two actions.
     */
    private JxUIModelProperty findItemProperty(JxUIModelDef mDef)
    {
        mDef.getSchemaPath();
        for (JxUIModelProperty prop : items) {
            @SuppressWarnings("unchecked")
            Map<String, JxUIModelProperty> itemMap = (Map<String, JxUIModelProperty>) prop
                    .getValue();
            if (itemMap != null
                    && itemMap
                            .get(PATH)
                            .getValue()
                            .toString()
                            .equals(mDef.getProperty(PATH).getValue()
                                    .toString())) {
                return prop;
            }
        }
        Map<String, JxUIModelProperty> map = new HashMap<String, JxUIModelProperty>();
        map.put(PATH, JxUIModelProperty.createStringProperty(PATH, mDef
                .getProperty(PATH).getValue().toString(), null, false));
        java.util.Collection<JxUIModelProperty> actions = new ArrayList<JxUIModelProperty>();
        map.put(ACTIONS, JxUIModelProperty.createCollectionProperty(ACTIONS,
                actions, null, false));
        JxUIModelProperty retProp = JxUIModelProperty.createMapProperty("", map,
                null, false);
        items.add(retProp);
        return retProp;
    }
    
    /**
     * Default lets every refresh proceed; an override returning false makes refreshUI return ""
     * without building anything.
     */
    protected boolean actionNeeded( String eventData)
    {
        return true;
    }
    
    /**
     * Hook run after the items are attached to the model and before it is serialized; the default
     * does nothing.
     */
    protected void postProcessingAction( String eventData)
    {
        
    }

    /**
     * Reads the attribute under REQ_ATTR_USERSSO from the current request; the audit writers use
     * it as the correlation tag, and it is null when the attribute is unset.
     */
    public static String getUniqueSessionId()
    {
        return (String)JxAbstractServlet.getCurrentRequest().getAttribute(JxServletUtils.REQ_ATTR_USERSSO);
    }

	/**
	 * Maps the grid column "DomainName" to the filter field "domainId"; a new map is built on each
	 * call.
	 */
	public HashMap<String, String> getFilterColumnNameMap() {
		HashMap<String, String>  map = new HashMap<String, String>();
		map.put("DomainName", "domainId");
		return map;
	}

	/**
	 * Only "DomainName", in any letter case, is converted; every other column keeps the GUI value.
	 */
	public String converColumnFilterValue(String columnname, String guiValue) {
		if(columnname.equalsIgnoreCase("DomainName")){
			return converColumnFilterDomainValue(guiValue);
		}else{
			return guiValue;
		}

	}
	/**
	 * Resolves the typed domain text against the user's domain tree into ids and strips the
	 * brackets from the set's text form, e.g. a set printing as "[3, 7]" becomes "3, 7". With no
	 * matching ids the DB_IS_NULL marker is returned instead.
	 */
	protected String converColumnFilterDomainValue(String guiValue){

       JmpPrincipal jmpPrincipal = (JmpPrincipal)JxAbstractServlet.getCurrentRequest().getUserPrincipal();
    	DomainMO domainTree = jmpPrincipal.getDomainTree();
    	Set<Integer> domainIds = DomainPermissionEvaluator.getDomainIds(guiValue, domainTree);
    	if(domainIds != null && domainIds.size()>0){
    		return domainIds.toString().substring(1, domainIds.toString().length()-1);
    	}
    	return JxGridColumnFilterConfig.DB_IS_NULL;
    
	}
	 /**
	  * Takes the first usable address from X-Forwarded-For, then Proxy-Client-IP, then
	  * WL-Proxy-Client-IP, then the request's remote address; a header is unusable when absent,
	  * empty or "unknown" in any case. E.g. X-Forwarded-For set to "unknown" falls through to
	  * Proxy-Client-IP, and a header value is returned whole, even when it lists several
	  * addresses.
	  */
	 public String getClientAddress() 
		{
			HttpServletRequest request = JxAbstractServlet.getCurrentRequest();
		    String ip = request.getHeader("X-Forwarded-For");
		    if (ip == null || ip.length() == 0 || ip.equalsIgnoreCase("unknown")) {
		        ip = request.getHeader("Proxy-Client-IP");
		    }
		    if (ip == null || ip.length() == 0 || ip.equalsIgnoreCase("unknown")) {
		        ip = request.getHeader("WL-Proxy-Client-IP");
		    }
		    if (ip == null || ip.length() == 0 || ip.equalsIgnoreCase("unknown")) {
		        ip = request.getRemoteAddr();
		    }
		    return ip;
		}
}
