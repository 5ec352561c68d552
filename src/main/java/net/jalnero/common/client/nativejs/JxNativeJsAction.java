/*
 * Serves native JavaScript screens through two request paths chosen by event id. A
 * nativemethodcall event reads a method name and a JSON argument list from the request, invokes
 * the matching public method of the concrete action by reflection and returns the result
 * serialized to JSON. Any other event returns an object literal describing the container, the
 * script to load, its entry function and the screen id. The screen id is the uiDefName prefixed
 * with $, the same form the static notification helper builds. Subclasses customize through hooks
 * such as setUiDefName, getEntryFunc, addToContainerConfig, setContentClass and setTotalRows.
 */
package net.jalnero.common.client.nativejs;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import javax.ejb.EJBException;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import net.jalnero.common.client.JxException;
import net.jalnero.common.client.action.JxUIBuilderAction;
import net.jalnero.common.client.action.grid.JxFormBuilderAction;
import net.jalnero.common.client.nativejson.JxNativeJSONExternalizer;
import net.jalnero.common.client.server.JxServlet;
import net.jalnero.common.client.server.JxServletUtils;
import net.jalnero.jmp.ApiContext;
import net.jalnero.jmp.cmp.validation.ValidationExceptions;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * JxNativeJsAction:  Generically handles native javascript function calls.
 * Builds the native javascript container definition and invokes public
 * methods of the action by reflection on request.
 */
