/*
 * Builds the UI model from a JSON view file bundled in the web application rather than in Java
 * code. It reads /views, an optional subdirectory, and <root name>.view as a servlet resource,
 * parses the text with the JSON externalizer, and wraps the result in an anonymous JxUIModel.
 * Because the parent class caches the definition by root name, the file is normally read only once
 * unless isDynamicView is true.
 */
package net.jalnero.common.client.action;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;

import net.jalnero.common.client.JxException;
import net.jalnero.common.client.model.JxUIModel;
import net.jalnero.common.client.server.JxAbstractServlet;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;
import net.jalnero.common.client.uiModelDef.JxUIModelDefJSONExternalizer;

public abstract class JxUIModelReaderBuilderAction extends JxUIModelDefBuilderAction {
    public static final String VIEWDIR = "/views";

    protected String getViewSubdir() {
        return null;
    }
    
    /**
     * With subdirectory "admin" and root name "hosts", this opens /views/admin/hosts.view.
     */
    private InputStream loadViewFile() {
        StringBuffer path = new StringBuffer(VIEWDIR);
        if (getViewSubdir() != null)
            path.append('/').append(getViewSubdir());
        path.append('/').append(getUIModelDefRootName() + ".view");
        
        return JxAbstractServlet.getCurrentServletConfig().getServletContext().getResourceAsStream(path.toString());
    }

    
    @Override
    protected JxUIModel constructUIModel() throws JxException {

        final StringWriter sw = new StringWriter();
        // The reader uses the platform default charset; a missing resource gives a null stream
        // here.
        final BufferedReader sr = new BufferedReader(new InputStreamReader(loadViewFile()));
        int ch = -1;
        // An IOException is ignored, and whatever text was read so far is still parsed.
        try {
        	while ((ch = sr.read()) > -1)
        		sw.append((char)ch);
        	
				sw.close();
				sr.close();
			} catch (IOException e) {
			}
        
	    String uiModelDefString = sw.toString();
	    
	    final JxUIModelDef def = (new JxUIModelDefJSONExternalizer()).fromString(uiModelDefString);
    	 
	    // The instance initializer sets the parsed definition, and the UI category comes from its
	    // "category" property.
	    JxUIModel model = new JxUIModel() {{ setUIModelDef(def); }
	    	@Override
	    	public String getUICategory() {return getUIModelDef().getStringProperty("category");}
	    };
    	 
    	return model;
    }
}
