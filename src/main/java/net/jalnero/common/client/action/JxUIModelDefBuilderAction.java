/*
 * Builds the client UI definition for an action and caches it so that later requests skip
 * rebuilding. constructUI asks getUIModelDef for a definition, which it looks up in a map stored
 * as a ServletContext attribute shared by the whole web application, keyed by the root name. On a
 * miss, or on every call when isDynamicView is true, it calls the subclass's constructUIModel and
 * stores the result. It serializes the definition to JSON and wraps it in a host container that
 * points back at this action's URL. Static helpers register and cancel client notifications, keyed
 * on the screen's schema path and the current browser and user key, and build a password-rules
 * message from application settings.
 */
package net.jalnero.common.client.action;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;

import net.jalnero.common.client.JxException;
import net.jalnero.common.client.model.JxUIModel;
import net.jalnero.common.client.model.form.JxButtonUIModel;
import net.jalnero.common.client.server.JxAbstractServlet;
import net.jalnero.common.client.server.JxServlet;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;
import net.jalnero.common.client.uiModelDef.JxUIModelDefJSONExternalizer;
import net.jalnero.jmp.ApiContext;
import net.jalnero.jmp.cmp.system.JxServiceLocator;
import net.jalnero.jmp.cmp.systemService.notification.NotificationRegistryInf;
import net.jalnero.jmp.cmp.xmlconfig.application.AppSettingsManager;
import net.jalnero.jmp.exception.JMPException;

import org.jboss.logging.Logger;

/**
 * Subclasses supply constructUIModel and getUIModelDefRootName, and may override isDynamicView and
 * checkCanConstructUI.
 */
public abstract class JxUIModelDefBuilderAction extends JxUIBuilderAction
{
    /**
     * Implementation must return an object derived from JxUIModel.
     */
    protected abstract JxUIModel constructUIModel() throws JxException;

	/**
	 * Used as the cache key, so two actions that return the same name share one cached definition.
	 */
	protected abstract String getUIModelDefRootName();
	
	/**
	 * Returning true makes getUIModelDef rebuild and re-store the definition on every request,
	 * even when a cached one exists.
	 */
	protected boolean isDynamicView() {
		return false;
	}
	
	/**
	 * This dictates where UIModelDefs get cached.
	 */
	public static final String UIModelDefMapLookupName = "UIModelDef";

    private static Logger logger = Logger.getLogger(JxUIModelDefBuilderAction.class);


    public JxUIModelDefBuilderAction()
    {
    }
    
    /**
     * Called first in constructUI; by default it does nothing.
     */
    protected void checkCanConstructUI()
    {
        
    }
    /**
     * Method is used to transform the string of data into an array.
     * Format of string should be [tac,taci]
     */
    protected ArrayList convertToDataArray(String data)
    {
    	ArrayList dataArray = new ArrayList();
    	
    	
    	// Strings of length 2 or less, or null, give an empty list; for example "[]" yields no
    	// elements.
    	if ( data != null && data.length() > 2)
    	{
    		// Drops the first and last characters without checking that they are brackets, so
    		// "[tac,taci]" becomes "tac,taci", which then splits into ["tac", "taci"].
    		char [] strNew	= new char[data.length()-2];
   			data.getChars(1, data.length()-1, strNew, 0);
		
    		data	= String.valueOf(strNew);
		
    		String[] tokens	= data.split(",");
    		Collections.addAll(dataArray, tokens);
    	}
    	
    	return dataArray;
    }
    
    /**
     * Implementation of the template method.  Pulls in UIModelDefString from cache, or if need be builds the UIModel.
     * The concrete action defines what data gets included in the UIModel.
     */
    @Override
    public final String constructUI()
    {
    	checkCanConstructUI();
    	
        JxUIModelDef uiModelDef = getUIModelDef(); 
        
        // A null or transient definition leaves this empty, and the method then returns "" with no
        // container wrapper.
        String uiModelDefString = "";
        if (uiModelDef != null && !uiModelDef.isTransient()) 
            uiModelDefString = (new JxUIModelDefJSONExternalizer()).toString(uiModelDef);
        
        // For a non-empty definition the result looks like { xtype: 'jxhostcontainer', url:
        // '<action URL>', items: [<definition JSON>] }.
        if (!"".equals(uiModelDefString))
        	uiModelDefString = "{ xtype: 'jxhostcontainer', url: '" +  JxServlet.constructActionURL(getRequestActionKey()) + "', items: [" + uiModelDefString + "] }";
        
        return uiModelDefString;
    }
    
