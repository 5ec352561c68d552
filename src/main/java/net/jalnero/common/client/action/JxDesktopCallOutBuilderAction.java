/*
 * Adds a calloutload event to the form builder. The root definition is serialized and wrapped in a
 * jxhostcontainer whose url is built from this request's action key. Every other event id goes to
 * the superclass.
 */
package net.jalnero.common.client.action;

import net.jalnero.common.client.action.grid.JxFormBuilderAction;
import net.jalnero.common.client.server.JxServlet;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;
import net.jalnero.common.client.uiModelDef.JxUIModelDefJSONExternalizer;

/**
 * This class provides specific behavior for loading FormPanel to be called out
 * from a Desktop model
 * 
 * 
 */
public abstract class JxDesktopCallOutBuilderAction extends JxFormBuilderAction {
	@Override
	protected String performAction(String eventData, String eventId) {
		if ("calloutload".equalsIgnoreCase(eventId)) {
			
			checkCanConstructUI();
			
			JxUIModelDef uiModelDef = getUIModelDef();
			
			String uiModelDefString = "";
			if (uiModelDef != null && !uiModelDef.isTransient()) {
				uiModelDefString = new JxUIModelDefJSONExternalizer()
						.toString(uiModelDef);
			}
			
			// A null or transient definition leaves the string empty, and the empty string is
			// returned without the container wrapper.
			if (!"".equals(uiModelDefString)) {
				uiModelDefString = "{ xtype: 'jxhostcontainer', category: 'base', url: '" 
					+ JxServlet.constructActionURL(getRequest().getActionKey()) + "', items: [" + uiModelDefString + "] }";
			}
			
			return uiModelDefString;
		} else {
			return super.performAction(eventData, eventId);
		}
	}
}
