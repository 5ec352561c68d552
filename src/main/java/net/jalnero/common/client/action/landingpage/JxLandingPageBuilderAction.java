/*
 * Builds the server-side UI model for a landing page and answers its data events. constructUIModel
 * assembles the page from a north filter bar, a center panel with a grid view and an optional
 * image view, an east quick-look panel and an action panel, calling hooks that subclasses
 * override. loadData and filterData keep the current search and checkbox filters in the web cache,
 * keyed by the model root name plus a filter constant, and return them as JSON built from a
 * LandingPageBean. createActionPanel records each page's action names in a map on a shared servlet
 * context, which loadActionStateData later reads to report disabled or hidden actions.
 */
package net.jalnero.common.client.action.landingpage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.ServletContext;

import net.jalnero.common.client.JxException;
import net.jalnero.common.client.action.JxUIModelDefBuilderAction;
import net.jalnero.common.client.action.grid.JxFormBuilderAction;
import net.jalnero.common.client.dataStore.JxDataStore;
import net.jalnero.common.client.dataStore.JxDataStoreJSONExternalizer;
import net.jalnero.common.client.dataStore.JxReflectionBasedDataStoreBinder;
import net.jalnero.common.client.model.ImageChooserUIModel;
import net.jalnero.common.client.model.JxContainerUIModel;
import net.jalnero.common.client.model.JxFilterUIModel;
import net.jalnero.common.client.model.JxPanelUIModel;
import net.jalnero.common.client.model.JxUIModel;
import net.jalnero.common.client.model.form.JxLabelUIModel;
import net.jalnero.common.client.model.form.JxSearchFilterUIModel;
import net.jalnero.common.client.model.grid.JxGridColumnConfig;
import net.jalnero.common.client.model.grid.JxLandingPageGridUIModel;
import net.jalnero.common.client.model.landingpage.JxLandingPageUIModel;
import net.jalnero.common.client.model.landingpage.LandingPageBean;
import net.jalnero.common.client.model.menu.JxMenuUIModel;
import net.jalnero.common.client.model.tree.JxLandingPageActionPanelUIModel;
import net.jalnero.common.client.model.tree.JxTreeNode;
import net.jalnero.common.client.server.JxServlet;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;
import net.jalnero.common.client.uiModelDef.JxUIModelProperty;
import net.jalnero.jmp.cmp.system.JxServiceLocator;
import net.jalnero.jmp.cmp.systemService.paradigm.ParadigmManager;
import net.jalnero.jmp.cmp.systemService.security.JmpPrincipal;
import net.jalnero.jmp.constant.CommonMessageCode;

