package net.jalnero.common.client.server;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ejb.EJBException;
import javax.servlet.ServletContext;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import net.jalnero.common.client.JxException;
import net.jalnero.common.client.JxInfoException;
import net.jalnero.common.client.json.JSONMakePretty;
import org.json.JSONObject;
import net.jalnero.jmp.cmp.sessionmgt.JxRedirectServlet;
import net.jalnero.jmp.cmp.systemService.session.UISessionInfoLookup;
import net.jalnero.jmp.cmp.validation.ValidationExceptions;
import net.jalnero.jmp.constant.CommonMessageCode;
import net.jalnero.jmp.constant.cmp.CmpMessageCode;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.jboss.logging.Logger;

/**
 * Utility class for Web servlet processing.
 *
 */
public class JxServletUtils {
	private static final Logger logger = Logger.getLogger(JxServletUtils.class);

	/**
	 * Request attribute names; REQ_ATTR_USERSSO is also used as a session attribute key by
	 * validateSession.
	 */
	public static String REQ_ATTR_SESSIONCACHE = "jx.sessioncache";
	public static String REQ_ATTR_GLOBALCACHE = "jx.globalcache";
	public static String REQ_ATTR_LOCALCACHE = "jx.localcache";
	
	public static String REQ_ATTR_BROWSERID = "jx.browserid";
	public static String REQ_ATTR_USERKEY = "jx.userkey";
	public static String REQ_ATTR_USERSSO = "jx.jsessionidsso";
    public static String REQ_ATTR_URLPREFIX = "jx.urlprefix";    
	public static String REQ_ATTR_EXP_FILTER = "jx.expfilter";
	
	
	
	/*
	 * Fetches the Local Cache attached to this Web App and request context.
	 */
    public static final JxWebCache getCurrentJxWebCache(HttpServletRequest request) {
    	// The cache is memoized in the request, so the session is consulted at most once per
    	// request.
    	JxWebCache result = null;
    	
    	//Retreive from the Current request from  current request, one is present
    	result = (JxWebCache) request.getAttribute(REQ_ATTR_LOCALCACHE);
    	
    	//Otherwise, retrieve from the session.
        if (result == null) {
        	// Never null here: a missing or non-numeric id comes back as "".
        	String browserId = getCurrentBrowserID(request); // not naturally in session so look in request then add to session.
        	if (browserId == null) {
        		return result;
        	}
        	
            ServletContext webCtx = request.getSession().getServletContext();
            // The name is the browser id plus the context path without its leading slash, e.g.
            // "123" and "/app" give "123app".
            String localCacheName = getWebCacheName(browserId, webCtx);
        	// One cache per browser id and web app, kept in the HTTP session.
        	result = getJxWebCache(localCacheName, request);
            request.setAttribute(REQ_ATTR_LOCALCACHE, result);
        }

    	return result;
    }
    
	/*
	 * Fetches the Global Cache attached to this Web App and request context.
	 */
    public static final JxWebCache getCurrentGlobalJxWebCache(HttpServletRequest request) {
    	JxWebCache result = null;

    	String browserId = getCurrentBrowserID(request); // not naturally in session so look in request then add to session.
        // For example, "123" gives "123global-" followed by the canonical JxWebCache class name.
        String globalCacheName = getGlobalCacheName(browserId);

        // If we switch between having an application in a server and the same application in a portal on the same session,
        // We need to rebind the Global Cache. When we try to cast the object we will reach a casting error, and the
        // cache is then converted and stored again.
        try {
        	result = (JxWebCache) request.getAttribute(REQ_ATTR_GLOBALCACHE);
        } catch (ClassCastException cce) {
            // This is a tricky thing here: JxWebCache class instance are from different class loader.
            result = JxWebCache.manualCast(request.getAttribute(REQ_ATTR_GLOBALCACHE));
            // Let's put this saved in to request and session atribute again.
            request.setAttribute(REQ_ATTR_GLOBALCACHE, result);
            // The session copy is rebound too, so later lookups by globalCacheName find the
            // converted instance.
            request.getSession().setAttribute(globalCacheName, result);
        }
        			
    	if (result == null) {
	        	if (browserId == null) {
	        		return result;
	        	}
	        	
	        	// Only reached when the request holds no global cache yet; the result is memoized
	        	// for the rest of the request.
	        	result = getJxWebCache(globalCacheName, request);
	            request.setAttribute(REQ_ATTR_GLOBALCACHE, result);
    	} 

    	return result;
    }