    protected String getRequestActionKey()
    {
        return getRequest().getActionKey(); 
    }
    

    
    protected JxUIModelDef getUIModelDef() 
    {
        // Always allows creation and caching, so the first call per root name builds the model.
        return getUIModelDef(getUIModelDefRootName(), true);
    }
    
    protected final JxUIModelDef getUIModelDef(String uiModelDefName, boolean bCreate) 
    {
        return getUIModelDef(uiModelDefName, bCreate, true);
    }

    
    protected final JxUIModelDef getUIModelDef(String uiModelDefName, boolean bCreate, boolean cache) 
    {
    	
    	 // If constructUIModel returns null, whatever the cache held is returned, which may be
    	 // null or, for a dynamic view, the older cached definition.
    	 JxUIModelDef uiModelDef = getUIModelDefFromSystemCache(uiModelDefName);
         if ((uiModelDef == null || isDynamicView()) && bCreate) {
             
             JxUIModel uiModel = constructUIModel();
             if (uiModel != null) {
                 uiModelDef = uiModel.getUIModelDef();
                 // With cache false a freshly built definition is returned but not stored, so the
                 // next call rebuilds it.
                 if(cache==true)
                 {
                     putUIModelDefFromSystemCache(uiModelDefName, uiModelDef);
                 }
             }
         }
         
     	return uiModelDef;
    }
    
    
    public static JxUIModelDef getUIModelDefFromSystemCache(String uiModelDefName)
    {
    	ServletContext sctx = JxAbstractServlet.getCurrentServletConfig().getServletContext();
    	// Without a servlet context nothing is cached; callers then see a miss and build the
    	// model.
    	if(sctx == null)
    	{
    		return null;
    	}
        Map<String, JxUIModelDef> hashMap = (Map<String, JxUIModelDef>)sctx.getAttribute(UIModelDefMapLookupName);
        // Creates the shared map lazily on first access; a Hashtable is used, so individual get
        // and put calls are synchronized.
        if(hashMap == null)
        {
        	hashMap = new Hashtable<String, JxUIModelDef>();
        	sctx.setAttribute(UIModelDefMapLookupName, hashMap);
        }
        
        JxUIModelDef retVal = null;
        
        // An empty map or an absent key both yield null, which getUIModelDef treats as a cache
        // miss.
        if (hashMap != null && !hashMap.isEmpty())
        {
            retVal = hashMap.get(uiModelDefName);
        }
        
        return retVal;
    }
    
    
    /**
     * Despite its name it stores into the cache; an existing entry for the same name is replaced.
     */
    private static void putUIModelDefFromSystemCache(String uiModelDefName, JxUIModelDef uiModelDef)
    {
    	ServletContext sctx = JxAbstractServlet.getCurrentServletConfig().getServletContext();
    	if(sctx == null)
    	{
    		return;
    	}
    	
        Map<String, JxUIModelDef> hashMap = (Map<String, JxUIModelDef>) sctx.getAttribute(UIModelDefMapLookupName);
        if(hashMap == null)
        {
        	hashMap = new Hashtable<String, JxUIModelDef>();
        	sctx.setAttribute(UIModelDefMapLookupName, hashMap);
        }

        hashMap.put(uiModelDefName, uiModelDef);
    }
    
    @Override
    protected void cleanUp(String eventData)
    {
		// Uses the root definition's schema path as the screen id, so this may build and cache the
		// definition if it is not cached yet.
		cleanUp(eventData, getUIModelDef().getSchemaPath());
    }
    
    protected void cleanUp(String eventData, String screenId)
    {
    	cancelClientNotification(screenId);
    	
    }
    
    /**
     * Doubles each backslash, so a\b becomes a\\b; both arguments to replaceAll are regex and
     * replacement escapes.
     */
    public static String escapeSpecialChar(String str)
    {
        return str.replaceAll("\\\\", "\\\\\\\\");
    }

    
    /**
     * Registers the current browser and user key for notifications about returned object
     * categories on this screen.
     */
    public static void enableClientNotificationForReturnedObjectCategory(JxUIModelDef screenModelDef, ApiContext apiCtx)
    {
        // Get screen Id from UI model definition
    	String screenId = screenModelDef.getSchemaPath();
    	
        String browserId = JxAbstractServlet.getCurrentBrowserID();
		
        // Retrieve user key from session
		String sessionId = JxAbstractServlet.getCurrentUserKey();
		
        apiCtx.enableClientNotificationForReturnedObjectCategory(sessionId, screenId, browserId);
    }