public abstract class JxLandingPageBuilderAction extends
        JxUIModelDefBuilderAction {

    /**
     * TAG_FILTER, PDF_FILTERS and SEARCH_FILTER are appended to the model root name by
     * getAttributeName to form web-cache keys; CHECKBOX_FILTERS and SORT_ORDER name child models
     * of the north panel.
     */
    public static String TAG_FILTER = "TagFilter";
    public static String PDF_FILTERS = "PDFFilters";
    public static String CHECKBOX_FILTERS = "CheckboxFilters";
    public static String SEARCH_FILTER = "SearchFilter";
    public static String VIEW_SELECTOR = "ViewSelector";
    /**
     * View type values, stored as initialViewType on the center panel and as viewType on the image
     * view.
     */
    protected static String IMAGE_VIEW = "$imageView";
    protected static String GRID_VIEW = "$gridView";
    public static String SORT_ORDER = "SortOrder";

    /**
     * URL given to the search field in the north panel.
     */
    protected abstract String getSearchHttpProxy();

    /**
     * URL the grid view is pointed at in createCenterPanel.
     */
    protected abstract String getStoreHttpProxy();

    /**
     * Optional hooks: by default the detail and summary URLs are null, details are not shown in a
     * dialog and there is no initial filter. constructUIModel and createEastPanel copy these
     * results into model properties.
     */
    protected String getDetailViewActionProxy(){
        return null;
    }

    protected boolean showDetailViewInDialog(){
        return false;
    }

    protected String getSummaryViewActionProxy(){
       return null;
    }

    protected boolean showNativeJsDetails(){
        return false;
    }
    
    protected String getDetailViewConfig(){
      return "";
    }

    protected String getInitFilter(){
      return null;
    }
    
    protected abstract String getViewTitle();

    protected abstract JxLandingPageGridUIModel createTableView(JxUIModel parentLandingPageUIModel);

    /**
     * Returning null, as here, makes the page grid-only, because createImageChooserView then
     * switches the initial view type to the grid.
     */
    protected ImageChooserUIModel createImageView(JxUIModel parentLandingPageUIModel){
        return null;
    }

    /**
     * Default start view; replaced by GRID_VIEW when no image view is created.
     */
    protected String getInitialViewType(){
        return IMAGE_VIEW;
    }

    /**
     * setViewProperties runs before any panel is built, so properties it sets are in place when
     * the panels read the model. The action panel comes last, so its popup menu property is added
     * after the other panels.
     */
    protected JxUIModel constructUIModel() {
        JxLandingPageUIModel uiModel = new JxLandingPageUIModel(getUIModelDefRootName());
        setViewProperties(uiModel);
        createNorthPanel(uiModel);
        createCenterPanel(uiModel);
        createEastPanel(uiModel);
        createActionPanel(uiModel);
        // Ties the model to LandingPageBean, the bean type that loadData and filterData convert to
        // and from JSON.
        uiModel.putBindingProperty(LandingPageBean.class);

        uiModel.putStringProperty("detailViewURL", getDetailViewActionProxy());
        uiModel.putBooleanProperty("showDetailsInDialog", showDetailViewInDialog());
        uiModel.putBooleanProperty("showNativeJsDetails", showNativeJsDetails());
        uiModel.putStringProperty("initialFilter", getInitFilter());
	uiModel.putStringProperty("detailViewConfig", getDetailViewConfig());
        return uiModel;
    }

    /**
     * Lays out a horizontal bar: view selector (300 wide), a sort label that takes the spare width
     * through flex 1, the checkbox filter (200), then the search field (185). Each filter gets the
     * landing page's xtype as its handler.
     */
    protected void createNorthPanel(JxLandingPageUIModel uiModel){
        JxPanelUIModel northPanel = new JxPanelUIModel("NorthPanel");
        northPanel.putStringProperty("layout", "hbox");
        northPanel.putStringProperty("region", "north");
        northPanel.putStringProperty("background", "transparent");
        northPanel.putNumberProperty("height", 32);
        northPanel.putStringProperty("style", "padding-left:15px;");
        // The layout options are wrapped in one map property named layoutConfig rather than set as
        // flat properties.
        Map<String, JxUIModelProperty> map = new HashMap<String, JxUIModelProperty>();
        map.put("align", JxUIModelProperty.createStringProperty(
            "align", "stretch", null, false));
        JxUIModelProperty mapProperty =
            JxUIModelProperty.createMapProperty("layoutConfig", map, null, false);
        northPanel.putProperty(mapProperty);
        JxFilterUIModel viewSelectorUIModel = new JxFilterUIModel("ViewSelector",
                "jxViewSelector", uiModel.getStringProperty("xtype"));
        
        viewSelectorUIModel.putStringProperty("viewTitle",
                                              getViewTitle());
        viewSelectorUIModel.putNumberProperty("width", 300);
        viewSelectorUIModel.putStringProperty("cls", "jx-viewSelector-padding");
        northPanel.addChild(viewSelectorUIModel);

        JxLabelUIModel sortOrderUIModel = new JxLabelUIModel(             
                JxLandingPageBuilderAction.SORT_ORDER);
        sortOrderUIModel.putStringProperty("cls", "jxSortOrderIndicator");
        sortOrderUIModel.putNumberProperty("flex", 1);
        sortOrderUIModel.putStringProperty("sortLabel", "my.sortorder");
        northPanel.addChild(sortOrderUIModel);

        JxFilterUIModel tagPanelUIModel = new JxFilterUIModel(JxLandingPageBuilderAction.CHECKBOX_FILTERS,
                "jxCheckBoxFilter", uiModel.getStringProperty("xtype"));
        tagPanelUIModel.putNumberProperty("width", 200);
        northPanel.addChild(tagPanelUIModel);
        JxSearchFilterUIModel searchFieldUIModel = new JxSearchFilterUIModel(
                "SearchFilter",
                "text", "code", "type");
        searchFieldUIModel.putStringProperty("handlerXtype", uiModel.getStringProperty("xtype"));
        searchFieldUIModel.setHttpProxyUrl(getSearchHttpProxy());
        northPanel.addChild(searchFieldUIModel);
        searchFieldUIModel.putBooleanProperty("hideLabel", true);
        northPanel.putBooleanProperty("frame", true);
        northPanel.putStringProperty("baseCls", "x-box");
        searchFieldUIModel.putNumberProperty("width", 185);
        northPanel.getUIModelDef().setDecoration(true);
        uiModel.addChild(northPanel);
    }

    /**
     * The initial view type is written before the image view is built. createImageChooserView
     * overwrites it with GRID_VIEW when there is no image view, so that later value wins.
     */
    protected void createCenterPanel(JxLandingPageUIModel uiModel){
        uiModel.getCenterPanelUIModel().putStringProperty("initialViewType", getInitialViewType());
        // createTableView must return a model; its result is used without a null check.
        JxLandingPageGridUIModel gridUIModel = createTableView(uiModel.getCenterPanelUIModel());
        gridUIModel.setHttpProxyUrl(getStoreHttpProxy());
        uiModel.addCenterPanelView(gridUIModel);
            JxUIModel imageUIModel = createImageChooserView(uiModel.getCenterPanelUIModel());
            if (imageUIModel != null) {
                imageUIModel.getUIModelDef().setDecoration(true);
                uiModel.addCenterPanelView(imageUIModel);

        }

    }

    /**
     * Fixes the east column at 275 pixels by setting width, minWidth and maxWidth to the same
     * value.
     */
    protected void createEastPanel(JxLandingPageUIModel landingPageUIModel){
        JxContainerUIModel eastPanel = new JxContainerUIModel("EastPanel");
        landingPageUIModel.addChild(eastPanel);
        eastPanel.putStringProperty("region", "east");
        eastPanel.putStringProperty("layout", "vbox");
        Map<String, JxUIModelProperty> map = new HashMap<String, JxUIModelProperty>();
        map.put("align", JxUIModelProperty.createStringProperty(
            "align", "stretch", null, false));
        map.put("pack", JxUIModelProperty.createStringProperty(
            "pack", "start", null, false));
        JxUIModelProperty layoutConfigProperty =
            JxUIModelProperty.createMapProperty("layoutConfig", map, null, false);
        eastPanel.putProperty(layoutConfigProperty);
        eastPanel.putNumberProperty("width", 275);
        eastPanel.putNumberProperty("minWidth", 275);
        eastPanel.putNumberProperty("maxWidth", 275);
        eastPanel.putStringProperty("cls", "jx-splitter");
        eastPanel.putBooleanProperty("header", false);
        JxUIModel quickLookPanel = createQuicklookPanel();
        // The summary URL goes onto the landing page model only when a quick-look panel exists.
        if( quickLookPanel != null )
        {
           landingPageUIModel.putStringProperty("summaryViewURL", getSummaryViewActionProxy());
           eastPanel.addChild(quickLookPanel);
        }
    }

    /**
     * Subclasses may return null here, which drops both the quick-look panel and the
     * summaryViewURL property.
     */
    protected JxUIModel createQuicklookPanel(){
        JxUIModel quickLookPanel = new JxPanelUIModel("QuickLookPanel");
        quickLookPanel.putStringProperty("xtype", "jxLandingPageEastPanel");
        quickLookPanel.putNumberProperty("flex", 1);
        return quickLookPanel;
    }

    /**
     * Returns the subclass's image view tagged with IMAGE_VIEW. If there is none, it switches the
     * container's initialViewType to GRID_VIEW and returns null.
     */
    protected JxUIModel createImageChooserView(JxUIModel containerUIModel){
        ImageChooserUIModel imageUIModel = createImageView(containerUIModel);
        if(imageUIModel != null){
            imageUIModel.putStringProperty("viewType", IMAGE_VIEW);
            return imageUIModel;
        }else{
            containerUIModel.putStringProperty("initialViewType", GRID_VIEW);
            return null;
        }
    }

    /**
     * Hook called first by constructUIModel; the default sets nothing.
     */
    protected void setViewProperties(JxLandingPageUIModel uiModel) {
    }

    /**
     * strChildId must name an existing child of parentNode, because getChild's result is used
     * directly.
     */
    protected String getSchemaPath(JxUIModelDef parentNode,
            String strChildId) {
        return parentNode.getChild(strChildId).getSchemaPath();
    }

    /**
     * Rebuilds the filter state saved by filterData into a LandingPageBean and returns it as JSON.
     * A cached tag filter takes precedence over a PDF filter. The cached search value has the form
     * "text,type": with exactly two comma tokens the text part is restored, for example
     * "shoes,someType" restores "shoes"; otherwise the bean gets the Empty_String placeholder.
     */
    public String loadData() {
        String jsonData = "";
        try{
            LandingPageBean bean = new LandingPageBean();
            String tag = (String)JxServlet.getCurrentJxWebCache().getAttribute(getAttributeName(JxLandingPageBuilderAction.TAG_FILTER));
            String pdf = (String)JxServlet.getCurrentJxWebCache().getAttribute(getAttributeName(JxLandingPageBuilderAction.PDF_FILTERS));
            if(tag != null){
                bean.setCheckboxFilters(tag);
            }else if(pdf != null){
                bean.setCheckboxFilters(pdf);
            }
            String searchFilter = (String)JxServlet.getCurrentJxWebCache().getAttribute(getAttributeName(JxLandingPageBuilderAction.SEARCH_FILTER));
            if(searchFilter != null){
                StringTokenizer tokenizer = new StringTokenizer(searchFilter, ",");
                if(tokenizer.countTokens()==2){
                    bean.setSearchFilter(tokenizer.nextToken());
                }else{
                    bean.setSearchFilter("Empty_String");
                }
            }
            JxUIModelDef uiModelDef = getUIModelDef();
            JxDataStore dataStore = new JxReflectionBasedDataStoreBinder().createStore(bean, uiModelDef, null);
            jsonData = new JxDataStoreJSONExternalizer(uiModelDef).toString(dataStore);
        } catch (Exception e) {
            // Any exception from the cache or serialization is replaced by a JxException with a
            // fixed message code.
            throw new JxException(CommonMessageCode.ERR_TEST_LOAD_ERROR, new Object[]{JxLandingPageBuilderAction.class.getSimpleName(), "dup"});
        }
        System.out.println(" In JxLandingPageBuilderAction : loadData() : jsonData = " + jsonData);
        return jsonData;
    }

    /**
     * Parses the client's JSON event into a LandingPageBean, updates the cached filters and
     * returns the adjusted bean as JSON. The raw search value is cached first in every case.
     * Checkbox filters win over a search: the search is blanked, and the value is cached under
     * TAG_FILTER if it contains JMP_TAG_FILTER, otherwise under PDF_FILTERS, with the other key
     * removed so loadData finds only one.
     */
    public String filterData(String eventData) {
        String jsonData = "";
        try{
           JxUIModelDef uiModelDef = getUIModelDef();
           JxDataStore store = new JxDataStoreJSONExternalizer(uiModelDef).fromString(eventData);
           LandingPageBean bean = (LandingPageBean)new JxReflectionBasedDataStoreBinder().createBean(getClass().getClassLoader(), store);
           String searchFilter = bean.getSearchFilter();
           String checkboxFilters = bean.getCheckboxFilters();
           JxServlet.getCurrentJxWebCache().setAttribute(getAttributeName(JxLandingPageBuilderAction.SEARCH_FILTER), searchFilter);
           if(checkboxFilters != null){
               bean.setSearchFilter("Empty_String");
               // A checkbox value containing Empty_String first resets the existing cached
               // checkbox filters to that placeholder; the new value is then stored below.
               if (checkboxFilters.indexOf("Empty_String") >= 0) {
                   emptyCheckBoxFilters();
               }
               if(checkboxFilters.indexOf("JMP_TAG_FILTER") >= 0){
                   JxServlet.getCurrentJxWebCache().setAttribute(getAttributeName(JxLandingPageBuilderAction.TAG_FILTER), checkboxFilters);
                   JxServlet.getCurrentJxWebCache().removeAttribute(getAttributeName(JxLandingPageBuilderAction.PDF_FILTERS));
               }else{
                   JxServlet.getCurrentJxWebCache().setAttribute(getAttributeName(JxLandingPageBuilderAction.PDF_FILTERS), checkboxFilters);
                   JxServlet.getCurrentJxWebCache().removeAttribute(getAttributeName(JxLandingPageBuilderAction.TAG_FILTER));
               }
           }else if(searchFilter != null){
               StringTokenizer tokenizer = new StringTokenizer(searchFilter, ",");
               if(tokenizer.countTokens()==2){
                   String filter = tokenizer.nextToken();
                   String filterType = tokenizer.nextToken();
                   if(filterType.indexOf("jx-search-item-tag")>=0){
                       String encodedFilter = "JxConstants.JMP_TAG_FILTER="+filter;
                       bean.setCheckboxFilters(encodedFilter);
                       bean.setSearchFilter("Empty_String");
                       JxServlet.getCurrentJxWebCache().setAttribute(getAttributeName(JxLandingPageBuilderAction.TAG_FILTER), encodedFilter);
                       JxServlet.getCurrentJxWebCache().removeAttribute(getAttributeName(JxLandingPageBuilderAction.PDF_FILTERS));
                       JxServlet.getCurrentJxWebCache().removeAttribute(getAttributeName(JxLandingPageBuilderAction.SEARCH_FILTER));
                   }else{
                       bean.setCheckboxFilters("Empty_String");
                       bean.setSearchFilter(filter);
                       emptyCheckBoxFilters();
                   }
               }else{
                  bean.setSearchFilter("Empty_String");
                  JxServlet.getCurrentJxWebCache().removeAttribute(getAttributeName(JxLandingPageBuilderAction.SEARCH_FILTER));
               }
          }
          // Serializes the bean as changed above, not the bean as it was received.
          JxDataStore dataStore = new JxReflectionBasedDataStoreBinder().createStore(bean, uiModelDef, null);
          jsonData = new JxDataStoreJSONExternalizer(uiModelDef).toString(dataStore);
        } catch (Exception e) {
            throw new JxException(CommonMessageCode.ERR_TEST_LOAD_ERROR, new Object[]{JxLandingPageBuilderAction.class.getSimpleName(), "dup"});
        }
        System.out.println(" In JxLandingPageBuilderAction : filterData() : jsonData = " + jsonData);
        return jsonData;
    }

    public void saveData(String dataString) {
        // do nothing
    }

    /**
     * Overwrites the checkbox filter keys that are present with Empty_String instead of removing
     * them; absent keys stay absent. loadData then reads the placeholder, checking the tag key
     * first.
     */
    private void emptyCheckBoxFilters(){
        String tagFilter = (String) JxServlet.getCurrentJxWebCache().getAttribute(getAttributeName(JxLandingPageBuilderAction.TAG_FILTER));
        if(tagFilter != null) {
            JxServlet.getCurrentJxWebCache().setAttribute(getAttributeName(JxLandingPageBuilderAction.TAG_FILTER), "Empty_String");

        }
        String pdfFilters = (String) JxServlet.getCurrentJxWebCache().getAttribute(getAttributeName(JxLandingPageBuilderAction.PDF_FILTERS));
        if(pdfFilters != null) {
            JxServlet.getCurrentJxWebCache().setAttribute(getAttributeName(JxLandingPageBuilderAction.PDF_FILTERS), "Empty_String");
        }
    }




    /**
     * Builds a 200x175 action panel and lets subclasses fill it through addActions. The distinct
     * action texts are then published under the page's root name in a map kept on the /mainui
     * servlet context, where loadActionStateData reads them back to check permissions.
     */
    protected void createActionPanel(JxLandingPageUIModel uiModel) {

        JxLandingPageActionPanelUIModel actionPanel = new JxLandingPageActionPanelUIModel("ActionPanel");
        actionPanel.putNumberProperty("width", 200);
        actionPanel.putNumberProperty("height", 175);
        addActions(actionPanel);
        // Duplicate texts are dropped, so each action is permission-checked once; the order
        // follows the panel's actions.
        ArrayList<String> actionPanelActions = new ArrayList<String> ();
        ArrayList<JxTreeNode> actions = actionPanel.getActions();
        if ( actions != null) {
            for ( JxTreeNode actionNode : actions ) {
                String actionStr = actionNode.getText();
                if (!actionPanelActions.contains(actionStr)) {
                    actionPanelActions.add(actionStr);
                }
            }
            // getContext can return null, in which case no list is published and
            // loadActionStateData has nothing to check.
            ServletContext sctx = JxServlet.getCurrentServletConfig().getServletContext().getContext("/mainui");
            if ( sctx != null ) {
                // The lock on the context keeps two pages built at the same time from each
                // creating their own map and losing the other's entry.
                synchronized (sctx) {
                Map <String, ArrayList>hashMap = (Map <String, ArrayList>)sctx.getAttribute("actionPanelActions");
                if ( hashMap == null ) {
                    hashMap = new Hashtable <String, ArrayList>();
                    sctx.setAttribute("actionPanelActions", hashMap);
                }
                hashMap.put(getUIModelDefRootName(), actionPanelActions);
                }
            }
        }
        // With no actions, the panel is left out and the center panel gets the jxNoActionPanel
        // style instead.
        if ( actionPanel != null && actionPanel.hasActions() ) {
            uiModel.addChild(actionPanel);
            // adding a popup menu that will show up on Right Mouse Click
            JxMenuUIModel menuUIModel = createRightClickMenu(actionPanel);
            if (menuUIModel != null)
            {
                // The right-click menu's definition is attached to the landing page definition as
                // its popup property.
                uiModel.getUIModelDef().putProperty(JxUIModelProperty.createUIModelDefProperty("popup", menuUIModel.getUIModelDef(), true, null, false));
            }
        } else {
            uiModel.getCenterPanelUIModel().putStringProperty("cls", "jxNoActionPanel");
        }
    }

    protected void addActions(JxLandingPageActionPanelUIModel actionPanel) {
        // for sub classes to override
    }

    // Set the selection column data indexes in the aUIModelDef
    protected void addDisplayColumns(JxLandingPageGridUIModel aUIModelDef, List columnModel) {
        // Joins the column ids in list order with commas, so ids a, b, c give "a,b,c". A null or
        // empty list leaves the property unset.
        if(columnModel == null || columnModel.size() == 0){
            return;
        }
        String pathes = "";
        Iterator it = columnModel.iterator();
        int i = 0;
        while(it.hasNext()){
            if(i != 0){
                pathes += ",";
            }
            pathes += ((JxGridColumnConfig)it.next()).getColumnId(false);
            i++;
        }
        aUIModelDef.putStringProperty("selectionColumnDataIndex", pathes);

    }

    protected void addDetailURLColumn(JxLandingPageGridUIModel aUIModelDef, JxGridColumnConfig columnModel) {
        String detailURLCol = columnModel.getColumnId(false);
        aUIModelDef.putStringProperty("detailURLColumnDataIndex", detailURLCol);
    }

    /**
     * Returns a JSON tree of actions to disable for the current request, or an empty string when
     * none apply. Actions from the list published by createActionPanel that the user may not
     * perform are added as hidden, with a no-permission tooltip. Entries from getDisableActionList
     * for the selected rows are appended after them, and each entry becomes a leaf under a hidden
     * root.
     */
    public String loadActionStateData() {
        ArrayList actionPanelActions = null;
        ServletContext sctx = JxServlet.getCurrentServletConfig().getServletContext().getContext("/mainui");
        if ( sctx != null ) {
            Map <String, ArrayList>hashMap = (Map <String, ArrayList>)sctx.getAttribute("actionPanelActions");
            if ( hashMap != null ) {
               actionPanelActions = hashMap.get(getUIModelDefRootName());
            }
        }
        ArrayList<DisableAction> disabledActions = new ArrayList<DisableAction>(); //disabled actions
        // If no list was published for this page, no permission checks are made.
        if (actionPanelActions != null) {
            for (Object actionObject: actionPanelActions) {
                String actionStr = (String)actionObject;
                Boolean permitted = isPermittedAction(actionStr);
                if (!permitted) {
                    DisableAction action = new DisableAction(actionStr, "No Permission to perform action " + actionStr);
                    action.setHidden(true);
                    disabledActions.add(action);
                }
            }
        }

        // The selected rows come from the current request. A null result from the subclass hook
        // adds no entries.
        ArrayList selectedDataList = JxFormBuilderAction.convertToDataArray(getRequest());
        ArrayList<DisableAction> disabledActionList = getDisableActionList(selectedDataList);
        if ( disabledActionList != null ) {
            disabledActions.addAll(disabledActionList);
        }
        if ( disabledActions.size() == 0 ) {
            return "";
        }

        JxTreeNode root = new JxTreeNode("root");
        root.setRootVisible(false);
        for ( DisableAction disabledAction : disabledActions ) {
            JxTreeNode node = new JxTreeNode(disabledAction.getName());
            if ( disabledAction.getDisableToolTip() != null ) {
                node.setAttribute("disableToolTip", disabledAction.getDisableToolTip());
            }
            if (disabledAction.getHidden() == true) {
                node.setBooleanAttribute("hidden", true);
            }
            node.setIsLeaf(true);
            root.appendChild(node);
        }
        return root.toJSON();
    }

    protected ArrayList <DisableAction> getDisableActionList(ArrayList selectedDataList){
        return null;
    }

    /**
     * A logged-in user whose task titles are null, or do not include this title, is denied only
     * when the title is a known task. Every other case, including a request with no principal, is
     * permitted. For example, a user holding {Edit} who asks for Delete is denied if Delete is
     * among the paradigm manager's task titles, and allowed if it is not.
     */
    protected Boolean isPermittedAction( String taskTitle)
    {
     Boolean permitted = true;
     JmpPrincipal userP = (JmpPrincipal)JxServlet.getCurrentRequest().getUserPrincipal();
     if ( (userP != null && userP.getTaskTitles() == null ) ||
        (userP != null && userP.getTaskTitles() != null && !userP.getTaskTitles().contains(taskTitle)) ){
      permitted = !isTask(taskTitle);
     }
     return permitted;
    }

    protected Boolean isTask( String taskTitle )
    {

     // The remote lookup runs on every call that reaches this method.
     ParadigmManager pm = (ParadigmManager)JxServiceLocator.lookup("cmp.sm.ParadigmManagerEJB.remote");

     Collection <String> taskCollection = pm.getTaskTitles();
     if ( taskCollection.contains(taskTitle))
        return true;
     else
        return false;
    }

    protected Boolean showRightMouseClickMenu(){
        return true;
    }

    /**
     * Builds one menu item per action panel node. Nodes with an actionConfig become jsAction items
     * that carry that config; others use their eventId and url. The clearselectionoption and
     * htmlLinkTarget attributes are copied only when present.
     */
    protected JxMenuUIModel createRightClickMenu(JxLandingPageActionPanelUIModel actionPanel) {
        if (showRightMouseClickMenu())
        {
          JxMenuUIModel menuUIModel = new JxMenuUIModel();
          ArrayList <JxTreeNode> actions = actionPanel.getActions();
          for ( JxTreeNode action : actions) {
            JxLandingPageItemUIModel actionItem;
            if(action.getAttribute("actionConfig") != null){
                actionItem = new JxLandingPageItemUIModel("jsAction", action.getAttribute("text"), action.getAttribute("actionConfig"),
                        action.getAttribute("selectionMode"));
            }else{
                actionItem = new JxLandingPageItemUIModel(action.getAttribute("eventId"), action.getAttribute("text"), action.getAttribute("url"),
                        action.getAttribute("selectionMode"));
            }
            if (action.getAttribute("clearselectionoption") != null)
                actionItem.setClearSelectionOption(action.getAttribute("clearselectionoption"));
            if(action.getAttribute("htmlLinkTarget") != null) {
                actionItem.setHtmlLinkTarget(action.getAttribute("htmlLinkTarget"));
            }
            menuUIModel.addChild(actionItem);
          }
          return menuUIModel;
        } else
            return null;
    }

    /**
     * Runs the parent's cleanup, then removes all three cached filter keys for this page so the
     * next loadData starts unfiltered.
     */
    protected void cleanUp(String eventData) {
        super.cleanUp(eventData);
        JxServlet.getCurrentJxWebCache().removeAttribute(getAttributeName(JxLandingPageBuilderAction.PDF_FILTERS));
        JxServlet.getCurrentJxWebCache().removeAttribute(getAttributeName(JxLandingPageBuilderAction.TAG_FILTER));
        JxServlet.getCurrentJxWebCache().removeAttribute(getAttributeName(JxLandingPageBuilderAction.SEARCH_FILTER));
    }

    /**
     * Prefixes the key with the page's root name so pages sharing a web cache keep separate
     * filters; for example, root "Orders" with SEARCH_FILTER gives "OrdersSearchFilter".
     */
    private String getAttributeName(String name){
        return getUIModelDefRootName()+name;
    }
}