	/*
	 * Fetches the Session Cache attached to to this users HTTP session.
	 */
    public static final JxWebCache getCurrentSessionJxWebCache(HttpServletRequest request) {
    	JxWebCache result = null;
    	
    	/*
    	 * Cache is stored as an http session attribute and the request is the equivalent of the previous UI "window"
    	 * Retreive it from the session. 
    	 */
        result = (JxWebCache) request.getAttribute(REQ_ATTR_SESSIONCACHE);
        if (result == null) {
            // The name carries no browser id, so all browser windows of one HTTP session share
            // this cache.
            String sessionCacheName = getSessionCacheName();
            result = getJxWebCache(sessionCacheName, request);
            request.setAttribute(REQ_ATTR_SESSIONCACHE, result);
        } 
        return result;
    }

  	/*
  	 * Retrieve the BrowserID associated with this request.
  	 */
     public static final String getCurrentBrowserID(HttpServletRequest request) {
     	String bid = null;
     	bid = (String) request.getAttribute(REQ_ATTR_BROWSERID);
     	if (bid == null) {
     		// The request attribute wins over the "_browserId" parameter.
     		bid = getParamByKey(request,  "_browserId");
     	}
         
     	//Scrub the possibility of someone sending something that doesn't look like an automatically generated browser id.
     	try {
     		// Long.parseLong rejects null, "", "12a" and values beyond the long range, all of
     		// which turn into "". A sign is accepted, so "-5" is kept.
     		Long.parseLong(bid);     		
     	} catch (Exception e) {
     		bid = "";
     	}     	
     	
     	return bid;
     }
     
  	/*
  	 * Retrieve the User Key (SessionId) associated with this user sessionKey
  	 */
      public static final String getCurrentUserKey(HttpServletRequest request) {
      	String userKey = null;
      	userKey = (String)  request.getAttribute(REQ_ATTR_USERKEY);
      	
      	return userKey;
      }
      
  	/*
  	 * Retrieve the SSO Id in the current request object.
  	 */
      public static final String getCurrentUserSSO (HttpServletRequest request) {
      	String jsessionidsso = null;  	
      	jsessionidsso = (String) request.getAttribute(REQ_ATTR_USERSSO);         
      	return jsessionidsso ;
      }
      
	/*
	 * Common method to create prefix of return URL string for LME.
	 */
    public static final StringBuffer constructReturnURLPrefix(HttpServletRequest request) {
    	// The prefix must already be set as a request attribute; the result is a fresh buffer the
    	// caller may append to.
    	return new StringBuffer((String) request.getAttribute(REQ_ATTR_URLPREFIX));
    }
    
  	/**
  	 * Ensures that the session attribute JSESSIONIDSSO is the same as the browser request so there aren't 
  	 * multiple accounts for the same Session.
  	 *
  	 * @param request
  	 */
    public static final void validateSession (HttpServletRequest request) {
        String mainUSERSSO = (String) request.getAttribute(REQ_ATTR_USERSSO);
    	if (mainUSERSSO!=null) {
		    // The first SSO id seen is pinned to the session; a different id later replaces the
		    // whole session.
		    HttpSession session = request.getSession(false);
		    // get current session for checking
		    String prevUSERSSO = (String) session.getAttribute(REQ_ATTR_USERSSO);    
		    if (prevUSERSSO==null) {
		        // set a new JSESSIONIDSSO
		        session.setAttribute(REQ_ATTR_USERSSO, mainUSERSSO);
		
		    } else if (!prevUSERSSO.equals(mainUSERSSO)) {
		        // Invalidate first: getSession(true) returns the still-valid current session
		        // otherwise.
		        session.invalidate();
		
		        HttpSession newSession = request.getSession(true);
		        newSession.setAttribute(REQ_ATTR_USERSSO, mainUSERSSO);
		        // The new id is stored under both names, then the session info lookup is told
		        // about the replacement session.
		        newSession.setAttribute("SESSIONSSOAttribute", mainUSERSSO);
		
		        UISessionInfoLookup.instance().updateSessionInfo(newSession);
		    }
    	}
    }   
    