    /**
     * Same as the category variant, but enables notifications for returned statistics.
     */
    public static void enableClientNotificationForReturnedStats(JxUIModelDef screenModelDef, ApiContext apiCtx)
    {
        // Get screen Id from UI model definition
    	String screenId = screenModelDef.getSchemaPath();
    	
        String browserId = JxAbstractServlet.getCurrentBrowserID();
		
        // Retrieve user key from session
		String sessionId = JxAbstractServlet.getCurrentUserKey();
		
        apiCtx.enableClientNotificationForReturnedStats(sessionId, screenId, browserId);
    }
    /**
     * Enables notifications for the given list of categories for this screen, browser and user
     * key.
     */
    public static void enableClientNotifications(List<String> categories, JxUIModelDef screenModelDef, ApiContext apiCtx)
    {
        // Get screen Id from UI model definition
    	String screenId = screenModelDef.getSchemaPath();
    	
        String browserId = JxAbstractServlet.getCurrentBrowserID();
		
        // Retrieve user key from session
		String sessionId = JxAbstractServlet.getCurrentUserKey();
		
        apiCtx.enableClientNotifications(categories, sessionId, screenId, browserId);
    }
    
    /**
     * Fills in the browser id and user key of the current request before unregistering.
     */
    public static void cancelClientNotification(String screenId)
    {
        String browserId = JxAbstractServlet.getCurrentBrowserID();
        
        // Retrieve user key from session
        String sessionId = JxAbstractServlet.getCurrentUserKey();
		
		cancelClientNotification(screenId, browserId, sessionId);
    }

    
    /**
     * The registry entry is keyed as sessionId:screenId:browserId, for example
     * "u1:/screens/hosts:b2".
     */
    public static void cancelClientNotification(String screenId, String browserId, String sessionId)
    {
		// unregister from the notification registry
		String registerId = sessionId + ":" + screenId + ":" + browserId;
		
		// In debug-in-war mode the registry is not contacted at all.
		if (!JxAbstractServlet.isDebugInWar())
		{
	    	// Lookup or unregister failures are logged and swallowed, so cleanup never throws to
	    	// the caller.
	    	try {
	            NotificationRegistryInf nrInf = (NotificationRegistryInf)
	            			JxServiceLocator.lookup( "cmp.notification.NotificationRegistryMBean");
	            nrInf.unregister(registerId);
	            

	        } catch (JMPException e) {
	            logger.error("CleanUp failed: " + screenId, e);
	        } catch (Exception e) {
	            logger.error("CleanUp failed: " + screenId, e);
	        }
		}
        
    }
    
