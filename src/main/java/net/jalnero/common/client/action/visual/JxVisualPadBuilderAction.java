/*
 * Grid builder that keeps the rows selected in the host container in the web cache under a key of
 * browser ID plus root name, so that store loading can read them through getSelectedDataList. The
 * cached list is written at the start of loadData and removed only after a sub event's store data
 * has been built.
 */
package net.jalnero.common.client.action.visual;

import java.util.ArrayList;

import net.jalnero.common.client.action.JxActionRequest;
import net.jalnero.common.client.action.grid.JxFormBuilderAction;
import net.jalnero.common.client.action.grid.JxGridBuilderAction;
import net.jalnero.common.client.server.JxAbstractServlet;

/**
 * specialized builder for JxGrid's
 *
 */

public abstract class JxVisualPadBuilderAction extends JxGridBuilderAction {

	/**
	  override loadData to set selectedDataList in Session
	*/
	@Override
	public String loadData() 
	{
		// Must match the key built in getSelectedDataList, or the cached rows would not be found.
		String PROP_KEY = JxAbstractServlet.getCurrentBrowserID() + "_" + getUIModelDefRootName();
		JxActionRequest req = getRequest();
		String subEventId = req.getEvent().getSubEventId();
		
		ArrayList selectedDataList = getSelectedDataListFromHostContainer();
		// With no rows in the request, any list cached by an earlier call for the same key stays
		// in place.
		if (selectedDataList != null)
		{
			JxAbstractServlet.getCurrentJxWebCache().setAttribute( PROP_KEY, selectedDataList );
		}
		
		// Without a sub event an empty JSON object is returned and the cached list is kept for a
		// later sub event request.
		if (subEventId == null || subEventId.length() ==0)
		{
			return "{}";
		}
		else
		{
			// The store data is loaded before the cache entry is removed, because loading may read
			// the rows through getSelectedDataList.
			String result = loadStoreData(subEventId);
			
			// remove from session
			JxAbstractServlet.getCurrentJxWebCache().removeAttribute( PROP_KEY );

			return result;
		}
	}
	/**
	 * Returns null when no rows have been cached for this browser and root name.
	 */
	protected ArrayList getSelectedDataList() 
	{
		String PROP_KEY = JxAbstractServlet.getCurrentBrowserID() + "_" + getUIModelDefRootName();
		return (ArrayList) JxAbstractServlet.getCurrentJxWebCache().getAttribute( PROP_KEY );
	}
	
	private ArrayList getSelectedDataListFromHostContainer() {
		ArrayList selectedDataList = JxFormBuilderAction.convertToDataArray(getRequest());
		// An empty list becomes null so loadData skips writing it to the cache.
		if (selectedDataList.isEmpty()) return null;
		return selectedDataList;
	}
	
}