public abstract class JxNativeJsAction
    extends JxUIBuilderAction
{

    public static final String JAVA_SCRIPT_LOCATION = "/js";
    public static final String PAGE_ID              = "pageId";

    /**
     * Set before the constructor body runs, so the setUiDefName() call there can overwrite it; an
     * override of that hook runs before the subclass's own field initializers.
     */
    protected String           uiDefName            = getClass().getName(); //default to full java classname
    protected Class            contentClass;

    /**
     * -1 means no row count; performMethodInvocation passes only values above -1 to the
     * externalizer.
     */
    protected int              totalRows            = -1;

    public JxNativeJsAction()
    {
        setUiDefName();
    }

    /**
     * getUiDefName
     *
     * @return String
     */
    public String getUiDefName()
    {
        return uiDefName;
    }

    /**
     * setUiDefName
     * override to change the default uiDefName
     */
    public void setUiDefName()
    {
    }

    /**
     * setContentClass
     *
     * @param contentClass Class
     */
    public void setContentClass(Class contentClass)
    {
        this.contentClass = contentClass;
    }

    /**
     * enableClientNotification
     *
     * @param pageId String
     * @param apiCtx ApiContext
     */
    public static void enableClientNotificationForReturnedObjectCategory(
        String pageId, ApiContext apiCtx)
    {
        //prefix pageId with "$" to form the client screen id
        String screenId = "$" + pageId;
        // The notification is registered for the current browser and user key together with the
        // $-prefixed screen id, e.g. pageId Orders gives screen $Orders, matching the pageId
        // constructUI writes when uiDefName is Orders.
        String browserId = JxServlet.getCurrentBrowserID();
        String sessionId = JxServlet.getCurrentUserKey();
        apiCtx.enableClientNotificationForReturnedObjectCategory(sessionId,
            screenId, browserId);
    }

    /**
     * performAction
     *
     * @param eventData String
     * @param eventId String
     * @return String
     */
    @Override
    protected String performAction(String eventData, String eventId)
    {
        String returnString = null;

        // The event id match ignores case; every other event id, including null, builds the
        // container definition instead.
        if ("nativemethodcall".equalsIgnoreCase(eventId))
        {
            returnString = performMethodInvocation();
        }
        else
        {
            try
            {
                returnString = constructUI();
            }
            catch (JxException e)
            {
                e.printStackTrace();
                // The stack trace is printed and the same exception rethrown, so callers still see
                // the failure.
                throw e;
            }
        }
        return returnString;
    }

    /**
     * setTotalRows
     *
     * @param totalRows int
     */
    protected void setTotalRows(int totalRows)
    {
        this.totalRows = totalRows;
    }

    /**
     * createJSONExternalizer
     *
     * @return JxNativeJSONExternalizer
     */
    protected JxNativeJSONExternalizer createJSONExternalizer()
    {
        return new JxNativeJSONExternalizer();
    }

    /**
     * performMethodInvocation
     *
     * @return String
     */
    protected String performMethodInvocation()
    {
        String returnString = null;
        JxNativeJSONExternalizer externalizer = createJSONExternalizer();

        HttpServletRequest httpRequest = JxServlet.getCurrentRequest();
        String methodName = JxServletUtils.getParamByKey(httpRequest, "method");
        // Called with the class and requested method name before any argument text is parsed.
        externalizer.allowParametersOf(getClass(), methodName);
        try
        {
            String jsonData = JxServletUtils.getParamByKey(httpRequest, "data");
            if (jsonData != null && jsonData.length() > 0)
            {
                // Data not starting with [ is treated as one string argument: abc becomes ['abc'],
                // with escapeJavaScript keeping quotes inside it from ending the literal; missing
                // or empty data becomes [], so a no-argument method is looked up.
                if (jsonData.charAt(0) != '[')
                {
                    jsonData = "['" + StringEscapeUtils.escapeJavaScript(jsonData) + "']";
                }
            }
            else
            {
                jsonData = "[]";
            }

            Object[] params = externalizer.fromString(jsonData);
            // The target must be public and declared with exactly the runtime classes of the
            // parsed arguments, as looked up in invokeFunctionByReflection.
            Object resultObj = invokeFunctionByReflection(methodName, params);

            if (resultObj != null)
            {
                Object[] obj = new Object[1];
                // An array result is serialized element by element as given, any other value as a
                // one-element array; a null result leaves the response null.
                if (resultObj instanceof Object[])
                {
                    obj = (Object[])resultObj;
                }
                else
                {
                    obj[0] = resultObj;
                }

                if (contentClass != null)
                {
                    externalizer.setContentClass(contentClass);
                }

                if (totalRows > -1)
                {
                    externalizer.setTotalRows(totalRows);
                }
                returnString = externalizer.toString(obj);
            }
        }
        catch (InvocationTargetException e)
        {
            Throwable cause = e.getCause();

            // Only a cause that is one of these three types and also unchecked is rethrown to the
            // caller; every other failure inside the invoked method is reported as the error
            // string below.
            if (  (cause != null) && (cause instanceof JxException
                                      || cause instanceof ValidationExceptions
                                      || cause instanceof EJBException)
                  &&(cause instanceof RuntimeException))
            {
                throw (RuntimeException)cause;
            }

            e.printStackTrace();
            returnString = "Error: Method invoke failed";
        }
        catch (NoSuchMethodException e)
        {
            e.printStackTrace();
            // Reached when no public method matches the name and the exact argument classes, which
            // includes a wrong argument count.
            returnString =
                "Error: Request Method does not exist in class " +
                getClass().getName() +
                ". Please check if the method Signature method";
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
            returnString =
                "Error: Request Method does not have sufficient privilages " +
                "to invoke the Method. Method must be declared public.";
        }
        return returnString;
    }

    /**
     * constructUI
     *
     * @return String
     */
    @Override
    public String constructUI()
    {
        return constructUI(null);
    }

    /**
     * constructUI
     * @param filename String javascript filename to load
     * @return String
     */

    protected String constructUI(String filename)
    {
        HttpServletRequest httprequest = JxServlet.getCurrentRequest();
        ServletContext context = JxServlet.getCurrentServletConfig()
            .getServletContext();

        String contextPath = context.getContextPath();
        //build filename relative to the javascript location
        if (filename == null)
        {
            filename = JxServletUtils.getParamByKey(httprequest, "jsFilename");
            if (filename != null)
            {
                //ensure no javascriptURL can be entered to cause CrossSite scripting
                if ( !filename.equals(StringEscapeUtils.escapeHtml(filename)) || filename.startsWith("//"))
                {
                    filename = null;
                }
                else if ( !filename.startsWith("/")) //load relative path
                {
                    // A relative name such as grid/main.js under context path /app becomes
                    // /app/js/grid/main.js.
                    filename = contextPath +
                        JxNativeJsAction.JAVA_SCRIPT_LOCATION + "/" + filename;
                }
            }
        }

        //getSelectedRecord() returns Json content
        String selectedRecord = getSelectedRecord();
        // Content that fails the JSON check is dropped, so selectedData is omitted; this matters
        // because it is appended unquoted, as raw JSON.
        if ( !JxServletUtils.isValidJSONContent(selectedRecord))
        {
            selectedRecord = null;
        }

        String cmpConfig = addToContainerConfig();


        // With uiDefName Orders, no file and no extras this yields { xtype: 'jxnativejscontainer',
        // category: 'base', jsFilename: '', entryFunc: 'loadScreen', pageId: '$Orders', path:
        // '$Orders', items: [ { }]  }; addToContainerConfig text is inserted verbatim after a
        // comma, so it must be valid key-value text.
        return new StringBuilder()
            .append("{ xtype: 'jxnativejscontainer', category: 'base',")
            .append(" jsFilename: '")
            .append( (filename == null) ? "" : filename).append("',")
            .append(" entryFunc: '").append(getEntryFunc()).append("',")
            .append(" ").append(PAGE_ID).append(": '$").append(getUiDefName()).append("',")
            .append(" path: '$").append(getUiDefName()).append("'")
            .append(selectedRecord != null ? ", selectedData: " + selectedRecord : "")
            .append(cmpConfig != null ? ", " + cmpConfig : "")
            .append(", items: [ { }]  }")
            .toString();
    }

    /**
     * getSelectedRecord
     *
     * @return String
     */
    protected String getSelectedRecord()
    {
        // Without a sub-event id there is no selected record; otherwise the event source is taken
        // to be the record's JSON text.
        if (getRequest().getEvent().getSubEventId() == null)
            return null;
        String data = (String)getRequest().getEvent().getSource();
        return data;
    }

    /**
     * getSelectedRecords
     *
     * @return ArrayList
     */
    protected ArrayList getSelectedRecords()
    {
        String origData = (String)getRequest().getEvent().getSource();
        // A source of CMP means no record selection, and a null conversion result is also mapped
        // to an empty list, so callers never receive null.
        if ("CMP".equals(origData))
        {
            return new ArrayList();
        }

        ArrayList selectedDataList = JxFormBuilderAction.convertToDataArray(
            getRequest());

        if (selectedDataList == null)
        {
            return new ArrayList();
        }
        else
        {
            return selectedDataList;
        }
    }

    /**
     * getEntryFunc
     * override default to call alternative entrypoint module
     *
     * @return String
     */
    protected String getEntryFunc()
    {
        return "loadScreen"; //default entry function
    }


    /**
     * addToContainerConfig
     * override to add custom definition textproperty to JxNativeJsContainer
     * container
     *
     * @return String
     */
    protected String addToContainerConfig()
    {
        return null;
    }

    /**
     * Returns null and saveData ignores its input; data exchange for this action goes through
     * performMethodInvocation.
     */
    @Override
    public String loadData()
    {
        return null;
    }

    @Override
    public void saveData(String dataString)
    {
    }

    /**
     * getMethod
     * Method lookup by name and arguments - non static
     * @param methodName String
     * @param params Object[]
     * @return Method
     * @throws NoSuchMethodException
     */
    protected Method getMethod(String methodName, Object[] params) throws
        NoSuchMethodException
    {

        // Method lookup by name and arguments - non static
        Class[] paramClasses = new Class[params.length];
        // Each argument must be non-null, since its runtime class is taken; the classes must match
        // the declared parameter types exactly, so a method declared with a supertype such as
        // Object is not found.
        for (int i = 0; i < params.length; i++)
        {
            paramClasses[i] = params[i].getClass();
        }

        Method method = getClass().getMethod(methodName, paramClasses);
        return method;
    }

    /**
     * invokeFunctionByReflection
     *
     * @param methodName String
     * @param params Object[]
     * @return Object
     */
    protected Object invokeFunctionByReflection(String methodName,
                                                Object[] params) throws
        NoSuchMethodException, InvocationTargetException,
        IllegalAccessException
    {
        // Method lookup by name and arguments
        Object resultObj = null;
        // Same lookup as getMethod: exact runtime argument classes, public methods only, inherited
        // ones included.
        Class[] paramClasses = new Class[params.length];
        for (int i = 0; i < params.length; i++)
        {
            paramClasses[i] = params[i].getClass();
        }

        // The method is invoked on this action instance, so an exception it throws arrives wrapped
        // in InvocationTargetException.
        Method method = getClass().getMethod(methodName, paramClasses);

        // Invoke it on this action.
        resultObj = method.invoke(this, params);
        return resultObj;
    }
}
