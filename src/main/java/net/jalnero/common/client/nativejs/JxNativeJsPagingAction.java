/*
 * Replaces the method-call path of JxNativeJsAction so that a paging data store can call an action
 * method with positional arguments built from request parameters. When no data parameter is sent,
 * start, limit, sort direction and sort field are packed into a six-string JSON array with empty
 * filter and group slots. Filter and groupBy parameters then overwrite slots 3 and 5, and without
 * groupBy the list is cut to five arguments. Invocation, result wrapping and error reporting
 * follow the base class, but the row count and content class are always handed to the
 * externalizer.
 */
package net.jalnero.common.client.nativejs;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

import javax.servlet.http.HttpServletRequest;

import net.jalnero.common.client.JxException;
import net.jalnero.common.client.nativejson.JxNativeJSONExternalizer;
import net.jalnero.common.client.server.JxAbstractServlet;
import net.jalnero.common.client.server.JxServletUtils;
import net.jalnero.jmp.cmp.validation.ValidationExceptions;

/**
 * JxNativeJsPagingAction:  Extends JxNativeJsAction to pass store paging
 * parameters (start, limit, sort, filter, groupBy) to the request method.
 */
public abstract class JxNativeJsPagingAction
    extends JxNativeJsAction
{

    public JxNativeJsPagingAction()
    {
    }

    @Override
    protected String performMethodInvocation()
    {
        String returnString = null;
        // Created directly rather than through createJSONExternalizer, so an override of that
        // factory does not apply here.
        JxNativeJSONExternalizer externalizer = new JxNativeJSONExternalizer();

        HttpServletRequest httpRequest = JxAbstractServlet.getCurrentRequest();
        String methodName = JxServletUtils.getParamByKey(httpRequest, "method");
        externalizer.allowParametersOf(getClass(), methodName);
        try
        {
            //paging parameters to method setup in array
            String jsonData = JxServletUtils.getParamByKey(httpRequest, "data");
            //if no vanilla data parameter indicates store paging method request
            if (jsonData == null)
            {
                // Missing start and limit default to 0 and 20, e.g. sending only start=40 gives
                // ["40","20","","","",""].
                String start = JxServletUtils.getParamByKey(httpRequest,
                    "start") != null ?
                    JxServletUtils.getParamByKey(httpRequest, "start") : "0";
                String limit = JxServletUtils.getParamByKey(httpRequest,
                    "limit") != null ?
                    JxServletUtils.getParamByKey(httpRequest, "limit") : "20";
                String sortDirection = JxServletUtils.getParamByKey(httpRequest,
                    "sortDir");
                //default a missing sort direction to empty
                if (sortDirection == null)
                {
                    sortDirection = "";
                }
                String sortBy = JxServletUtils.getParamByKey(httpRequest,
                    "sortBy");
                //default a missing sort field to empty
                if (sortBy == null)
                {
                    sortBy = "";
                }
                //never pass group or filter params from here
                jsonData = new StringBuilder().append("[\"").append(start).
                    append("\",\"").append(limit).append("\",\"").
                    append(sortDirection).append("\",\"").append("").append("\",\"")
                    .append(sortBy).append("\",\"").append("").append(
                    "\"]").
                    toString();
            }

            String filter = JxServletUtils.getParamByKey(httpRequest, "filter");
            String groupBy = JxServletUtils.getParamByKey(httpRequest,
                "groupBy");

            // Positions are start 0, limit 1, sort direction 2, filter 3, sort field 4 and group
            // 5.
            Object[] params = externalizer.fromString(jsonData);
            //shrink params to 5 when no groupBy is requested
            if (groupBy == null)
            {
                // Without groupBy the method is looked up with five arguments, so a paging method
                // with no group parameter is matched; data with five or fewer elements is left as
                // is.
                if (params.length > 5)
                {
                    params = Arrays.copyOf(params, 5);
                }
            }

            // The length check guards the index, so data with four or fewer arguments keeps its
            // values and the filter is ignored.
            if (filter != null && params.length > 4)
            {
                params[3] = filter;
            }
            if (groupBy != null && params.length > 5)
            {
                params[5] = groupBy;
            }

            Object resultObj = invokeFunctionByReflection(methodName, params);

            if (resultObj != null)
            {
                Object[] obj = new Object[1];
                if (resultObj instanceof Object[])
                {
                    obj = (Object[])resultObj;
                }
                else
                {
                    obj[0] = resultObj;
                }

                // Set even when totalRows is still -1 or contentClass is null, unlike the base
                // class, which skips those values.
                externalizer.setTotalRows(totalRows);
                externalizer.setContentClass(contentClass);
                returnString = externalizer.toString(obj);
            }
        }
        catch (InvocationTargetException e)
        {
            Throwable cause = e.getCause();

            // JxException and ValidationExceptions causes are rethrown unwrapped; any other cause,
            // EJBException included, becomes the error string below.
            if (cause != null)
            {
                if (cause instanceof JxException)
                {
                    throw(JxException)cause;
                }
                else if (cause instanceof ValidationExceptions)
                {
                    throw(ValidationExceptions)cause;
                }
            }
            e.printStackTrace();
            returnString = "Error: in Method " + getClass().getName() + "." +
                methodName + "Message" + e.getMessage();
        }
        catch (NoSuchMethodException e)
        {
            e.printStackTrace();
            // Includes the requested method name; when groupBy is absent, a five-argument
            // signature was what the lookup tried.
            returnString = "Error: Method " + methodName +
                " does not exist in class " +
                getClass().getName() +
                ". Please check if the method Signature method";
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
            returnString = "Error: Method " + methodName + " in " +
                getClass().getName() +
                "does not have sufficient privilages to invoke the Method. Method must be declared public.";
        }
        return returnString;
    }

    /**
     * handleCompoundFilter
     * wraps a plain filter array as a JxNativeFilter typed list
     *
     * @param filter String
     * @return String
     */
    protected String handleCompoundFilter(String filter)
    {

        // only plain filter arrays are wrapped
        if (filter.startsWith("[") && filter.endsWith("]"))
        {
            // A bracketed filter such as [x] becomes a one-element list whose single object has
            // the JxNativeFilter class name as its key, i.e.
            // [{"net.jalnero.common.client.nativejs.JxNativeFilter":[x]}]; other text is returned
            // unchanged, and a null filter throws NullPointerException.
            filter = "[{\"net.jalnero.common.client.nativejs.JxNativeFilter\":" +
                filter
                + "}]";
            return filter;
        }
        return filter;
    }

    //wraps a plain groupBy array as a String typed list
    protected String handleGroupBy(String groupBy)
    {

        // only plain groupBy arrays are wrapped
        if (groupBy.startsWith("[") && groupBy.endsWith("]"))
        {
            // Same wrapping with java.lang.String as the key, e.g. ["a","b"] becomes
            // [{"java.lang.String":["a","b"]}].
            groupBy = "[{\"java.lang.String\":" +
                groupBy
                + "}]";
            return groupBy;
        }
        return groupBy;
    }


}