	/*
	 * Retrieve the web cache for the given name.
	 */
	public static JxWebCache getJxWebCache(String webCacheName, HttpServletRequest request) {
        HttpSession session = request.getSession();
        JxWebCache localCache = null;
        try {
            // A ClassCastException here means the stored cache comes from another class loader;
            // the catch converts and rebinds it.
            localCache = (JxWebCache) session.getAttribute(webCacheName);
            // If we switch between having an application in a server and the same application in a portal on the same session,
            // We need to rebind the Web Cache. When we try to cast the object we will reach a casting error, and the
            // cache is then converted and stored again.
	        if (localCache == null) {
	            // On first use, an empty cache is created and bound under the given name.
	            localCache = new JxWebCache(webCacheName);
	            request.getSession().setAttribute(webCacheName, localCache);
	        }
        } catch (ClassCastException cce) {
            // This is a tricky thing here: JxWebCache class instance are from different class loader.
            localCache = JxWebCache.manualCast(session.getAttribute(webCacheName));
            // Let's put this saved in to session atribute again.
            request.getSession().setAttribute(webCacheName, localCache);
        }

        return localCache;
	}
	
	public static String getGlobalCacheName(String browserId) {
        return (browserId == null ? "" : browserId) + "global-" + JxWebCache.class.getCanonicalName();		
	}
	
	public static String getSessionCacheName() {
		return "session-" + JxWebCache.class.getCanonicalName();
	}

	public static String getWebCacheName(String browserId, ServletContext webCtx) {
		return (browserId == null ? "" : browserId) + StringUtils.removeStart(webCtx.getContextPath(), "/");
	}

