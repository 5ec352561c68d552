/*
 * Handles JSON action requests. The browser ID is stored on the request before the base class
 * processes the post, and each call to doInternalPost resolves an action by name, runs it and
 * writes its JSON. Client timezone and locale parameters are copied into a global web cache on
 * each request. Static helpers build action URLs. Private helpers package exceptions, format
 * request and exception log text, and keep a bounded list of recent error messages in the same
 * cache.
 */
package net.jalnero.common.client.server;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.jalnero.common.client.JxException;
import net.jalnero.common.client.action.JxAction;
import net.jalnero.common.client.action.JxActionEvent;
import net.jalnero.common.client.action.JxActionFactory;
import net.jalnero.common.client.action.JxActionRequest;
import net.jalnero.common.client.action.JxActionResponse;
import net.jalnero.common.client.json.JSON2MapCreator;
import net.jalnero.jmp.constant.CommonMessageCode;
import net.jalnero.jmp.constant.MessageCode;
import net.jalnero.jmp.constant.cmp.CmpMessageCode;
import net.jalnero.jmp.tracer.ThreadTracer;

import org.jboss.logging.Logger;

public class JxServlet extends JxAbstractServlet {
    private static final long serialVersionUID = -357468698701191841L;

    private static Logger logger = Logger.getLogger(JxServlet.class);
    
    /**
     * Static, so one value is shared by every servlet instance and request thread.
     */
    private static String screen="";
    private static Object passwordRuleHandler;

    /**
     * Stores the browser ID as a request attribute before delegating to the base class, so the
     * attribute is already present for anything the base class runs.
     */
    public void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
        String browserId = JxServletUtils.getCurrentBrowserID(request);
        request.setAttribute(JxServletUtils.REQ_ATTR_BROWSERID, browserId);

