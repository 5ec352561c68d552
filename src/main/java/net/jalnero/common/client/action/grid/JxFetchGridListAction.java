/*
 * Returns the first page of at most ten objects from a subclass's fetchObjectList as grid JSON:
 * performAction stores the request, loadData trims the list and serializeData wraps it with the
 * full row count. With a schema from createUIModelDataSchema the rows are bound to it and
 * externalized as JSON data; otherwise the raw list is handed to the response.
 */
package net.jalnero.common.client.action.grid;

import java.util.List;

import net.jalnero.common.client.action.JsonObjectResponse;
import net.jalnero.common.client.action.JxAction;
import net.jalnero.common.client.action.JxActionRequest;
import net.jalnero.common.client.action.JxActionResponse;
import net.jalnero.common.client.dataStore.JxDataStore;
import net.jalnero.common.client.dataStore.JxDataStoreJSONExternalizer;
import net.jalnero.common.client.dataStore.JxReflectionBasedDataStoreBinder;
import net.jalnero.common.client.model.grid.JxGridJsonSerializer;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;
import net.jalnero.jmp.constant.CommonMessageCode;
import net.jalnero.jmp.constant.cmp.CmpMessageCode;

/**
 * Abstract class that all children class should extending from should
 * return a JSON that contain the first page (at most 10 objects) to be displayed
 * on a specified grid panel.  This string returned should be parsed 
 * by the list grid panel. 
 */
public abstract class JxFetchGridListAction implements JxAction
{
	/**
	 * Set by performAction before loadData runs; subclasses read it through getRequest, so a
	 * direct loadData call sees null.
	 */
	private JxActionRequest request = null;

	@Override
	public JxActionResponse performAction(JxActionRequest req)
	{
		this.request = req;
		String jsonString = loadData();

		return new JxActionResponse(true, jsonString, CommonMessageCode.MSG_EMPTY_STRING);
	}

    protected JxActionRequest getRequest()
    {
        return request;
    }

	public String loadData()
	{
		List serverobjectList = fetchObjectList();
		if (serverobjectList != null)
		{
			System.out.println("Number of objects:  "+serverobjectList.size());
		}
		List objectList = handlePaging(serverobjectList);
		boolean success     = (objectList != null) ? true : false;
		// A null fetch gives success false, the no-data message and a total of 0; an empty list
		// still counts as success.
		int strMessage = (objectList != null) ? CmpMessageCode.MSG_CMP_DATA_RETRIEVED : CmpMessageCode.ERR_CMP_NO_DATA_RETRIEVED;
		// The total is the untrimmed size, so the grid can show, e.g., 23 rows while only 10 are
		// sent.
		return serializeData(objectList, success, strMessage, (serverobjectList != null) ? serverobjectList.size() : 0);
	}
	
	protected abstract List fetchObjectList();

	private String serializeData(List objectList, boolean success, int message, int totalListSize)
	{
		JxUIModelDef uiModelDef = null;
		// An empty or null list skips the schema, so it goes through setData even when a subclass
		// defines one.
		if(objectList != null && objectList.size() > 0)
		{
			uiModelDef = createUIModelDataSchema();
		}
		if(uiModelDef != null)
		{
			JxDataStore dataStore = (new JxReflectionBasedDataStoreBinder()).createStore(objectList, uiModelDef, null);
			String jsonData = (new JxDataStoreJSONExternalizer(uiModelDef)).toString(dataStore);

			JsonObjectResponse jsonResponse = new JsonObjectResponse();
			jsonResponse.setTotalRows(totalListSize); 
			jsonResponse.setSuccess(success);
			jsonResponse.setJSONData(jsonData);
			jsonResponse.setMessage(message);

			return (new JxGridJsonSerializer(jsonResponse)).toJSON();
		}
		else
		{
			JsonObjectResponse jsonResponse = new JsonObjectResponse();
			jsonResponse.setTotalRows(totalListSize); 
			jsonResponse.setSuccess(success);
			jsonResponse.setData(objectList);
			jsonResponse.setMessage(message);

			return (new JxGridJsonSerializer(jsonResponse)).toJSON();
		}
	}

	/**
	 * The default null keeps the raw-list path; override to return the model definition used to
	 * bind rows.
	 */
	protected JxUIModelDef createUIModelDataSchema()
	{
		return null;
	}

	private List handlePaging(List objectList)
	{
		// The page is fixed at 1, so only the first case runs: for 23 objects it returns
		// subList(0, 10), a view backed by the fetched list.
		int currentPageNumber   = 1;
		List objectsToReturn = null;

		// Nothing to do if we don't have any objects to chop down.
		if(objectList == null)
		{
			return objectsToReturn;
		}

		int numberOfObjects = objectList.size();
		switch(currentPageNumber)
		{
			// If retrieving first page..
			case 1:
				objectsToReturn = objectList.subList(0,
						numberOfObjects > 10 ? 10 : numberOfObjects);
				break;

			// If retrieving second page..
			case 2:
				objectsToReturn = objectList.subList(10,
						numberOfObjects > 20 ? 20 : numberOfObjects);
				break;

			// If retrieving third page..
			case 3:
				objectsToReturn = objectList.subList(20,
						numberOfObjects > 30 ? 30 : numberOfObjects);
				break;

			default:
				break;
		}

		return objectsToReturn;
	}
}