    /**
     * Process the response to make sure the response doesn't contain up level exception string. If the response string
     * is an uncaught exception, replace the response string with {success: 'false', message: '...', title: '...'}
     *
     * @param returnValue the response string
     * @return an response substitution should be used (in the case of exception)
     */
    public static String postProcessResponse(HttpServletRequest request, String returnValue, Exception origE, Logger logger) {
    	// Set when the failure came from ValidationExceptions, which gives the reply a fixed
    	// "Validation Errors" title.
    	boolean isValidationException = false;
    	
    	String authFailure = "Authentication failure";
    	
    	boolean hasUnexpectedError = false;
        StringBuffer exceptionDump = new StringBuffer();
        
        // With no exception, returnValue is passed back unchanged and only trace logging can
        // happen.
        if (origE!=null) {
            try {
                if (origE instanceof JxException) {
                    // Every branch throws a JxException, so the single catch below builds all
                    // error replies.
                    throw (JxException) origE;
                }//Catch the validation exception on execution.
                else if(origE instanceof ValidationExceptions){
                	isValidationException=true;
                	throw new JxException
    				(CommonMessageCode.ERR_UNCAUGHT_EXCEPTION, new Object[] { ((ValidationExceptions)origE).getWebMessage() });
                	
                } else if (origE instanceof EJBException) {            	        
                    //Map an authentication failure message to the authentication failure codes.
                    EJBException e = (EJBException) origE;
                    // The message must equal "Authentication failure" after trimming. The reply
                    // code depends on whether the user is disabled.
                    if(e.getMessage() != null && authFailure.equals(e.getMessage().trim())){
                    	if(JxRedirectServlet.isUserDisabled())
                            throw new JxException(CmpMessageCode.ERR_CMP_AUTHENTICATION_USER_DISABLED);
                        else
                            throw new JxException(CmpMessageCode.ERR_CMP_AUTHENTICATION_FAILED, new Object[]{"Authentication Failure"});
                    }
                    else if(e.getCausedByException() instanceof ValidationExceptions){
                    	isValidationException = true;  
                    	ValidationExceptions vex = ((ValidationExceptions)e.getCausedByException());                     	
                    	throw new JxException
        				(CommonMessageCode.ERR_UNCAUGHT_EXCEPTION, new Object[] { vex.getWebMessage() });
                    }
                    throw packageException(e);
                } //catch all other exceptions
                else {
                	throw packageException(origE);
                }
            }
            catch (JxException e) {
               
            	/**
                 * All Exceptions are intercepted by this catch block.
                 */
                	String message;
					
                    // Write message to log since this may be a cause of a system problem
                    logger.warn(e.getFormattedMessage());
                    
            		//Since this has to be embedded in JSON, escape any single quotations (server-side only passes it through.)
                    message = e.getFormattedMessage().replace("'", "\\'");

                    // Info exceptions are reported as success with a message, not as failures.
                    if (e instanceof JxInfoException) {
                    	//Return as part of the success message. This is what the UI expects.
                    	returnValue = "{success: 'true', message: '" + StringEscapeUtils.escapeJavaScript(message) + "'}";
                    	
                    } else {
                    	// A wrapped NumberFormatException always gets this fixed message, whatever
                    	// the exception says.
                    	if(e.getOriginalThrowable()!=null && e.getOriginalThrowable() instanceof NumberFormatException) {
                    		returnValue = "{success: 'false', message: 'input is not a valide number'}";
                    	} else {    		
                    		String title = "";
	                        if (isValidationException) {
	                        	title = ", title: 'Validation Errors'";
	                        } else {
	                        	// A non-empty exception title is used only when this is not a
	                        	// validation failure.
	                        	if(e.getTitle()!=null && e.getTitle().length()>0){
	                        		title = ", title: '" + StringEscapeUtils.escapeJavaScript(e.getTitle()) +"'";
	                        	}
	                        }
                    		returnValue = "{success: 'false', message: '" + StringEscapeUtils.escapeJavaScript(message) + "'" + title + "}";
                    	}
                    }

                    // check exception stack returned, if is is real error, record the exception
                    hasUnexpectedError = logException(e, exceptionDump);
            	}

        }
        if (!hasUnexpectedError && logger.isTraceEnabled()) { 
        	StringBuffer loggingMesg = new StringBuffer();
        	JxServletUtils.logRequest(request, loggingMesg);
        	loggingMesg.append("\nThe serialized data from the server is: \n");
        	loggingMesg.append(new JSONMakePretty().makePretty(returnValue));
        	loggingMesg.append('\n');
        	loggingMesg.append("\n----------\n");
        	logger.debug(loggingMesg);
        }
        
        // if there is an exception, print the exception in the server log
        if (exceptionDump.length()>0) {        
            // attach all info to exception
            if (hasUnexpectedError) {
            	StringBuffer loggingMesg = new StringBuffer();
            	JxServletUtils.logRequest(request, loggingMesg);            
            	loggingMesg.append(exceptionDump);
            	loggingMesg.append("\nThe serialized data from the server is: \n");
            	loggingMesg.append(returnValue);
            	loggingMesg.append("\n----------\n");
            	String loggingMesgStr = loggingMesg.toString();
            	JxServletUtils.recordError(request, loggingMesgStr);            
            	// write everything to log level error with everything
            	logger.error(loggingMesgStr);
            } else if (logger.isDebugEnabled()){
            	StringBuffer loggingMesg = new StringBuffer();
            	JxServletUtils.logRequest(request, loggingMesg);            
            	loggingMesg.append(exceptionDump);
            	loggingMesg.append("\nThe serialized data from the server is: \n");
            	loggingMesg.append(returnValue);
            	loggingMesg.append("\n----------\n");
            	logger.error(loggingMesg);
            }
        }
        
        return returnValue;
    }
    
    /**
     * Wrap the exception into a JxException, keeping the original throwable.
     * 
     * @param origE
     */
    private static JxException packageException(Exception origE) {
    	
    	JxException e = null;
    	
        if (origE instanceof JxException) {
        	 e = (JxException) origE;
        }
        else {
            //now package into a JxException
        	
            e = new JxException(CommonMessageCode.ERR_UNCAUGHT_EXCEPTION, new Object[]{origE.getMessage()==null?"":origE.getMessage()});
            // Keeping the original makes logException print its stack and report the error as
            // unexpected.
            e.setOriginalThrowable(origE);
        }
        
        return e;
    }

