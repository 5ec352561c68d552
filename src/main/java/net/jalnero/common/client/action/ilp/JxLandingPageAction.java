package net.jalnero.common.client.action.ilp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

import net.jalnero.common.client.model.tree.JxTreeNode;

import org.hornetq.utils.json.JSONException;
import org.hornetq.utils.json.JSONObject;

/**
 * Tree node describing an action of the landing page. Its settings are
 * kept as attributes of the node.
 */
public class JxLandingPageAction extends JxTreeNode {
	
	private CRUDOperation crudOperation = null;
	private Properties crudProperties = null;
	private ArrayList<String> crudButtonMenuItems = null;
	
	/**
	 * OTHERS covers operations that are none of the four basic ones. Any non-null value makes
	 * isCRUDOperation() return true.
	 */
	public static enum CRUDOperation {CREATE, READ, UPDATE, DELETE,OTHERS};
	public static final String CLEAR_ALL_SELECTIONS="clearall";
	public static final String CLEAR_SELECTED="clearselected";
	public static final String KEEP_SELECTIONS="keep";
	public static final String DIALOG="dlgform";
	public static final String ACTION_KEY = "actionKey";
	
	/**
	 * This is the Constructor for JxLandingPageAction. It has 
	 * 4 parameters as the String text, String TaskID, boolean allowEmptySelection, 
	 * String selectionMode (SINGLE or MULTIPLE). The URL is constructed inside the constructor
	 * from the Task Id, and the event id is "grid".
	 * 
	 * @param text refer to the text of the Action, e.g. the label shown in the Menu
	 * @param taskId refer to the taskID input
	 * @param allowEmptySelection
	 * @param selectionMode
	 */
	public JxLandingPageAction(String text, String taskId,boolean allowEmptySelection, String selectionMode){
        // taskId is appended to the query string as given. For example, taskId "T1" gives
        // ./js/mainui/JxOpenActionOnShell.js?taskId=T1 under event id "grid".
        this("grid", text, "./js/mainui/JxOpenActionOnShell.js?taskId=" + taskId, selectionMode);
        // Empty selection can only be switched on here. Passing false leaves the attribute unset
        // rather than writing "false".
        if (allowEmptySelection)
        	setAllowEmptySelection();
	}
	
	public JxLandingPageAction(String text, String taskId,boolean allowEmptySelection, String selectionMode, String moreParams){
        // String concatenation turns a null moreParams into the text "null" in the URL.
        this("grid", text, "./js/mainui/JxOpenActionOnShell.js?taskId=" + taskId+ "&moreParams="+moreParams, selectionMode);
        if (allowEmptySelection)
                setAllowEmptySelection();
	}
	
	public JxLandingPageAction(String eventId, String text, String taskId,boolean allowEmptySelection, String selectionMode, String moreParams){
        this(eventId, text, "./js/mainui/JxOpenActionOnShell.js?taskId=" + taskId+ "&moreParams="+moreParams, selectionMode);
        if (allowEmptySelection)
        	setAllowEmptySelection();

	}

	public JxLandingPageAction(String eventId, String text, String taskId,boolean allowEmptySelection, String selectionMode){
        this(eventId, text, "./js/mainui/JxOpenActionOnShell.js?taskId=" + taskId, selectionMode);
        if (allowEmptySelection)
        	setAllowEmptySelection();
	}
	public JxLandingPageAction(String eventId, String text, String url, String selectionMode){
	    // checkStateWithoutSelection is false here, so that attribute is never written for these
	    // actions.
	    this(eventId, text, url, selectionMode,false);
	}

	/**
	 * This is the Constructor for JxLandingPageAction. It has 3 parameters as the
	 * String text, String actionConfig, String selectionMode (SINGLE or MULTIPLE)
	 * @param text
	 * @param actionConfig
	 * @param selectionMode
	 */
	public JxLandingPageAction(String text, String actionConfig, String selectionMode){
		// Unlike the URL-based constructors, this form allows empty selection unless the caller
		// asks otherwise.
		this(text, actionConfig, selectionMode, true);
	}

	/**
	 * This form stores actionConfig instead of eventId and url, and it does not set the hidden
	 * attribute.
	 */
	public JxLandingPageAction(String text, String actionConfig, String selectionMode, boolean allowEmptySelection){
		super(text);
		setAttribute("actionConfig", actionConfig);
		setAttribute("selectionMode", selectionMode);
		if (allowEmptySelection)
			setAllowEmptySelection();
	    setIsLeaf(true);	
	}

