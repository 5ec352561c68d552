/*
 * Serves a JSON view file named by the request's "view" parameter, wrapped in a REST host
 * container. performAction calls constructUI, which calls constructResponse to load the file and
 * getModel to attach the request's customParameters as the model. EJB authentication failures are
 * turned into JxException codes.
 */
package net.jalnero.common.client.action;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.HashMap;

import javax.ejb.EJBException;

import net.jalnero.common.client.JxException;
import net.jalnero.common.client.server.JxAbstractServlet;
import net.jalnero.jmp.cmp.sessionmgt.JxRedirectServlet;
import net.jalnero.jmp.constant.cmp.CmpMessageCode;
import net.jalnero.jmp.utils.ValidationUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewReaderBuilder extends JxUIBuilderAction
{

	/**
	 * Has no data of its own: load returns null, and save and cancel do nothing.
	 */
	@Override
	public String loadData()
	{
		return null;
	}
	@Override
	public void saveData(String data)
	{
		
	}
	@Override
	public void cancelData()
	{
		
	}
	@Override
	protected String performAction(String eventData, String eventId)
	{
		String returnString = "";
		try {
			returnString = constructUI();			
		} catch (JxException e) {
			e.printStackTrace();
			throw e;
		} catch (EJBException ejbe) {
			String authFailure = "Authentication failure";
			// Only an exception whose trimmed message is exactly "Authentication failure" is
			// mapped, to a disabled-user or a failed-authentication error; any other EJBException
			// is rethrown unchanged.
			if (ejbe.getMessage() != null && authFailure.equals(ejbe.getMessage().trim())) {
				if (JxRedirectServlet.isUserDisabled()) {
					throw new JxException(CmpMessageCode.ERR_CMP_AUTHENTICATION_USER_DISABLED);
				} else {
					throw new JxException(CmpMessageCode.ERR_CMP_AUTHENTICATION_FAILED, new Object[]{"Authentication Failure"});
				}
			}
			throw ejbe;
		}
		return returnString;
	}
	@Override
	public String constructUI()
	{

		JxAbstractServlet.getCurrentJxWebCache().setAttribute("thisIsATest", "thisIsATest");

		// get the viewName from the Request
        String viewFile = JxAbstractServlet.getCurrentRequest().getParameter("view");		
        
        HashMap model = new HashMap();
        
        String responseString = constructResponse(viewFile, model);
       
        return responseString;
    }
    /**
     * Returns null when the file cannot be opened or read.
     */
    public String constructResponse(String viewFile,HashMap params)
    {
    	InputStream is = null;
        
		if (viewFile == null) {
			// Without a view parameter it reads a fixed file from the file system; a missing file
			// leaves the stream null.
			viewFile = "/tmp/template.view";
			
			try {
				is = new FileInputStream(viewFile);
			} catch (FileNotFoundException e) {	}
			
        } else {
        	
        	// turn the dotted view name into a resource path
        	viewFile = viewFile.replace('.', '/') + ".view";
			is = JxAbstractServlet.getCurrentServletConfig().getServletContext().getResourceAsStream(ValidationUtil.checkFileName("/" + viewFile));
        }
        
        if (is != null)
        {
            	
            StringWriter sw = new StringWriter();
            InputStreamReader isr = new InputStreamReader(is);
            int ch = -1;
            
            try {
        		while ((ch = isr.read()) != -1)
        			sw.write(ch);

        		sw.close();
        		isr.close();
        		String uiModelDefString = sw.toString();

        		// Turns the path into the container's path key, so admin/users.view becomes
        		// $admin_users.view.
        		viewFile = viewFile.replace('/', '_');
        		// check if a model is present
        		String modelString = getModel(params);
        		// getModel never returns null, so the __jxmodel entry is always included.
        		if (modelString != null)
        			uiModelDefString = "{ xtype: 'jxresthostcontainer', path: '$" + viewFile + "'" + ", __jxviewConfig: " + uiModelDefString + ", " + modelString + "}";
        		else
        			uiModelDefString = "{ xtype: 'jxresthostcontainer', path: '$" + viewFile + "'" + ", __jxviewConfig: " + uiModelDefString + "}";
				return uiModelDefString;
				
			} catch (IOException e) {
				e.printStackTrace();
			}
            
        }
		return null;
    }
    
    /**
     * Re-serializes the customParameters JSON; if it is absent the result is "__jxmodel:null", and
     * malformed JSON throws IllegalArgumentException.
     */
    public String getModel(HashMap model)
    {
    	StringBuffer modelString = new StringBuffer("__jxmodel:");
        
    	String customParameters = JxAbstractServlet.getCurrentRequest().getParameter("customParameters");
    	try {
    		modelString.append(customParameters == null ? null : new JSONObject(customParameters).toString());
    	} catch (JSONException e) {
    		throw new IllegalArgumentException(e.getMessage(), e);
    	}
    	return modelString.toString();
    }
}