        super.doPost(request, response);
    }

    /**
     * Validates input, records the action name with the thread tracer, then resolves and runs the
     * action and writes a JSON body. Any exception replaces the body with whatever
     * postProcessResponse builds from it.
     */
    protected void doInternalPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
        
        JxServletUtils.validInputParam(request);
        
        String actionString = JxServletUtils.getParamByKey(request, "action");

        ThreadTracer.getInstance().setCallMethod(actionString);
        
        String[] webcacheParams = {
                                   "timezone_jan1", "timezoneoffset_jan1",
                                   "timezone_jul1", "timezoneoffset_jul1", "locale"          
        }; 

        // Only parameters present on the request are copied, so earlier cached values survive
        // requests that omit them.
        for (String webcacheParam : webcacheParams)
        {
            String param = JxServletUtils.getParamByKey(request, webcacheParam);
            if (param != null)
            {
                getCurrentGlobalJxWebCache().setAttribute(webcacheParam, param);
            }
        }
        // for http 1.1 request.
        response.addHeader("Cache-control", "no-store");
        response.addHeader("Pragma", "no-cache"); // for http 1.0 request.

        // The content type is set before getWriter so the writer is created with it in effect.
        response.setContentType("application/json");
        Writer out = response.getWriter();

        String returnValue = null;

        try {
            if (actionString != null) {
                // The subclass hook gets the first chance; the factory is used only when the hook
                // returns null.
                JxAction action = getJxAction(actionString);
                if (action == null) {
                    action = JxActionFactory.createAction(actionString);
                }
                if (action != null) {
                    JxActionResponse actionResponse = action.performAction(createActionRequest(actionString, request));
                    
                    if (actionResponse == null) {
                        // no response body
                        returnValue = "";
                    } else {
                        // A non-null response is serialised through its own toJSON.
                        returnValue = actionResponse.toJSON();
                    }
                } else {
                    // Unknown action names and a missing action parameter both yield a failure
                    // object whose message comes from MessageCode.
                    returnValue = "{success: 'false', message: '" + MessageCode.getMessage(CmpMessageCode.ERR_CMP_INVALID_ACTION) + "'}";
                }
            } else {
                returnValue = "{success: 'false', message: '" + MessageCode.getMessage(CmpMessageCode.ERR_CMP_ACTION_NOT_SPECIFIED) + "'}";
            }

            // post process response
            JxServletUtils.postProcessResponse(request, returnValue, null, logger);
        } catch (Exception e) {
            // resetBuffer discards any body content buffered so far but keeps headers and status.
            // It throws IllegalStateException if the response was already committed.
            response.resetBuffer();
            returnValue = JxServletUtils.postProcessResponse(request, null, e, logger);
        }

        // On the success path the body is the value built above; on the exception path it is the
        // value returned by postProcessResponse.
        out.write(returnValue);
    }

    /**
     * constructing action request based on the user context and the action key
     * 
     * @param actionString String
     * @param request the http servlet request
     * @return JxActionRequest
     */
    protected JxActionRequest createActionRequest(String actionString, HttpServletRequest request) {
        String eventIdString = JxServletUtils.getParamByKey(request, "eventId");
        String subEventIdString = JxServletUtils.getParamByKey(request, "subEventId");
        String partialRefreshPathString = JxServletUtils.getParamByKey(request, "partialRefreshPath");
        String moClassString = JxServletUtils.getParamByKey(request, "moClassType");

        JxActionEvent event = new JxActionEvent(

            eventIdString, subEventIdString, JxServletUtils.getParamByKey(request, "properties"), partialRefreshPathString, moClassString);
        String customParam = JxServletUtils.getParamByKey(request, "customParameters");
        // Custom parameters are parsed only when non-empty, so the event keeps its defaults when
        // the parameter is absent or "".
        if (customParam != null && customParam.length() > 0) {
            event.setCustomParameters(JSON2MapCreator.fromString(customParam));
        }
        JxActionRequest req = new JxActionRequest(actionString, event, request);
        return req;
    }

    /**
     * This function will be overriden to support the action classes supplied outside of this framework.
     * 
     * @param actionString
     * @return JxAction
     */
    protected JxAction getJxAction(String actionString) {
        // Returns null here, so every action is created by JxActionFactory unless a subclass
        // overrides this.
        return null;
    }

    /**
     * When custom programmer wants to create the url to be used as helREF, he/sh needs to build the action URL.
     * For convenience and also to control valid URL, this helper function is provided.
     * 
     * @param actionCls the action class whose canonical name is the action key
     * @return the full URL string.
     */
    public static final String constructActionURL(Class actionCls) {
        return constructActionURL(actionCls.getCanonicalName());
    }
    
    public static final String constructActionURL(String actionKey) {
        // For key "a.b.MyAction" the result is the prefix followed by "?action=a.b.MyAction".
        StringBuffer sb = JxAbstractServlet.constructReturnURLPrefix();
        sb.append('?');
        sb.append("action")
          .append('=')
          .append(actionKey);
        return sb.toString();
    }

    /**
     * @see JxServlet#constructActionURL(java.lang.String) 
     */
    public static final String constructActionURL(String actionKey, Map<String, String> params) {
        StringBuffer sb = new StringBuffer(constructActionURL(actionKey));
        // Keys and values are appended as given, without URL encoding, in the map's iteration
        // order.
        for (Map.Entry<String, String> entry: params.entrySet()) {
            sb.append("&").append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    /**
     * Returns a JxException unchanged. Any other exception is wrapped with ERR_UNCAUGHT_EXCEPTION,
     * its message as the single argument (or "" when null), and is kept as the original throwable.
     */
    private static JxException packageException(Exception origE) {
        if (origE instanceof JxException) {
            return (JxException)origE;
        }

        JxException e = new JxException(CommonMessageCode.ERR_UNCAUGHT_EXCEPTION, 
                                        new Object[] {origE.getMessage() == null ? "" : origE.getMessage()});
        e.setOriginalThrowable(origE);
        
        return e;
        
    }

    /**
     * Appends the session user key, the browser ID and a fixed list of request parameters, one
     * "name = value," per parameter, to the caller's buffer.
     */
    private void logRequest(StringBuffer loggingMesg) {
        loggingMesg.append("Request for SessionID = ");
        loggingMesg.append(getCurrentUserKey());
        loggingMesg.append(" BrowserID = ");
        loggingMesg.append(getCurrentBrowserID());
        loggingMesg.append('\n');

        String[] webcacheParams = {
                                    "action", "eventId", "properties", 
                                    "timezone_jan1", "timezoneoffset_jan1",
                                   "timezone_jul1", "timezoneoffset_jul1", "locale"};

        HttpServletRequest request = getCurrentRequest();
        for (String webcacheParam : webcacheParams)
        {
            String param = JxServletUtils.getParamByKey(request, webcacheParam);
            // An absent parameter is appended as the text "null" by StringBuffer.append.
            loggingMesg
                .append(webcacheParam)
                .append(" = ")
                .append(param)
                .append(',');
        }

        loggingMesg.append('\n');
        
    }

    /**
     * Appends a stack trace to the buffer, preferring the wrapped original throwable. Returns true
     * only when such an original exists.
     */
    private boolean logException(JxException e, StringBuffer loggingMesg) {
        boolean returnVal = false;
        
        StringWriter exceptionBuffer = new StringWriter();
        PrintWriter exceptionBufferPrint = new PrintWriter(exceptionBuffer);
        if (e.getOriginalThrowable() != null) {
            returnVal = true;
            e.getOriginalThrowable().printStackTrace(exceptionBufferPrint);
        } else {
            e.printStackTrace(exceptionBufferPrint);
        }
        exceptionBufferPrint.close();
        loggingMesg.append(exceptionBuffer.toString());
        loggingMesg.append("\n");

        return returnVal;
    }

    /**
     * Keeps at most ten recent messages in a Vector stored in the global web cache under
     * "Debug::Exceptions", creating the Vector on first use.
     */
    private void recordError(String message) {
        int MAX_SIZE = 10;
        Vector exceptions =
            (Vector)getCurrentGlobalJxWebCache().getAttribute("Debug::Exceptions");
        if (exceptions == null) {
            exceptions = new Vector(MAX_SIZE);
            getCurrentGlobalJxWebCache().setAttribute("Debug::Exceptions",
                                                                        exceptions);
        }

        // When the list is full the oldest entry is dropped first; the eleventh message removes
        // the first one, so the size stays at ten.
        if (exceptions.size() == MAX_SIZE) {
            exceptions.remove(0);

        }

        exceptions.add(message);
    }
    
    public static String getScreen() {
        return screen;
    }
    
    public static void setScreen(String screen) {
        JxServlet.screen = screen;
    }
    
    /**
     * Held as a plain Object in a static field, so callers must cast it and share one handler
     * across all instances.
     */
    public static Object getPasswordRuleHandler() {
        return passwordRuleHandler;
    }
    
    public static void setPasswordRuleHandler(Object passwordRuleHandler) {
        JxServlet.passwordRuleHandler = passwordRuleHandler;
    }    
}