	/**
	 * This is the Constructor for JxLandingPageAction. It has 5 parameters as the
	 * String eventId, String text(label), String url, String selectionMode (SINGLE or MULTIPLE),
	 * Boolean checkStateWithoutSelection
	 * @param eventId
	 * @param text
	 * @param url
	 * @param selectionMode
	 * @param checkStateWithoutSelection
	 */
	public JxLandingPageAction(String eventId, String text, String url, String selectionMode, Boolean checkStateWithoutSelection){
		super(text);
		setAttribute("eventId", eventId);
		setAttribute("url", url);
		setAttribute("selectionMode", selectionMode);
	    setIsLeaf(true);
	    // Every URL-based action is marked hidden "true" as a node attribute, independent of any
	    // DisableAction hidden flag.
	    setAttribute("hidden", "true");
	    // The Boolean is unboxed here, so a null argument throws NullPointerException. Only true
	    // is stored.
	    if(checkStateWithoutSelection){
	    	setAttribute("checkStateWithoutSelection", Boolean.toString(checkStateWithoutSelection));
	    }
	}
	
	/**
	 * The event-handler form has no url. It stores the handler task and filter settings, and it is
	 * also marked hidden.
	 */
	public JxLandingPageAction(String eventId,String eventHandlerTaskID,String text, String selectionMode, String eventHandleFilter, String pdfFilterName, String columnName, String pdfFilterParamType ) {
		super(text);
		setAttribute("eventId", eventId);
		setAttribute("eventHandlerTaskID", eventHandlerTaskID);
		setAttribute("selectionMode", selectionMode);
		setAttribute("eventHandleFilter",eventHandleFilter );
		setAttribute("pdfFilterName",pdfFilterName );
		setAttribute("columnName",columnName);
	    setAttribute("pdfFilterParamType", pdfFilterParamType);
		setIsLeaf(true);
	    setAttribute("hidden", "true");

	}
	/**
	 * @param option
	 */
	public void setClearSelectionOption(String option){
		setAttribute("clearselectionoption",option);
	}
	
	public void setConditional(){
		setAttribute("conditional","true");
	}
	
	public void setMultiSelectText(String multiSelectText){
		setAttribute("multiSelectText", multiSelectText);
	}
	
	public void setAllowEmptySelection(){
		setAttribute("allowemptyselection", "true");
	}
	public void setAllowEmptyGrid(boolean allow){
		setBooleanAttribute("allowEmptyGrid", allow);
	}
	
	public void setHtmlLinkTarget(String target){
		setAttribute("htmlLinkTarget", target);
	}
	/**
	 * The map is stored as JSON under the key "params". On JSONException the stack trace is
	 * printed and any earlier attribute value stays unchanged.
	 */
	public void setCustomActionItemParams(HashMap<String,String> map){
		JSONObject jsonObj = new JSONObject();
		try{
			jsonObj.put("params", map);
			setAttribute("customActionItemParams", jsonObj.toString());
		}catch(JSONException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * CRUD settings live in fields, not node attributes, so they are not part of the attribute
	 * set.
	 */
	public void showAsCRUDButton(CRUDOperation operation){
		crudOperation = operation;
	}
	
	public void showAsCRUDButton(CRUDOperation operation, Properties properties){
		crudOperation = operation;
		crudProperties = properties;
	}
	
	/**
	 * Only this variant sets showAsMenuButton. The other showAsCRUDButton calls never clear it
	 * once it is set.
	 */
	public void showCRUDOperationAsMenuButton(CRUDOperation operation,Properties properties,ArrayList<String> menuItems){
		setAttribute("showAsMenuButton", "true");
		crudOperation = operation;
		crudProperties = properties;
		this.setCRUDButtonMenuItems(menuItems);
	}
	
	public void notShowAsRCMButton(){
		setAttribute("notshowasrcm", "true");
	}
	
	public void notShowInActionMenu(){
		setAttribute("notShowInActionMenu", "true");
	}
	
	public boolean isCRUDOperation(){
		return crudOperation!=null;
	}
	
	public CRUDOperation getCRUDOperation(){
		return crudOperation;
	}
	
	public Properties getCrudProperties(){
		return crudProperties;
	}
	public ArrayList<String> getCRUDButtonMenuItems() {
	        return crudButtonMenuItems;
	}

	public void setCRUDButtonMenuItems(ArrayList<String> menuItems) {
	        this.crudButtonMenuItems = menuItems;
	}
	
	public void setActionKey(String actionKey){
		setAttribute(ACTION_KEY, actionKey);
	}
}