    /**
     * Builds an HTML fragment that lists the active password rules, each line starting with <BR/>-
     * ; it returns "" when no rule is set or the settings manager is missing.
     */
    public static String getPasswordInfo(){
    	
		String msg = "";
		boolean numberFlag = false;
		boolean specialCharFlag = false;
		try {
			
			
			final String jndiPath = 
				"java:global/cmp/configTemplate/cmp.configTemplate.AppSettingsManagerEJB!net.jalnero.jmp.cmp.xmlconfig.application.AppSettingsManager";
			AppSettingsManager applicationManager = (AppSettingsManager) JxServiceLocator.doLookup(jndiPath);
			
			if (applicationManager != null) {
				
				// Numeric settings are parsed as double and rounded, so "8.0" gives "Be at least 8
				// characters in length".
				String tempString = applicationManager.getLeafNodeValueByPath("cmp", "/configuration/Password/Minimum-number-of-characters", null);
				
				if(tempString != null && !tempString.equals("")){
					
					String minLen = applicationManager.getLeafNodeValueByPath("cmp", "/configuration/Password/Minimum-number-of-characters", null);
					
					double x  = Double.parseDouble(minLen);
					int minLength = (int)Math.round(x);
					
					// A value of zero or less adds no length rule.
					if(minLength > 0)
					{
						msg += "<BR/>- Be at least " + minLength + " characters in length ";
					}
				}
				
				
				// The previous-password rule is omitted on the createUser screen.
				if(!JxServlet.getScreen().equalsIgnoreCase("createUser")){

					tempString = applicationManager.getLeafNodeValueByPath("cmp", "/configuration/Password/Number-of-previous-passwords-cannot-be-reused", null);
					
					if(tempString != null && !tempString.equals("")){
						
						String historyPasswords = applicationManager.getLeafNodeValueByPath("cmp", "/configuration/Password/Number-of-previous-passwords-cannot-be-reused", null);
						
						double x  = Double.parseDouble(historyPasswords);
						int historyPasswordsCount = (int)Math.round(x);
							
						if(historyPasswordsCount > 0)
						{
							msg += "<BR/>- Must not reuse previous " + historyPasswordsCount + " passwords";
						}
					}
				}

				String flag = applicationManager.getLeafNodeValueByPath("cmp", "/configuration/Password/Advanced-Settings/At-least-one-uppercase-character", null);
				
				// Flags count only when the value is exactly "true"; other values, including
				// "TRUE", are ignored.
				if(flag != null && flag.equals("true")){
					msg += "<BR/>- Must contain at least one uppercase character";
				}
				
				flag = applicationManager.getLeafNodeValueByPath("cmp", "/configuration/Password/Advanced-Settings/At-least-one-lowercase-character", null);
				
				if(flag != null && flag.equals("true")){
					msg += "<BR/>- Must contain at least one lowercase character";
				}
				
				flag = applicationManager.getLeafNodeValueByPath("cmp", "/configuration/Password/Advanced-Settings/At-least-one-number-not-in-the-last-position", null);
				
				if(flag != null && flag.equals("true")){
					msg += "<BR/>- Must contain at least one number";
					numberFlag = true;
				}
				
				flag = applicationManager.getLeafNodeValueByPath("cmp", "/configuration/Password/Advanced-Settings/At-least-one-special-character-not-in-the-last-position", null);
				
				if(flag != null && flag.equals("true")){
					msg += "<BR/>- Must contain at least one special character";
					specialCharFlag = true;
				}
				
				
				flag = applicationManager.getLeafNodeValueByPath("cmp", "/configuration/Password/Advanced-Settings/Not-repeat-of-the-user-ID", null);
			
				if(flag != null && flag.equals("true")){
					msg += "<BR/>- Must not repeat the Login ID";
				}
				
				flag = applicationManager.getLeafNodeValueByPath("cmp", "/configuration/Password/Advanced-Settings/Not-reverse-of-the-user-ID", null);
				
				if(flag != null && flag.equals("true")){
					msg += "<BR/>- Must not reverse the Login ID";
				}
				
				flag = applicationManager.getLeafNodeValueByPath("cmp", "/configuration/Password/Advanced-Settings/No-more-than-three-repetitive-characters", null);
				
				if(flag != null && flag.equals("true")){
					msg += "<BR/>- Must not contain more than three repetitive characters";
				}
				
				// The last-position rules are appended after all other rules and appear only when
				// the matching number or special-character rule is enabled.
				if(numberFlag)
					msg += "<BR/>- Must not contain number as the last character";
				if(specialCharFlag)
					msg += "<BR/>- Must not contain special character as the last character";
				
				// The prefix is added only when at least one rule was collected.
				if(msg != null && !msg.trim().equals(""))
					msg = "Password must: " + msg;
				
			}
		} catch (Exception e) {
			// Any failure, such as a non-numeric length, is printed, and the rules gathered up to
			// that point are still returned.
			e.printStackTrace();
		}
		
		return msg;
    }
    /**
     * Returns a callout info button with empty text, configured as hidden, with a transparent
     * background and a 16x18 pixel size.
     */
    public static JxButtonUIModel addHiddenButton() {
    	JxButtonUIModel info = new JxButtonUIModel("");
		info.putStringProperty("xtype", "jxCalloutButton");
		info.putBooleanProperty("installListener", false);
		info.putStringProperty("cls", "jxIconBtn jxInfoBtn");
		info.putStringProperty("align", "right");
		info.putNumberProperty("colspan", 1);
		info.putStringProperty("style", "background:transparent;background-color:transparent;color:white;border-color:transparent;height:18px;width:16px;");
		info.putBooleanProperty("hidden", true);
		return info;
	}
}
