package net.jalnero.common.client.action.grid;

import java.util.ArrayList;
import java.util.Collections;

import net.jalnero.common.client.action.JxActionRequest;
import net.jalnero.common.client.action.JxUIModelDefBuilderAction;
import net.jalnero.common.client.dataStore.JxDataStore;
import net.jalnero.common.client.dataStore.JxDataStoreJSONExternalizer;
import net.jalnero.common.client.dataStore.JxReflectionBasedDataStoreBinder;
import net.jalnero.common.client.model.JxButtonBarUIModel;
import net.jalnero.common.client.model.form.JxButtonUIModel;
import net.jalnero.common.client.model.form.JxFormPanelUIModel;
import net.jalnero.common.client.server.JxServlet;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;

import org.jboss.logging.Logger;

public abstract class JxFormBuilderAction extends JxUIModelDefBuilderAction
{
    private static Logger logger = Logger.getLogger(JxFormBuilderAction.class);

	@Override
	public String loadData() 
	{
        // Check whether the ID is provided.

        ArrayList selectedDataList = convertToDataArray(this.getRequest());
        // Only the first selected value is used as the ID.
        String data = (selectedDataList != null && !selectedDataList.isEmpty()) ? String.valueOf(selectedDataList.get(0)) : "";
        if (data.length() <= 0)
        {
        	// No ID available (e.g. during initialization); nothing to load.
        	return "";
        }

		Object bean = fetchObject(data);
		if(bean == null)
		{
			return "";
		}
		return this.getData(bean);
	}

	public String getData(Object bean)
	{
		JxUIModelDef uiModelDef = getUIModelDef();
		JxDataStore dataStore = (new JxReflectionBasedDataStoreBinder()).createStore(bean, uiModelDef, null);
		String jsonData = (new JxDataStoreJSONExternalizer(uiModelDef)).toString(dataStore);

		return jsonData;
	}

    /**
     * Convert the String that is ready from the request to an Array.
     * returns List of all data from Request, else return an empty List. 
     */
    public static final ArrayList convertToDataArray(JxActionRequest request)
    {
        ArrayList dataArray = new ArrayList();

        String data = (String)request.getEvent().getSource();
        // Null, empty and "-1" all give an empty list.
        if (data == null || data.length() <= 0 || "-1".equals(data))
        {
            return dataArray;
        }

        //Convert the String that is ready from the request to an Array.
        if (data != null && data.matches("[0-9].*") && data.matches(".*[0-9]"))
        {
            // Accident addition, fix it.
            logger.warn("fixing invalid data format: " + data);
            // A bare value starting and ending with a digit is wrapped, e.g. "12,15" becomes
            // "[12,15]".
            data = "[" + data + "]";
        }

        // The first and last characters are always dropped as brackets, so "[]" or shorter gives
        // an empty list. Tokens are not trimmed or unquoted: "[1, \"a\"]" gives "1" and " \"a\"".
        if(data.length() > 2)
        {
            char[] strNew = new char[data.length() - 2];
            data.getChars(1, data.length() - 1, strNew, 0);
            // Moved data to strNew.
            data = String.valueOf(strNew);
            String[] tokens = data.split(",");
            Collections.addAll(dataArray, tokens);
        }
        return dataArray;
    }

    // Not abstract: form actions that load data override this.
    protected Object fetchObject(String data)
    {
    	return null;
    }

	@Override
	public void saveData(String dataString) 
	{
		JxUIModelDef uiModelDef = getUIModelDef();
		JxDataStore store = (new JxDataStoreJSONExternalizer(uiModelDef)).fromString(dataString);
		// The bean is created with the class loader of the concrete action class. The result of
		// persistsData is ignored here.
		Object bean = (new JxReflectionBasedDataStoreBinder()).createBean(this.getClass().getClassLoader(), store);
		persistsData(bean);
	}

    //This is defined return an object type, in case we make a compound object out of the fields of the object passed in.  If just save a bean, return a null.
	protected abstract Object persistsData(Object bean);
	
    protected void addDefaultButtons(JxFormPanelUIModel panelUIModel)
    {
        JxButtonBarUIModel bbar = createDefaultButtons();
        panelUIModel.putProperty(bbar.createButtonBarProps());
    }
    
    protected JxButtonBarUIModel createDefaultButtons()
    {
        JxButtonUIModel submit = new JxButtonUIModel("submit", "OK", JxServlet.constructActionURL(getClass()));
        // Cancel has no action URL; only submit posts back to this action.
        JxButtonUIModel reset = new JxButtonUIModel("Cancel", null);
        JxButtonBarUIModel bbar = new JxButtonBarUIModel(new JxButtonUIModel[]{submit, reset});
        submit.putStringProperty("cls", "jx-blue-btn");
        reset.putStringProperty("cls", "jxCancelBtn");
        
        return bbar;
    }
    
    protected void addLoadUrl(JxFormPanelUIModel panelUIModel)
    {
        String loadDataUrl = getLoadDataUrl();
        // A subclass returning null or "" from getLoadDataUrl leaves the form with no load URL.
        if (loadDataUrl != null && loadDataUrl.length() > 0)
        {
            panelUIModel.putStringProperty("url", loadDataUrl);
        }
    }
    
    protected String getLoadDataUrl()
    {
        return JxServlet.constructActionURL(getClass()) + "&eventId=load";
    }
}