    /**
     * Write the higher level exception to a string buffer
     * 
     * @param e
     * @param loggingMesg
     */
    private static boolean logException(JxException e, StringBuffer loggingMesg) {
    	boolean returnVal = false;
        
    	// any original exception, print that stack; otherwise use the stack of the higher level exception 
        StringWriter exceptionBuffer = new StringWriter();
        PrintWriter exceptionBufferPrint = new PrintWriter(exceptionBuffer);
    	// The original throwable's stack is preferred, because the wrapper's stack only shows
    	// where it was packaged.
    	if (e.getOriginalThrowable()!=null) {
    		returnVal = true;
            e.getOriginalThrowable().printStackTrace(exceptionBufferPrint);
    	} else {
            e.printStackTrace(exceptionBufferPrint);            
    	}
        // Closing flushes the PrintWriter before the buffer is read.
        exceptionBufferPrint.close();
    	loggingMesg.append(exceptionBuffer.toString());
    	loggingMesg.append("\n");
        
    	return  returnVal;
    }

    /**
     * LOG the request coming in, no matter it has exceptions or not.
     * 
     * @param request
     * @param loggingMesg
     */
    private static void logRequest(HttpServletRequest request, StringBuffer loggingMesg) {
        loggingMesg.append("Request for SessionID = ");
        loggingMesg.append(JxServletUtils.getCurrentUserKey(request));
        loggingMesg.append(" BrowserID = ");
        loggingMesg.append(JxServletUtils.getCurrentBrowserID(request));
        loggingMesg.append('\n');
        
        // Write all request stuff into the log 
        final String[] webcacheParams = {"action", "eventId", "properties", 
    			"timezone_jan1", "timezoneoffset_jan1", "timezone_jul1", "timezoneoffset_jul1", "locale"};
        
        for (String webcacheParam : webcacheParams) {
        	String param = JxServletUtils.getParamByKey(request, webcacheParam);
        	// A missing parameter is appended as "null".
        	loggingMesg.append(webcacheParam).append(" = ").append(param).append(',');
        }       
        loggingMesg.append('\n');

    }

    /**
     * Record the last 10 exceptions in the global cache
     * 
     * @param request
     */
    private static void recordError(HttpServletRequest request, String message) {
    	final int MAX_SIZE = 10;
    	
    	// Nothing is recorded when there is no global cache.
    	JxWebCache gCache = getCurrentGlobalJxWebCache(request);
        if (gCache != null) {
            // At most ten messages are kept under "Debug::Exceptions". Each add drops the oldest
            // (index 0) once the limit is reached.
            Vector exceptions = (Vector)gCache.getAttribute("Debug::Exceptions");
            if (exceptions == null) {
                exceptions = new Vector<String>(MAX_SIZE);
                gCache.setAttribute("Debug::Exceptions", exceptions);
            }
            // if there are already 10 exceptions, remove the top one
            if (exceptions.size() == MAX_SIZE) {
            	exceptions.remove(0);
            }
            exceptions.add(message);
        }
    }

   	/**
   	 * Get the browser ID: look for the bid parameter; if we don't find it returns ""
   	 *
   	 * @param request
   	 * @return the browser id, or "" if it is not a number
   	 */
    
    public static final String getBrowserId (HttpServletRequest request) {
    	// This reads "bid", not the "_browserId" parameter used by getCurrentBrowserID.
    	String bid = request.getParameter("bid");
    		

    	//Scrub the possibility of someone setting a bid parameter and it is not a valid value.
    	try {
     		// A null, non-numeric or out-of-range bid becomes "".
     		Long.parseLong(bid);     		
    	} catch (Exception e) {
    		bid = "";
    	}		
    	
    	return bid;
    }

  	/**
  	 * Get a paramter by key from the request.
  	 *
  	 * @param request
  	 * @return
  	 */    
    public static final String getParamByKey(HttpServletRequest request, String key) {
    	String value;
    	
    	value = request.getParameter(key);
    	
    	return value;
    }
    
    /**
    * <p/>
    * Check the input value is valid JSON format or not.
    *
    * @param input
    * @return -  true if the value is valid JSON
    *            false if the vlaue is not a valid JSON
    */
   public static boolean isJSON(String input) {
       try {
           new JSONObject(input);
       } catch (Exception e) {
          // Any parse failure gives false after printing the stack trace.
          e.printStackTrace();
          return false;
       }

       return true;

   }
    
    /**
     * Check the selectedIds param of the request is a valid JSON string.
     * 
     * We need to cater for
     *                      - null param as selectedIds 
     *                      - zero length param as selectedIds
     * @param value
     * @return
     */
    public static boolean isValidJSONContent(String value){
        // A null value counts as valid; an empty one does not.
        if (value!=null) {
            if (value.length()==0) {
                return false;
            }        
            // prefix the value and validate the string through JSON
            String jsonString = "{selectedData: "+value+"}";
            if (!isJSON(jsonString)) {
                return false;
            }
        }
        return true;
    }


    /**
     * Only unsigned digits pass, so "-5" is rejected here even though Long.parseLong would accept
     * it.
     */
    private static Pattern numberPattern =  Pattern.compile("^[0-9]+$", Pattern.CASE_INSENSITIVE);
    /**
     * Allowed characters are letters, digits, _ . [ ] + $ / * space - = and ?. Inside the class, $
     * is literal. A tab is not allowed.
     */
    private static Pattern eventPattern = Pattern.compile("^[0-9a-zA-Z_.\\[\\]+$/* \\-=?]+$", Pattern.CASE_INSENSITIVE);

    public static void validInputParam(HttpServletRequest request) throws IOException{
        Enumeration enumlist = request.getParameterNames();
        while(enumlist.hasMoreElements())
        {
            Object element = enumlist.nextElement();
            if(element instanceof String)
            {
                String key = (String)element;
                String value = request.getParameter(key);
                // Empty and null values are never checked. Keys not listed below are accepted as
                // they are.
                if(value==null || value.isEmpty()){
                    continue;
                }
                if("start".equals(key) || "limit".equals(key) ||
                        "_browserId".equals(key) || "_dc".equals(key) || "deviceId".equals(key)
                        || "page".equals(key)){
                    Matcher m = numberPattern.matcher(value);
                    if(m.matches()){
                        continue;
                    }else{
                        throw new IOException(key+" is not valid!");
                    }
                } 
                else if ("eventId".equals(key) || "action".equals(key) || "subEventId".equals(key)
                        || "moClassType".equals(key) || "locale".equals(key) || "ASC".equals(key)
                        ||"partialRefreshPath".equals(key) || "builderName".equals(key) || "jsFilename".equals(key)
                        || (key.startsWith("timezone_")) || (key.startsWith("timezoneoffset_"))||"app".equals(key)){
                    Matcher m = eventPattern.matcher(value);
                    if(m.matches()){
                        continue;
                    }else{
                        throw new IOException(key+" is not valid!");
                    }
                }
                else if("sort".equals(key) || "group".equals(key)){
                    // The JSON punctuation is stripped or mapped to digits so a sort spec can pass
                    // eventPattern. For example, [{"property":"name","direction":"ASC"}] becomes
                    // 13propertynamedirectionASC42.
                    String newVal = value.replaceAll("\"|:|,|'", "");
                    newVal = newVal.replace('[', '1');
                    newVal = newVal.replace(']', '2');
                    newVal = newVal.replace('{', '3');
                    newVal = newVal.replace('}', '4');
                    Matcher m = eventPattern.matcher(newVal);
                    if(m.matches()){
                        continue;
                    }else{
                        throw new IOException(key+" is not valid!");
                    }
                }
            }
        }

        // Only these four cookies are checked. Empty values and all other cookies pass.
        Cookie cookies[] = request.getCookies();
        if (cookies == null) {
            return;
        }
        for (Cookie cookie : cookies) {
            if (cookie.getName().equals("JxRunningBids")
                      || cookie.getName().equals("JSESSIONID")
                      || cookie.getName().equals("JSESSIONIDSSO")
                      || cookie.getName().equals("DWRSESSIONID")
                    ) {
                if (cookie.getValue() != null && !cookie.getValue().isEmpty()) {
                    Matcher m = eventPattern.matcher(cookie.getValue());
                    if (m.matches()) {
                        continue;
                    } else {
                        throw new IOException(cookie.getName() + " is not valid!");
                    }
                }
            }
        }
    }

    public static void main(String[] args) {
        // The leading tab survives the transformation, giving "\t13propertynamedirectionASC42".
        String value = "\t[{\"property\":\"'name\",\"direction\":\"ASC\"}]";
        String newVal = value.replaceAll("\"|:|,|'", "");
        newVal = newVal.replace('[', '1');
        newVal = newVal.replace(']', '2');
        newVal = newVal.replace('{', '3');
        newVal = newVal.replace('}', '4');

        System.out.println(newVal);

    }
}
