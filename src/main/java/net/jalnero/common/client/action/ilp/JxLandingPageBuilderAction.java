/*
 * Builds the UI model for a landing page and answers its data events. The page has a north strip
 * of view, selection, search and checkbox filters plus action buttons, a center grid from the
 * subclass, and an optional collapsible east quick-look panel. constructUIModel builds the north
 * panel, then the center panel, then the actions, and the later steps read the fields set by the
 * earlier ones. Filter state goes into the JxServlet web cache under keys made of the root name
 * plus a suffix. filterData writes those keys, loadData reads them and cleanUp removes them.
 * loadActionStateData merges permission, plugin, tag, favorite and domain checks into a JSON tree
 * of disabled actions, using the action titles that createAllActions stored in the "/mainui"
 * servlet context.
 */
package net.jalnero.common.client.action.ilp;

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
import net.jalnero.common.client.action.JsonObjectResponse;
import net.jalnero.common.client.action.JxUIModelDefBuilderAction;
import net.jalnero.common.client.action.grid.JxFormBuilderAction;
import net.jalnero.common.client.dataStore.JxDataStore;
import net.jalnero.common.client.dataStore.JxDataStoreJSONExternalizer;
import net.jalnero.common.client.dataStore.JxReflectionBasedDataStoreBinder;
import net.jalnero.common.client.model.JxActionsPanelUIModel;
import net.jalnero.common.client.model.JxCompositeUIModel;
import net.jalnero.common.client.model.JxContainerUIModel;
import net.jalnero.common.client.model.JxFilterUIModel;
import net.jalnero.common.client.model.JxPanelUIModel;
import net.jalnero.common.client.model.JxUIModel;
import net.jalnero.common.client.model.form.JxButtonUIModel;
import net.jalnero.common.client.model.form.JxOperAddMenuButtonUIModel;
import net.jalnero.common.client.model.form.JxSearchFilterUIModel;
import net.jalnero.common.client.model.grid.JxGridColumnConfig;
import net.jalnero.common.client.model.grid.JxGridColumnFilterType;
import net.jalnero.common.client.model.grid.JxGridJsonSerializer;
import net.jalnero.common.client.model.ImageChooserUIModel;
import net.jalnero.common.client.model.tree.JxLandingPageActionPanelUIModel;
import net.jalnero.common.client.model.grid.JxLandingPageGridUIModel;
import net.jalnero.common.client.action.landingpage.JxLandingPageItemUIModel;
import net.jalnero.common.client.model.landingpage.JxLandingPageUIModel;
import net.jalnero.common.client.model.landingpage.LandingPageBean;
import net.jalnero.common.client.model.menu.JxMenuUIModel;
import net.jalnero.common.client.model.tree.JxTreeNode;
import net.jalnero.common.client.server.JxServlet;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;
import net.jalnero.common.client.uiModelDef.JxUIModelProperty;
import net.jalnero.jmp.ActiveScreenID;
import net.jalnero.jmp.ApiContext;
import net.jalnero.jmp.ManagedObjectType;
import net.jalnero.jmp.cmp.system.JxServiceLocator;
import net.jalnero.jmp.cmp.systemService.domain.DomainACInf;
import net.jalnero.jmp.cmp.systemService.paradigm.Module;
import net.jalnero.jmp.cmp.systemService.paradigm.ParadigmManager;
import net.jalnero.jmp.cmp.systemService.paradigm.PluginTaskAvailCheck;
import net.jalnero.jmp.cmp.systemService.paradigm.Task;
import net.jalnero.jmp.cmp.systemService.security.AuthManager;
import net.jalnero.jmp.cmp.systemService.security.JmpPrincipal;
import net.jalnero.jmp.cmp.systemService.session.UISessionDbCacheManager;
import net.jalnero.jmp.cmp.systemService.tagging.Tag;
import net.jalnero.jmp.cmp.systemService.tagging.TagManager;
import net.jalnero.jmp.cmp.systemService.utilities.ACLUtilities;
import net.jalnero.jmp.constant.CommonMessageCode;
import net.jalnero.jmp.constant.cmp.CmpMessageCode;
import net.jalnero.jmp.utils.ExecutorWithRetryLogic;

import org.apache.log4j.Logger;

/**
 * Subclasses must supply the grid (createTableView), the store and search proxy URLs and the view
 * title; every other hook has a default that leaves its feature off or empty.
 */
public abstract class JxLandingPageBuilderAction extends JxUIModelDefBuilderAction {
  private static Logger logger = Logger.getLogger(JxLandingPageBuilderAction.class);
  /**
   * Servlet-context attribute that holds a Hashtable mapping each page's root name to its list of
   * action titles; addAllActionsTextsToServletContext writes it and both getAvailableActions
   * overloads read it.
   */
  private static final String ALL_ACTIONS_LIST = "ALL_ACTIONS_LIST";
  private static final String EVENT_ID = "eventId";
  private static final String SELECTION_MODE = "selectionMode";
  private static final String TEXT = "text";
  private static final String URL = "url";
  /**
   * These suffixes are appended to getUIModelDefRootName() to form web-cache keys, so each landing
   * page keeps separate filter state; a root name "Devices" gives the key "DevicesTagFilter".
   */
  public static String TAG_FILTER = "TagFilter";
  public static String PDF_FILTERS = "PDFFilters";
  public static String EXP_FILTERS = "EXPFilters";
  public static String FILTER_PANEL = "CheckboxFilters";
  public static String SEARCH_FILTER = "SearchFilter";
  public static String VIEW_SELECTOR = "ViewSelector";
  /**
   * View type values sent to the client: the center panel's initialViewType and the image view's
   * viewType.
   */
  protected static String IMAGE_VIEW = "$imageView";
  protected static String GRID_VIEW = "$gridView";
  public static String SORT_ORDER = "SortOrder";
  public static String SELECT = "Select";
  public static String SELECTEDITEMS_FILTER = "SelectedItemsFilter";
  public static String SCREEN_ID = "ScreenID";
  

  /**
   * Copied onto the selected-items filter widget while the north panel is built, so a subclass
   * must set it before createNorthPanel runs for it to take effect.
   */
  protected boolean selectFilterOn = false;
  /**
   * Copied onto the grid model in prepareActionsTrees, which runs after the grid exists.
   */
  protected boolean enableCSVFiltering = false;
  /**
   * HTML shown when nothing is selected; the multi-select text is the default and
   * createCenterPanel switches to the single-select text for grids without checkbox selection.
   */
  public static String EMPTY_MSG_MULTISELECT = "<br>  No items are selected.<br>  Click on the checkbox<br>  to select an item.";
  public static String EMPTY_MSG_SINGLESELECT = "<br>  No item is selected.<br>  Click on item to select it.";
  /**
   * constructUIModel reads this only after createCenterPanel has run, so the switch to the
   * single-select message there is what the client receives.
   */
  protected String emptyMsgString = EMPTY_MSG_MULTISELECT;
  protected static String IMAGE_VIEW_TOOL_TIP = "Displays the Thumbnail View.";
  protected static String GRID_VIEW_TOOL_TIP = "Displays the Tabular View.";
  protected static String ITEMS_SELECTED_TOOL_TIP = "Displays number of selected items.";
  protected static String SELECT_PAGE_TOOL_TIP = "Select all items.";
  protected static String SELECT_NONE_TOOL_TIP = "Clear all selections.";
  protected static String ASSIGN_TO_DOMAIN = "Assign to Domain";
  protected static String MY_FAVOURITE= "My Favorite";
  /**
   * Visibility value passed to the tag manager when it looks up which selected objects carry the
   * "My Favorite" tag.
   */
  protected static int PRIVATE_TAG_VISIBILITY = 0;
  
  /**
   * Set by createCenterPanel from the subclass's createTableView.
   */
  private JxLandingPageGridUIModel gridUIModel = null;
  private JxPanelUIModel northPanel = null;
  /**
   * Set by createNorthPanel from the createActionsTopPanel hook; createAllActions binds it only
   * when it is non-null, and createCRUDToolBar adds the CRUD buttons to it.
   */
  private JxActionsPanelUIModel actionsTopPanel = null;
  
  
  /**
   * Must return a grid whose model def has a collection child, because createCenterPanel adds the
   * Level2Desc and DomainId row fields under that child.
   */
  protected abstract JxLandingPageGridUIModel createTableView(JxUIModel containerUIModel);

  /**
   * The default of null means there is no image view, and createImageChooserView then falls back
   * to the grid view.
   */
  protected ImageChooserUIModel createImageView(JxUIModel containerUIModel) {
    return null;
  }
  
  /**
   * Returns GRID_VIEW whatever the subclass does; createCenterPanel uses it for the center panel's
   * initialViewType.
   */
  private final String getViewType() {
    return GRID_VIEW;
  }
  
  protected String getInitialViewType() {
    return GRID_VIEW;
  }
  
  /**
   * The steps must keep this order: createNorthPanel sets actionsTopPanel, createCenterPanel sets
   * gridUIModel and may switch the empty message, and createAllActions reads both panels before
   * the remaining properties, emptyMessage among them, are written.
   */
  @Override
  protected JxUIModel constructUIModel() {
    JxLandingPageUIModel lpUiModel = new JxLandingPageUIModel(getUIModelDefRootName());
    // getMOClassType does a ParadigmManager lookup on each call, so it runs twice here; the
    // property is added only when a type is found.
    if (getMOClassType() != null) {
      lpUiModel.putStringProperty("moClassType", getMOClassType());
    }
    
    setViewProperties(lpUiModel);
    createNorthPanel(lpUiModel);
    createCenterPanel(lpUiModel);

    createAllActions(lpUiModel);
    // Binds the page to LandingPageBean, the same bean that loadData fills and filterData rebuilds
    // from the client's JSON.
    lpUiModel.putBindingProperty(LandingPageBean.class );
    lpUiModel.putStringProperty("detailViewURL", getDetailViewActionProxy());
    lpUiModel.putBooleanProperty("showDetailsInDialog", showDetailViewInDialog());
    lpUiModel.putBooleanProperty("showDetailsInTheShell", showDetailsInTheShell());
    lpUiModel.putBooleanProperty("showNativeJsDetails", showNativeJsDetails());
    lpUiModel.putStringProperty("initialFilter", getInitFilter());
    lpUiModel.putStringProperty("emptyMessage", getEmptyMessage());    
    lpUiModel.putStringProperty("detailViewConfig", getDetailViewConfig());
    
    return lpUiModel;
  }
  
  protected void createNorthPanel(JxLandingPageUIModel uiModel) {
    
    //Create outer North Panel, required only for forms representing landing pages
    JxContainerUIModel outerNorthPanel = new JxContainerUIModel("OuterNorthPanel");
    // The outer vbox stacks two 30-pixel rows, the hbox NorthPanel and the checkbox filter panel,
    // which accounts for its 60-pixel height.
    outerNorthPanel.putStringProperty("layout", "vbox");
    outerNorthPanel.putStringProperty("region", "north");
    outerNorthPanel.putStringProperty("background", "transparent");
    outerNorthPanel.putNumberProperty("height", 60);
    outerNorthPanel.putStringProperty("style", "padding-left:0px;");    
    // The align=stretch layoutConfig makes the stacked rows span the full width of the outer
    // panel.
    Map<String, JxUIModelProperty> omap = new HashMap<String, JxUIModelProperty>();
    omap.put("align", JxUIModelProperty.createStringProperty("align", "stretch", null, false));
    JxUIModelProperty omapProperty = JxUIModelProperty.createMapProperty("layoutConfig",omap, null,false);
    outerNorthPanel.putProperty(omapProperty);
    outerNorthPanel.getUIModelDef().setDecoration(true);

    //Create North Panel
    northPanel = new JxPanelUIModel("NorthPanel");
    // The row's children are added in the order they appear: view selector, optional actions
    // panel, selected-items filter (flex 1) and the fixed 260-pixel search field.
    outerNorthPanel.addChild(northPanel);
    northPanel.putStringProperty("layout", "hbox");
    northPanel.putStringProperty("background", "transparent");
    northPanel.putNumberProperty("height", 30);
    northPanel.putBooleanProperty("frame", new Boolean(true));
    northPanel.putStringProperty("baseCls", "x-box");
    northPanel.getUIModelDef().setDecoration(true);
    Map<String, JxUIModelProperty> map = new HashMap<String, JxUIModelProperty>();
    map.put("align", JxUIModelProperty.createStringProperty("align", "stretch", null, false));
    JxUIModelProperty mapProperty = JxUIModelProperty.createMapProperty("layoutConfig",map, null,false);
    northPanel.putProperty(mapProperty);

    //create view selector
    JxFilterUIModel viewSelectorUIModel = new JxFilterUIModel("ViewSelector", "ilp.jxViewSelector", uiModel.getStringProperty("xtype"));
    // The view selector takes a fixed 28 pixels; the page's xtype is passed to it so its events
    // reach this page.
    viewSelectorUIModel.putNumberProperty("width", 28);
    viewSelectorUIModel.putStringProperty("cls", "jx-viewSelector-padding");
    northPanel.addChild(viewSelectorUIModel);

    //create top action panel if it is supported
    actionsTopPanel = createActionsTopPanel();
    // Added only when the hook returns a panel; a subclass that returns null gets no top actions
    // panel.
    if (actionsTopPanel != null) {
      northPanel.addChild(actionsTopPanel);
    }
    
    //create selected items filter
    JxFilterUIModel selectedItemsUIModel = new JxFilterUIModel(SELECTEDITEMS_FILTER, "ilp.jxSelectedItemsFilter", uiModel.getStringProperty("xtype"));
    // The tooltip and the selectFilterOn flag are copied at build time, so later changes to the
    // field do not reach an already built model.
    selectedItemsUIModel.putBooleanProperty("selectFilterOn", selectFilterOn);
    selectedItemsUIModel.putStringProperty("itemsSelectedToolTip", ITEMS_SELECTED_TOOL_TIP);
    selectedItemsUIModel.putNumberProperty("flex", 1);
    northPanel.addChild(selectedItemsUIModel);

    //create search filter
    JxSearchFilterUIModel searchFieldUIModel = new JxSearchFilterUIModel(SEARCH_FILTER, "text", "code", "type");
    // The search field gets the page's xtype as handlerXtype and its own proxy URL from
    // getSearchHttpProxy, separate from the grid's store proxy.
    searchFieldUIModel.putStringProperty("handlerXtype", uiModel.getStringProperty("xtype"));
    searchFieldUIModel.setHttpProxyUrl(getSearchHttpProxy());
    searchFieldUIModel.putBooleanProperty("hideLabel", new Boolean(true));
    searchFieldUIModel.putStringProperty("cls", "jx-search-filter");
    searchFieldUIModel.putNumberProperty("width", 260);
    northPanel.addChild(searchFieldUIModel);

    //create checkbox filter panel
    JxFilterUIModel checkBoxFilter = new JxFilterUIModel(FILTER_PANEL, "ilp.jxILPFilterPanel", uiModel.getStringProperty("xtype"));
    // The checkbox filter sits in the outer panel below the north row rather than inside it;
    // setFilterPlugIn receives it before the outer panel is attached to the page.
    checkBoxFilter.putNumberProperty("height", 30);
    checkBoxFilter.putStringProperty("style","border-top:1px solid #CCC");
    outerNorthPanel.addChild(checkBoxFilter);
    setFilterPlugIn(checkBoxFilter);
    // The fully built outer panel is attached to the page last.
    uiModel.addChild(outerNorthPanel);
  }
  
  /**
   * Default top panel with flex 1; it and the selected-items filter, also flex 1, split equally
   * the width left over by the 28-pixel selector and the 260-pixel search field.
   */
  protected JxActionsPanelUIModel createActionsTopPanel() {
    JxActionsPanelUIModel atp = new JxActionsPanelUIModel("ActionsTopPanel");
    atp.putNumberProperty("flex", 1);

    return atp;
  }

  protected void createCenterPanel(JxLandingPageUIModel uiModel) {
    // Always "$gridView" here, because getViewType is private and fixed.
    uiModel.getCenterPanelUIModel().putStringProperty("initialViewType", getViewType());
    JxContainerUIModel tableViewContainerPanel = new JxContainerUIModel("TableView");
    uiModel.addCenterPanelView(tableViewContainerPanel);
    tableViewContainerPanel.putStringProperty("layout", "border");
    tableViewContainerPanel.getUIModelDef().setDecoration(true);

    // The subclass builds the grid against the container panel; the grid is added to the container
    // only after the extra columns below are appended.
    gridUIModel = createTableView(tableViewContainerPanel);
    JxUIModelDef rootDataSchema = gridUIModel.getUIModelDef();
    // The collection child describes one grid row, so children created under it become per-row
    // fields that columns can reference by schema path.
    JxUIModelDef collectionNode = rootDataSchema.getChild(JxUIModelDef.getCollectionChildMarker());
    // Each child must be created before its column, because getSchemaPath looks the child up by id
    // to get the column's data path.
    JxUIModelDef.createChild("Level2Desc", false, collectionNode);
    JxGridColumnConfig level2DescCol = new JxGridColumnConfig(
        "Level2 Desc",
        getSchemaPath(collectionNode, "Level2Desc"), true, false);
    gridUIModel.appendColumn(level2DescCol);
    
    JxUIModelDef.createChild("DomainId", false, collectionNode);
    JxGridColumnConfig domainId = new JxGridColumnConfig(
        "Domain Id",
        getSchemaPath(collectionNode, "DomainId"), true, false);
    gridUIModel.appendColumn(domainId);
    
    // The grid loads its rows from the subclass's store proxy, while the search field uses the
    // search proxy.
    gridUIModel.setHttpProxyUrl(getStoreHttpProxy());
    gridUIModel.putStringProperty("region", "center");

    tableViewContainerPanel.addChild(gridUIModel);
    
    uiModel.setGridUIModel(gridUIModel);
    
    // The east panel and summaryViewURL are added only when a summary proxy is supplied; the hook
    // is called twice, so it should return the same value each time.
    if (getSummaryViewActionProxy() != null) {
      createEastPanel(tableViewContainerPanel);
      uiModel.putStringProperty("summaryViewURL", getSummaryViewActionProxy());
    }
    
    // A grid without checkbox selection lets the user select one item at a time, so the
    // single-select empty message is used.
    if (!gridUIModel.getBooleanProperty("checkBoxSelection")) {
      this.setEmptyMessage(EMPTY_MSG_SINGLESELECT);
    }
  }

  public void setEmptyMessage(String emptyMsg) {
    this.emptyMsgString = emptyMsg;
  }
  
  public String getEmptyMessage() {
    return this.emptyMsgString;
  }
  
  /**
   * Builds a collapsible "mini" split panel on the east side that starts collapsed; minWidth and
   * maxWidth both equal the width of 275, so its width cannot change.
   */
  protected void createEastPanel(JxCompositeUIModel uiModel) {
    JxPanelUIModel eastPanel = new JxPanelUIModel("EastPanelContainer");
    uiModel.addChild(eastPanel);
    eastPanel.putBooleanProperty("collapsible", new Boolean(true));    
    eastPanel.putStringProperty("collapseMode", "mini");
    eastPanel.putBooleanProperty("split", new Boolean(true));
    eastPanel.putBooleanProperty("collapsed", new Boolean(true));
    eastPanel.putStringProperty("region", "east");
    eastPanel.putStringProperty("layout", "vbox");
    
    Map<String, JxUIModelProperty> map = new HashMap<String, JxUIModelProperty>();
    map.put("align", JxUIModelProperty.createStringProperty("align", "stretch", null, false));
    map.put("pack", JxUIModelProperty.createStringProperty("pack", "start", null, false));
    JxUIModelProperty layoutConfigProperty = JxUIModelProperty.createMapProperty("layoutConfig",map, null,false);

    eastPanel.putProperty(layoutConfigProperty);
    eastPanel.putNumberProperty("width", 275);
    eastPanel.putNumberProperty("minWidth", 275);
    eastPanel.putNumberProperty("maxWidth", 275);
    eastPanel.putStringProperty("cls", "jx-splitter");
    
    eastPanel.putBooleanProperty("header", new Boolean(false));
    
    eastPanel.putBooleanProperty("stateful", new Boolean(true));
    // With stateful set and the panel's schema path as stateId, the collapsed or expanded state is
    // kept per panel and saved on the collapse and expand events listed below.
    eastPanel.putStringProperty("stateId", eastPanel.getUIModelDef().getSchemaPath());

    // stateEvents is sent as a collection of two string properties whose values are the event
    // names; the ev1 and ev2 names only label the entries.
    Collection<JxUIModelProperty> stateEventsCol = new ArrayList<JxUIModelProperty>();
    
    stateEventsCol.add(JxUIModelProperty.createStringProperty("ev1", "collapse", null, false));
    stateEventsCol.add(JxUIModelProperty.createStringProperty("ev2", "expand", null, false));

    JxUIModelProperty stateEventsProp = JxUIModelProperty.createCollectionProperty("stateEvents", stateEventsCol, null, false);
    eastPanel.putProperty(stateEventsProp);

    // If the hook returns null, the east panel stays empty but is still shown.
    JxUIModel quickLookPanel = createQuicklookPanel();
    if (quickLookPanel != null) {
      eastPanel.addChild(quickLookPanel);
    }
  }
 
  /**
   * Default quick-look panel rendered by the ilp.jxLandingPageEastPanel xtype; flex 1 lets it fill
   * the vbox height of the east panel.
   */
  protected JxUIModel createQuicklookPanel() {
    JxUIModel quickLookPanel = new JxPanelUIModel("QuickLookPanel");
    quickLookPanel.putStringProperty("xtype", "ilp.jxLandingPageEastPanel");
    quickLookPanel.putNumberProperty("flex", 1);
    
    return quickLookPanel;
  }

 /**
  * Returns the subclass's image view tagged with IMAGE_VIEW; when there is none it makes the grid
  * the container's initial view and returns null, so callers must handle null.
  */
 protected JxUIModel createImageChooserView(JxUIModel containerUIModel) {
    ImageChooserUIModel imageUIModel = createImageView(containerUIModel);
    if (imageUIModel != null) {
      imageUIModel.putStringProperty("viewType", IMAGE_VIEW);
      return imageUIModel;
    } else {
      containerUIModel.putStringProperty("initialViewType", GRID_VIEW);
    }
    return null;    
  }
 
  /**
   * Called first in constructUIModel, before any panel exists, so an override can only set
   * properties on the page model itself.
   */
  protected void setViewProperties(JxLandingPageUIModel uiModel) {
    //do nothing by default
  }

  /**
   * The store proxy feeds the grid and the search proxy feeds the search field.
   */
  protected abstract String getStoreHttpProxy();
  protected abstract String getSearchHttpProxy();
  /**
   * The defaults below turn off the detail view, the summary panel and the initial filter;
   * constructUIModel copies each result into a page property.
   */
  protected String getDetailViewActionProxy() { return null; }
  protected boolean showDetailViewInDialog() { return false; }
  protected boolean showDetailsInTheShell() { return false; }
  protected String getSummaryViewActionProxy() { return null; }
  protected boolean showNativeJsDetails() { return false; }
  protected String getDetailViewConfig() { return "";}

  protected String getInitFilter() { return null; }
  protected abstract String getViewTitle();
  
  /**
   * Throws if parentNode has no child with that id, so the child must be created first.
   */
  protected String getSchemaPath(JxUIModelDef parentNode, String strChildId) {
    return parentNode.getChild(strChildId).getSchemaPath();
  }
  
  /**
   * Rebuilds a LandingPageBean from the cached filter state and returns it as JSON, so a page that
   * is loaded again comes back with its last filters.
   */
  @Override
  public String loadData() {
    String jsonData;
    try {
      LandingPageBean bean = new LandingPageBean();
      String tag= (String) JxServlet.getCurrentJxWebCache().getAttribute(getUIModelDefRootName() + TAG_FILTER);
      String pdf = (String)JxServlet.getCurrentJxWebCache().getAttribute(getUIModelDefRootName() + PDF_FILTERS);
      String exp = (String)JxServlet.getCurrentJxWebCache().getAttribute(getUIModelDefRootName() + EXP_FILTERS);
      
      // Only one checkbox filter goes into the bean, with tag taking precedence over PDF and PDF
      // over EXP; filterData normally leaves just one of the three keys set.
      if(tag != null)	{
    	  bean.setCheckboxFilters(tag);
      } else	if (pdf != null) {
		  bean.setCheckboxFilters(pdf);
		} else if (exp != null) {
		  bean.setCheckboxFilters(exp);
		}
      
      String searchFilter = (String)JxServlet.getCurrentJxWebCache().getAttribute(getUIModelDefRootName() + SEARCH_FILTER);
      
      if(searchFilter != null) {
          // The cached search value has the form "text,type", so exactly two tokens give the text:
          // "router,jx-search-item-name" gives "router". Anything else gives "Empty_String".
          // StringTokenizer skips empty tokens, so ",x" counts as one token.
          StringTokenizer st = new StringTokenizer(searchFilter,",");
          if(st.countTokens() == 2) {
        	  bean.setSearchFilter(st.nextToken());
          } else {
        	  bean.setSearchFilter("Empty_String");
          }
      }
      
      JxUIModelDef uiModelDef = getUIModelDef();

      // The bean is bound to a data store shaped by this page's model def and then written out as
      // JSON by the externalizer for the same def.
      JxDataStore dataStore = new JxReflectionBasedDataStoreBinder().createStore(bean, uiModelDef, null);
      jsonData = new JxDataStoreJSONExternalizer(uiModelDef).toString(dataStore);
    } catch (Exception e) {
      throw new JxException(CommonMessageCode.ERR_TEST_LOAD_ERROR, new Object[] {"JxLandingPageBuilderAction","dup"});
    }
    
    // Set the screen ID in JxServlet's web cache if it does not exist.
    if ((JxServlet.getCurrentJxWebCache().getAttribute(getUIModelDefRootName() + SCREEN_ID) == null)) {
      // The screen ID is the model def's schema path and is written only when missing;
      // cleanupSelections and loadPartial use it as the widget ID and cleanUp removes it.
      String screenId = getUIModelDef().getSchemaPath();
      JxServlet.getCurrentJxWebCache().setAttribute(getUIModelDefRootName() + SCREEN_ID, screenId); 
    }
    
    // The produced JSON is also printed to standard output on every call.
    System.out.println(" In JxLandingPageBuilderAction : loadData() : jsonData = " + jsonData);
    return jsonData;
  }
  
  /**
   * Parses the client's filter event into a LandingPageBean, updates the cached filter keys and
   * returns the normalized bean as JSON. Checkbox filters take priority over search, and a
   * selected-items filter overrides both.
   */
  @Override
  public String filterData(String eventData) {
    String jsonData;
    try {
      JxUIModelDef uiModelDef = getUIModelDef();
      JxDataStore store = new JxDataStoreJSONExternalizer(uiModelDef).fromString(eventData);
      LandingPageBean bean = (LandingPageBean) new JxReflectionBasedDataStoreBinder().createBean(
        this.getClass().getClassLoader(), store);
      
      String searchFilter = bean.getSearchFilter();
      String checkboxFilters = bean.getCheckboxFilters();
      String selectedItemsFilter = bean.getSelectedItemsFilter();
      
      // The raw search value is cached first; the search branch below may remove it again or
      // replace it with a tag filter.
      JxServlet.getCurrentJxWebCache().setAttribute(getUIModelDefRootName() + SEARCH_FILTER, searchFilter);

      // When checkbox filters are present, the search text in the reply is blanked, so the two
      // kinds of filter are never applied together.
      if(checkboxFilters != null) {
    	  bean.setSearchFilter("Empty_String");
    	  
    	  // A value containing "Empty_String" first resets any cached tag, PDF or EXP filter to
    	  // that marker. The value itself then still goes through the routing below and, unless it
    	  // also holds a marker, is stored as a PDF filter.
    	  if (checkboxFilters.indexOf("Empty_String") >= 0) {
            emptyCheckBoxFilters();
    	  }
     	  // The value is routed by the marker it contains: JMP_TAG_FILTER goes to the tag key,
     	  // JMP_EXP_FILTER to the EXP key and anything else to the PDF key. The other two keys are
     	  // removed, so at most one checkbox key stays cached.
     	  if (checkboxFilters.indexOf("JMP_TAG_FILTER") >= 0) {
    	      JxServlet.getCurrentJxWebCache().setAttribute(getUIModelDefRootName() + TAG_FILTER, 
    	    		  checkboxFilters);
    	      JxServlet.getCurrentJxWebCache().removeAttribute(getUIModelDefRootName() + PDF_FILTERS);
    	      JxServlet.getCurrentJxWebCache().removeAttribute(getUIModelDefRootName() + EXP_FILTERS);
    	  }  else if (checkboxFilters.indexOf("JMP_EXP_FILTER") >= 0) {
          JxServlet.getCurrentJxWebCache().setAttribute(getUIModelDefRootName() + EXP_FILTERS, 
              checkboxFilters);
          JxServlet.getCurrentJxWebCache().removeAttribute(getUIModelDefRootName() + PDF_FILTERS);
          JxServlet.getCurrentJxWebCache().removeAttribute(getUIModelDefRootName() + TAG_FILTER);
    	  } else {
          JxServlet.getCurrentJxWebCache().setAttribute(getUIModelDefRootName() + PDF_FILTERS, 
              checkboxFilters);
          JxServlet.getCurrentJxWebCache().removeAttribute(getUIModelDefRootName() + TAG_FILTER);
          JxServlet.getCurrentJxWebCache().removeAttribute(getUIModelDefRootName() + EXP_FILTERS);
    	  } 
      } else if (searchFilter != null) {
    	  // The search value is split at its last comma into filter and type:
    	  // "core,router,jx-search-item-tag" gives the filter "core,router" and the type
    	  // "jx-search-item-tag".
    	  StringTokenizer st = new StringTokenizer(searchFilter,",");
    	  int dotIndex= searchFilter.lastIndexOf(",");
          // At least two non-empty tokens are needed; "abc" or ",x" counts as fewer, and then the
          // cached search is removed and "Empty_String" is returned.
          if (st.countTokens() >= 2)  {	
        	  String filter = searchFilter.substring(0, dotIndex);
        	  String filterType = searchFilter.substring(dotIndex+1, 
        			  searchFilter.length());
        	  
        	  // A tag-type search is turned into a tag checkbox filter, for example
        	  // "JxConstants.JMP_TAG_FILTER=core,router". It replaces every other cached filter,
        	  // including the search cached above, so loadData will restore it as a tag filter.
        	  if (filterType.indexOf("jx-search-item-tag") >= 0) {
        	      String encodedFilter = "JxConstants.JMP_TAG_FILTER=" + filter;
        		  bean.setCheckboxFilters(encodedFilter);
        		  bean.setSearchFilter("Empty_String");
      	          JxServlet.getCurrentJxWebCache().setAttribute(getUIModelDefRootName() + TAG_FILTER, 
      	        		  encodedFilter);
      	          JxServlet.getCurrentJxWebCache().removeAttribute(getUIModelDefRootName() + PDF_FILTERS);
      	          JxServlet.getCurrentJxWebCache().removeAttribute(getUIModelDefRootName() + EXP_FILTERS);
      	          JxServlet.getCurrentJxWebCache().removeAttribute(getUIModelDefRootName() + SEARCH_FILTER);
        	  } else {
        		  // A plain search keeps its text, marks the checkbox filter as "Empty_String" in
        		  // the reply, and resets any cached checkbox filters to that marker.
        		  bean.setCheckboxFilters("Empty_String");
        		  bean.setSearchFilter(filter);
        	      emptyCheckBoxFilters();
        	  }
          } else {
    		  bean.setSearchFilter("Empty_String");
    		  JxServlet.getCurrentJxWebCache().removeAttribute(getUIModelDefRootName() + SEARCH_FILTER);
          }
      }
      
      // Set selected items filter
      if(selectedItemsFilter != null) {
          // This runs after the branches above, so a selected-items filter removes every other
          // cached filter; with no such filter, only its own key is cleared.
          JxServlet.getCurrentJxWebCache().setAttribute(getUIModelDefRootName() + SELECTEDITEMS_FILTER, selectedItemsFilter);
          JxServlet.getCurrentJxWebCache().removeAttribute(getUIModelDefRootName() + TAG_FILTER);
          JxServlet.getCurrentJxWebCache().removeAttribute(getUIModelDefRootName() + PDF_FILTERS);
          JxServlet.getCurrentJxWebCache().removeAttribute(getUIModelDefRootName() + EXP_FILTERS);
          JxServlet.getCurrentJxWebCache().removeAttribute(getUIModelDefRootName() + SEARCH_FILTER);
      } else {
          JxServlet.getCurrentJxWebCache().removeAttribute(getUIModelDefRootName() + SELECTEDITEMS_FILTER);
      }

      // The reply is built from the bean as modified above, so the client receives the normalized
      // filter values, not the ones it sent.
      JxDataStore dataStore = new JxReflectionBasedDataStoreBinder().createStore(bean, uiModelDef,null);

      jsonData = new JxDataStoreJSONExternalizer(uiModelDef).toString(dataStore);
    } catch (Exception e) {
      // All parsing and cache failures become the same JxException as in loadData.
      throw new JxException(CommonMessageCode.ERR_TEST_LOAD_ERROR, new Object[] {"JxLandingPageBuilderAction","dup"});
    }
    
    // Set screen ID in JxServlet's web cache if it does not exist.
    if ((JxServlet.getCurrentJxWebCache().getAttribute(getUIModelDefRootName() + SCREEN_ID) == null)) {
      // filterData can be the first event for a page, so it also caches the screen ID when
      // missing.
      String screenId = getUIModelDef().getSchemaPath();
      JxServlet.getCurrentJxWebCache().setAttribute(getUIModelDefRootName() + SCREEN_ID, screenId); 
    }
    
    System.out.println(" In JxLandingPageBuilderAction : filterData() : jsonData = " + jsonData);    

    return jsonData;
  }
  
  @Override
  public void saveData(String dataString) {
    // This page has nothing to save, so the event is accepted and ignored.
    return;
  }

  @Override
  public void deleteData(String dataString) {
    // Only the "clearAll" sub-event does anything, clearing the stored selection for this screen;
    // other sub-events are ignored.
    String subEventId = getRequest().getEvent().getSubEventId();
    if (subEventId.equals("clearAll")) {
      cleanupSelections();
    }
    return;
  }
  
  protected void cleanupSelections() {
    // The selection is stored per user key, browser and widget; the widget part is the cached
    // screen ID and is null if neither loadData nor filterData has run.
    UISessionDbCacheManager sessionCacheManager = (UISessionDbCacheManager) JxServiceLocator.lookup("cmp.systemService.UISessionDbCacheManagerEJB.remote");
    String browserId = JxServlet.getCurrentBrowserID();
    String sessionId = JxServlet.getCurrentUserKey();
    String widgetId = (String) JxServlet.getCurrentJxWebCache().getAttribute(getUIModelDefRootName() + SCREEN_ID); 
    final ActiveScreenID screenId = new ActiveScreenID( sessionId, browserId, widgetId );
    
    try {
      // The clear runs through the retry executor; any Throwable that still escapes is logged and
      // swallowed, so cleanUp and deleteData carry on.
      new ExecutorWithRetryLogic().executeRetriableTxnLogic(new ExecutorWithRetryLogic.Retriable() {
        public Object run() {
          sessionCacheManager.clearSelection(screenId);
          return null;
        }
      });
    } catch (Throwable ex) {
      logger.error("Failed to clear selection", ex);
    }
  }

  /**
   * Only checkbox keys that are already cached are reset to the "Empty_String" marker; missing
   * keys are not created, so loadData then puts the marker into the bean instead of an old filter.
   */
  private void emptyCheckBoxFilters() {
	  String tagFilter = (String)JxServlet.getCurrentJxWebCache().getAttribute(
			  getUIModelDefRootName() + TAG_FILTER);
	  if (tagFilter != null) {
	      JxServlet.getCurrentJxWebCache().setAttribute(
	    		  getUIModelDefRootName() + TAG_FILTER, "Empty_String");  		  
	  }
      String pdfFilters = (String)JxServlet.getCurrentJxWebCache().getAttribute(
    		  getUIModelDefRootName() + PDF_FILTERS);
      if (pdfFilters != null) {
          JxServlet.getCurrentJxWebCache().setAttribute(
        		  getUIModelDefRootName() + PDF_FILTERS, "Empty_String");  		  
      }
      String expFilters = (String)JxServlet.getCurrentJxWebCache().getAttribute(
    		  getUIModelDefRootName() + EXP_FILTERS);
      if (expFilters != null) {
          JxServlet.getCurrentJxWebCache().setAttribute(
        		  getUIModelDefRootName() + EXP_FILTERS, "Empty_String");  		  
      }
  }

  
  /**
   * Actions are collected in a fixed order: the subclass's own, then assign-to-domain, then
   * plug-in tasks. The order matters because addPluginActions skips any task whose title is
   * already present. The panel's tagging, favorite and splitter settings are then copied onto the
   * grid.
   */
  protected  List<JxTreeNode> prepareActionsTrees(JxLandingPageUIModel lpUiModel) {
    JxLandingPageActionPanelUIModel actionPanel = new JxLandingPageActionPanelUIModel("ActionPanel");
    addActions(actionPanel);

    // Assign to Domain if it is enabled
    addAssignDomainAction(actionPanel);
    
    // Get actions from plug-ins
    addPluginActions(actionPanel);
    // These values are taken after every action has been added, so they reflect the full action
    // set.
    boolean taggingShow = actionPanel.getTaggingShow();
    boolean favoriteShow = actionPanel.getFavoriteShow();
    String rcmRUDSplitterIndex = actionPanel.getRcmRUDSplitterIndex();
    JxUIModel myGridUIModel = lpUiModel.getGridUIModel();
    if (myGridUIModel != null) {
    	myGridUIModel.putBooleanProperty("favoriteShow", favoriteShow);
    	myGridUIModel.putBooleanProperty("taggingShow", taggingShow);
        myGridUIModel.putStringProperty("rcmSplitterIndexes", rcmRUDSplitterIndex);
        myGridUIModel.putBooleanProperty("enableCSVFiltering", enableCSVFiltering);
    }
    
    return actionPanel.getActions();
  }
  
  /**
   * Marked deprecated; unlike prepareActionsTrees it adds no assign-to-domain action and records
   * the action titles itself.
   */
  @Deprecated
  protected JxLandingPageActionPanelUIModel createActionPanelUIModel() {
    JxLandingPageActionPanelUIModel actionPanel = new JxLandingPageActionPanelUIModel("ActionPanel");
    addActions(actionPanel);
    
    // Get actions from plug-ins
    addPluginActions(actionPanel);
    addAllActionsTextsToServletContext(actionPanel.getActions());
    return actionPanel;
  }
  
  /**
   * Returns false when there are no actions or the "/mainui" context is unavailable, since
   * getContext may return null. Otherwise it replaces this page's entry in the shared map, so
   * getAvailableActions sees the titles from the last build.
   */
  private boolean addAllActionsTextsToServletContext(List<JxTreeNode> allActions) {
    boolean addedWithSuccess = false;
    if (allActions != null) {
      List<String> allActionsTexts = new ArrayList<String>();
      extractActionsText(allActions, allActionsTexts);
      ServletContext sctx = JxServlet.getCurrentServletConfig().getServletContext().getContext("/mainui");
      if (sctx != null) {
        // A Hashtable is created when missing because the map is shared by every landing page in
        // that context and may be written concurrently.
        Map<String, List<String> >hashMap = (Map<String, List<String> >) sctx.getAttribute(ALL_ACTIONS_LIST);
        if (hashMap == null) {
          hashMap = new Hashtable<String, List<String> >();
          sctx.setAttribute(ALL_ACTIONS_LIST, hashMap);
        }
        hashMap.put(getUIModelDefRootName(),allActionsTexts);
        addedWithSuccess = true;
      }
    }
    return addedWithSuccess;
  }
  
  /**
   * Walks the action tree depth-first and collects unique titles. Menu items of the form
   * "title,a,b,module:Task" give "title#Task", and an action with an actionKey gives "text#key".
   * getAvailableActions later splits these at the '#'. Only JxLandingPageAction nodes add titles,
   * but the children of every node are visited.
   */
  private void extractActionsText(List<JxTreeNode> actions, List<String> actionPanelActions) {
    for (JxTreeNode actionNode: actions) {
      String actionStr = actionNode.getText();
      if (actionNode instanceof JxLandingPageAction) {
        ArrayList<String> items = ((JxLandingPageAction) actionNode).getCRUDButtonMenuItems();
        if (items != null && !items.isEmpty()) {    
          for (String item: items) {
            // An item needs at least two comma fields to count and a fourth field containing ':'
            // to carry a task key; "Add,x" gives plain "Add".
            String[] tokens = item.split(",");
            if (tokens.length > 1) {
              String taskTitle = tokens[0];
              if (tokens.length >= 4) {
                String taskName = tokens[3];
                if (taskName != null && (taskName.indexOf(":") >= 0)) {
                  String task = taskName.substring(taskName.indexOf(":") + 1);
                  taskTitle = taskTitle + "#" + task;
                }
              }
              if ( !actionPanelActions.contains(taskTitle) ) {
                actionPanelActions.add(taskTitle);
              }
            }
          }
        }
        
        String actionKey = actionNode.getAttribute("actionKey");
        if (actionKey != null && actionKey.length() > 0) {
          actionStr = actionStr + "#" + actionKey;
        }
        
        if (!actionPanelActions.contains(actionStr)) {
          actionPanelActions.add(actionStr);
        }
      }
      extractActionsText(actionNode.getChildren(), actionPanelActions);
    }
  }

  
  /**
   * Stores the menu's model def as the page's actionsMenu property and replaces any menu set
   * before.
   */
  public void setMenu(JxLandingPageUIModel lpUiModel, JxMenuUIModel menuUIModel) {
    lpUiModel.getUIModelDef().putProperty(
        JxUIModelProperty.createUIModelDefProperty("actionsMenu",
            menuUIModel.getUIModelDef(), true, null, false));      
  }

  /**
   * Binds the top panel to the grid, records the titles for later action-state checks, builds the
   * CRUD buttons and then the right-click menu. A page with no actions, or with the menu switched
   * off, still gets an empty actionsMenu.
   */
  protected void createAllActions(JxLandingPageUIModel lpUiModel) {
    List<JxTreeNode> allActions = prepareActionsTrees(lpUiModel);
    if (allActions != null) {
      if (actionsTopPanel != null) {
        JxUIModel myGridUIModel = lpUiModel.getGridUIModel();
        if (myGridUIModel != null) {
          actionsTopPanel.bindActionsDataSource(myGridUIModel, lpUiModel);          
        }
      }
      addAllActionsTextsToServletContext(allActions);
      createCRUDToolBar(allActions, lpUiModel);
      JxMenuUIModel menuUIModel =  createActionsMenu(allActions);
      if ( menuUIModel != null ) {
        setMenu(lpUiModel, menuUIModel);
      } else {
        initEmptyActionsMenu(lpUiModel);
      }
    } else {
      initEmptyActionsMenu(lpUiModel);
    }
  }
  
  /**
   * Marked deprecated; the page gets the "jxNoActionPanel" class when it has no action panel or no
   * menu, and an empty panel is kept only when showActionPanelAlways is true.
   */
  @Deprecated
  protected void createActionPanel(JxLandingPageUIModel uiModel) {
    JxLandingPageActionPanelUIModel actionPanel = createActionPanelUIModel();
    if (actionPanel != null && actionPanel.hasActions()) {
      uiModel.addChild(actionPanel);
      JxMenuUIModel menuUIModel =  createRightClickMenu(actionPanel);
      if ( menuUIModel != null ) {
        setMenu(uiModel, menuUIModel);
      } else {
        uiModel.getCenterPanelUIModel().putStringProperty("cls", "jxNoActionPanel");
      }           
    }
    else if(showActionPanelAlways() && (actionPanel != null)) {
      uiModel.addChild(actionPanel);
      initEmptyActionsMenu(uiModel);
    }
    else {
      uiModel.getCenterPanelUIModel().putStringProperty("cls", "jxNoActionPanel");             
    }
  }
  
  /**
   * Turns each top-level CRUD action into a toolbar button; nested actions are not visited. The
   * button is a menu button when showAsMenuButton is "true", a "jsAction" button when actionConfig
   * is set, and otherwise an event/text/url button.
   */
  protected void createCRUDToolBar(List<JxTreeNode> allActions, JxLandingPageUIModel lpUiModel) {
    int countCRUD = 0;
    for (JxTreeNode treeNode: allActions) {
      if(treeNode instanceof JxLandingPageAction) {
        JxLandingPageAction action = (JxLandingPageAction)treeNode;
        if (action.isCRUDOperation()) {
          //We have a CRUD action. Add it to the toolbar.
          JxButtonUIModel cRUDButton;
          if (     (action.getAttribute("showAsMenuButton") != null)
                && (action.getAttribute("showAsMenuButton").equalsIgnoreCase("true"))) {
            cRUDButton = new JxOperAddMenuButtonUIModel(
              action.getAttribute(TEXT), action.getCRUDButtonMenuItems());         
          } else if (treeNode.getAttribute("actionConfig") != null) {
        	cRUDButton = new JxButtonUIModel(
        	  "jsAction",
        	  treeNode.getAttribute(TEXT),
        	  treeNode.getAttribute("actionConfig"));
          } else {
            cRUDButton = new JxButtonUIModel(
              action.getAttribute(EVENT_ID),
              action.getAttribute(TEXT),
              action.getAttribute(URL));
          }
          cRUDButton.putBooleanProperty("hideText", true);   //we do not show text on CRUD buttons
          // The action's own tooltip wins over its text; both can be replaced by the custom CRUD
          // properties below.
          String tooltip = (action.getToolTip() != null) ? action.getToolTip() : action.getAttribute(TEXT);
          String selectionMode = action.getAttribute(SELECTION_MODE);
          if (selectionMode != null) {
            cRUDButton.putStringProperty("selectionMode", selectionMode);  
          }
        
          String conditional = action.getAttribute("conditional");
          if(conditional != null) {
            cRUDButton.putStringProperty("conditional", conditional);
          }
          
          String allowEmptySelection = action.getAttribute("allowemptyselection");          
          if ( allowEmptySelection != null ) {
            cRUDButton.putStringProperty("allowemptyselection", allowEmptySelection);
          }
          
          cRUDButton.putBooleanProperty("iscrud", true);    //this is a CRUD button

          String defaultTooltip = null;
          String iconCls = null;
          String disabledClass = null;
          // Each CREATE, READ, UPDATE or DELETE action adds one to the count and picks a default
          // tooltip and icon; other operation values leave all three null.
          switch (action.getCRUDOperation()) {
            case CREATE:
              defaultTooltip = "Add new";
              iconCls = "jxAddBtn";
              disabledClass = "jxAddBtnDisabled";
              countCRUD ++;
              break;
            case READ:
              defaultTooltip = "Show details";
              iconCls = "jxViewBtn";
              disabledClass = "jxViewBtnDisabled";
              countCRUD ++;
              break;
            case UPDATE:
              defaultTooltip = "Edit selection";
              iconCls = "jxEditBtn";
              disabledClass = "jxEditBtnDisabled";
              countCRUD ++;
              break;
            case DELETE:
              defaultTooltip = "Delete selection";
              iconCls = "jxDelBtn";
              disabledClass = "jxDelBtnDisabled";
              countCRUD ++;
              break;
            default:
              break;
          }

          //Custom CRUD properties of the action replace the defaults
          if (action.getCrudProperties() != null) {
            tooltip = action.getCrudProperties().getProperty("defaultTooltip");
            iconCls = action.getCrudProperties().getProperty("iconCls");
            disabledClass = action.getCrudProperties().getProperty("disabledClass");
          }
          if (tooltip == null) {
            tooltip = defaultTooltip;
          }
          cRUDButton.putStringProperty("tooltip", tooltip);
          // Menu buttons take the icon class as their plain cls, while ordinary buttons get it
          // through setStyleButton.
          if (     (action.getAttribute("showAsMenuButton") != null) 
               && (action.getAttribute("showAsMenuButton").equalsIgnoreCase("true"))) {
            cRUDButton.putStringProperty("cls", iconCls);
          } else {
            cRUDButton.setStyleButton("icon", iconCls);              
          }
          
          cRUDButton.putStringProperty("disabledClass", disabledClass);
          // Every CRUD button starts disabled.
          cRUDButton.putBooleanProperty("disabled", true);    //Initially this button is disabled
          actionsTopPanel.addTopBarButton(cRUDButton);
        }          
      }
    }
    // The count of CRUD buttons is sent as CRUDindex; actions for Add, View and Delete give 3.
    lpUiModel.putNumberProperty("CRUDindex", countCRUD);          
  }
    
  /**
   * Ensures actionsMenu is always present, even with no actions or with the menu switched off.
   */
  private void initEmptyActionsMenu(JxLandingPageUIModel uiModel) {
    JxMenuUIModel menuUIModel = new JxMenuUIModel();
    setMenu(uiModel, menuUIModel);      
  }


  /**
   * Read only by the deprecated createActionPanel.
   */
  protected boolean showActionPanelAlways() { return false; }

  /**
   * Default adds no actions; with nothing added, addPluginActions also returns early, because it
   * requires at least one existing action.
   */
  protected void addActions(JxLandingPageActionPanelUIModel actionPanel) {
  }
  
  /**
   * Adds a plug-in task only when its addToRibbon flag is explicitly false, no existing action has
   * the same title (ignoring case), its owner module differs from the parent task's module, and
   * that owner module is deployed.
   */
  protected void addPluginActions(JxLandingPageActionPanelUIModel actionPanel) {
    // Get actions from plug-ins
    ArrayList<JxTreeNode> actions = actionPanel.getActions();
    
    ParadigmManager pm = (ParadigmManager) JxServiceLocator.lookup("cmp.sm.ParadigmManagerEJB.remote");
    if (pm == null) {
      return;
    }

    if (actions == null || actions.isEmpty())
      return;

    ApiContext apictx = new ApiContext();
    ArrayList<Task> tasks =  pm.getAvailableTasksByLongDoc(this.getClass().getName(), apictx);
    if ((tasks == null) || (tasks.isEmpty()) ) {
      return;
    }
    for (Task t:tasks) {
      Boolean isAdded = false;
      Boolean addToRibbon = t.getAddToRibbon();
      // A null flag is treated like true, so tasks without the flag are skipped.
      if ((addToRibbon == null) || (addToRibbon == true)) {
        continue;
      }
      
      for (JxTreeNode action: actions) {
        if (action.getText() != null && action.getText().equalsIgnoreCase(t.getTitle())) {
          isAdded = true;
          break;
        }
      }
      if (!isAdded) {
        // Select the tasks only if the owner module is not the current application.        
        String ownerApp = t.getModuleName();
        String parentTaskName = t.getParentTaskName();
        // The current application is taken as the module of the task's parent task, which is
        // looked up once per remaining task.
        String currentApp = pm.getTask(parentTaskName).getModuleName();

        if ( ownerApp.equalsIgnoreCase(currentApp)) {
          continue;
        }
        Module m = pm.getModule(ownerApp, apictx);
        if (m != null && m.isDeployed()) { 
          String actionURL = t.getLongDocPath();
          JxLandingPageAction action;
          // A task is offered for single and multiple selection ("S_M") only when its
          // single-selection flag is explicitly false; null or true gives "S".
          if ((t.getPluginActionSingleSelOnly() != null) && (t.getPluginActionSingleSelOnly() ==  false)) {
            action = new JxLandingPageAction(
                "dlgform",
                t.getTitle(),
                actionURL,
                "S_M",
                true);
          } else {
            action = new JxLandingPageAction(
                "dlgform",
                t.getTitle(),
                actionURL,
                "S",
                true);            
          }

          // Plug-in actions are marked conditional before being added to the panel.
          action.setConditional();
          actionPanel.addAction(action);
        }
      }
    }
  }

  /**
   * Joins the columns' ids with commas into selectionColumnDataIndex; columns with ids "name" and
   * "ip" give "name,ip". A null array leaves the property unset, while an empty one sets "".
   */
  protected void addDisplayColumns(JxLandingPageGridUIModel aUIModelDef, JxGridColumnConfig...columnModel){
    if (columnModel==null) return;
    String pathes="";
    int i=0;
    for(JxGridColumnConfig gconfig: columnModel){
      if (i!=0) pathes+=",";
      pathes+=gconfig.getColumnId(false);
      i++;
    }
    
    aUIModelDef.putStringProperty("selectionColumnDataIndex", pathes);
  }
  
  /**
   * Same as the varargs form, except that an empty list leaves the property unset.
   */
  protected void addDisplayColumns(JxLandingPageGridUIModel aUIModelDef, List columnModel){
    if ((columnModel==null) || (columnModel.size() == 0)) return;
    String pathes="";
    Iterator it = columnModel.iterator();
    int i=0;
    while(it.hasNext()){
      if (i!=0) pathes+=",";
      pathes+= ((JxGridColumnConfig) it.next()).getColumnId(false);
      i++;
    }   
    aUIModelDef.putStringProperty("selectionColumnDataIndex", pathes);
  }
  
  /**
   * Tells the grid which column holds the detail URL, by its column id.
   */
  protected void addDetailURLColumn(JxLandingPageGridUIModel aUIModelDef, JxGridColumnConfig columnModel){
    String detailURLCol = columnModel.getColumnId(false);
    aUIModelDef.putStringProperty("detailURLColumnDataIndex", detailURLCol);
  }  
  
  /**
   * Looks up the ParadigmManager on each call and returns null when it is unavailable; callers
   * strip brackets and quotes from the result themselves.
   */
  protected String getMOClassType() {
    String moType = null;
    ParadigmManager pm = (ParadigmManager) JxServiceLocator.lookup("cmp.sm.ParadigmManagerEJB.remote");
    if (pm != null) {
       moType = pm.getMOTypeByClassName(this.getClass().getName());     
    }
    return moType;
  }
  
  @SuppressWarnings("unchecked")
  protected final List<String> getAvailableActions() {
    List<String> actionPanelActions = new ArrayList<String>();
    List <String> panelLongActions = null;
    ServletContext sctx = JxServlet.getCurrentServletConfig().getServletContext().getContext("/mainui");
    if (sctx != null) {
      Map<String, List<String>> hashMap = (Map<String, List<String>>)sctx.getAttribute(ALL_ACTIONS_LIST);
      if (hashMap != null) {
        panelLongActions = hashMap.get(getUIModelDefRootName());
      }
    }
    if (panelLongActions == null) {
      panelLongActions = new ArrayList<String>();
    }
    
    Hashtable<String, String> actionKeys = new Hashtable<String, String>();
    
    for (String taskTitle: panelLongActions) {
      if (taskTitle != null) {
        
        if (taskTitle.indexOf("#") > 0) {
          String key = taskTitle.substring(0, taskTitle.indexOf("#"));
          String value = taskTitle.substring(taskTitle.indexOf("#")+1);
          actionKeys.put(key, value);
          actionPanelActions.add(key);
        } else {
          actionPanelActions.add(taskTitle);
        }
      }
    } 
    
    return actionPanelActions;
  }
  
  /**
   * Same as the no-argument form, but fills the caller's table with title-to-key pairs;
   * "Edit#EditDevice" puts "Edit" → "EditDevice", and a later duplicate title overwrites the
   * earlier key.
   */
  protected final List<String> getAvailableActions(Hashtable<String, String> actionKeys) {
    List<String> actionPanelActions = new ArrayList<String>();
    List <String> panelLongActions = null;
    ServletContext sctx = JxServlet.getCurrentServletConfig().getServletContext().getContext("/mainui");
    if (sctx != null) {
      Map<String, List<String>> hashMap = (Map<String, List<String>>)sctx.getAttribute(ALL_ACTIONS_LIST);
      if (hashMap != null) {
        panelLongActions = hashMap.get(getUIModelDefRootName());
      }
    }
    if (panelLongActions == null) {
      panelLongActions = new ArrayList<String>();
    }
    for (String taskTitle: panelLongActions) {
      if (taskTitle != null) {
        if (taskTitle.indexOf("#") > 0) {
          String key = taskTitle.substring(0, taskTitle.indexOf("#"));
          String value = taskTitle.substring(taskTitle.indexOf("#")+1);
          actionKeys.put(key, value);
          actionPanelActions.add(key);
        } else {
          actionPanelActions.add(taskTitle);
        }
      }
    } 
    return actionPanelActions;
  }

   /**
   * Calculates the disabled actions for the current selection.
   * 
   * @return the disabled actions as a JSON tree, or an empty string if none
   */
  @Override
  public String loadActionStateData() {	  
    // The titles come from the servlet-context list stored when the page was built, so this gives
    // nothing until createAllActions has run for this root name.
    Hashtable<String, String> actionKeys = new Hashtable<String, String>();
    List<String> actionPanelActions = getAvailableActions(actionKeys);
    
    List<DisableAction> disabledActions = new ArrayList<DisableAction>();
    String actionStr = null;
    
    // Permission and plug-in checks run first and hide the actions they reject, rather than only
    // greying them out.
    updateDisableActions(actionPanelActions, actionKeys, disabledActions);
    
    ArrayList selectedDataList = JxFormBuilderAction.convertToDataArray(this.getRequest());
    ArrayList<DisableAction> disabledActionList = getDisableActionList(selectedDataList);
    if (disabledActionList != null) {
      disabledActions.addAll(disabledActionList);
    }
    
    ArrayList<DisableAction> disabledDefaultActionList = getDisableDefaultActionList(selectedDataList);
    if (disabledDefaultActionList != null) {
      disabledActions.addAll(disabledDefaultActionList);
    }
    
    // Only actions not yet disabled go to the domain check; the subclass and default checks above
    // have already filtered out the others.
    ArrayList<String> availActions = new ArrayList<String>();
    Iterator actionIterator = actionPanelActions.iterator();
    while (actionIterator.hasNext()) {
        Object item = actionIterator.next();
        actionStr = (String) item;
        if (disabledActions.stream().noneMatch(da -> item.equals(da.getName()))) {
          availActions.add(actionStr);
        }
    }
    
    ArrayList<DisableAction> disabledDomainActionList = null;
    // Both branches end in the three-argument domain check; the two-argument one passes null keys,
    // and so does a non-empty table's absence of entries.
    if (actionKeys != null && actionKeys.size() > 0) {
      disabledDomainActionList = getDisableDomainActionList(availActions, selectedDataList , actionKeys);
    } else {
      disabledDomainActionList = getDisableDomainActionList(availActions, selectedDataList);
    }
    if (disabledDomainActionList != null) {
      disabledActions.addAll(disabledDomainActionList);
    }
    
    // Entries from getActionUrls go into the same list and reach the client as nodes carrying an
    // invokeUrl.
    ArrayList<DisableAction> actionUrls = getActionUrls(selectedDataList);
    if (actionUrls != null) {
      disabledActions.addAll(actionUrls);
    }
    
    // An empty string rather than an empty tree tells the client that nothing is disabled.
    if (disabledActions.size() == 0) {
      return ""; 
    }
    
    // Each DisableAction becomes one leaf under a hidden root, carrying its tooltip, hidden flag
    // and invoke URL when present. The same action name can appear in several leaves, for example
    // "UnTag It" from both the default and domain checks.
    JxTreeNode root = new JxTreeNode("root");
    root.setRootVisible(false);
    
    for (DisableAction da : disabledActions) {
      JxTreeNode node = new JxTreeNode(da.getName());
      if(da.getDisableToolTip() != null) {
          node.setAttribute("disableToolTip", da.getDisableToolTip());
      }
      if(da.getHidden()) {
        node.setBooleanAttribute("hidden", true);
      }
      if(da.getInvokeUrl() != null && da.getInvokeUrl().length() > 0) {
        node.setAttribute("invokeUrl",  da.getInvokeUrl()); 
      }
      
      node.setIsLeaf(true);
      root.appendChild(node);
    }
     
    return root.toJSON();
  } 
  
  /**
   * Abstract builder could overwrite this method 
   * to provide more disabled actions for specific logic
   * */
  protected  ArrayList<DisableAction> getDisableActionList(ArrayList selectedDataList ){
	    // Default adds nothing; a subclass returns its own disabled actions for the current
	    // selection.
	    return null;
  }
  /**
   * 
   * Abstract builder could overwrite this method to provide the url to be displayed 
   * when the action is clicked
   */
  protected ArrayList<DisableAction> getActionUrls(ArrayList selectedDataList) {
    // Default adds no invoke URLs.
    return null;
  }

  /**
   * Disables the tag menu items if the selected object has no tags, and the
   * favorite menu items depending on whether the selection is already marked as favorite.
   * @param selectedDataList
   * @return the disabled actions
   */
  protected  ArrayList<DisableAction> getDisableDefaultActionList(ArrayList selectedDataList ) {
    // The tag lookup runs only for exactly one selected item, so with zero or several items the
    // tag list stays empty and the three tag actions are disabled.
    ArrayList<DisableAction> disabledActions = new ArrayList<DisableAction>();
    ArrayList<Tag>result = new ArrayList<Tag>();
    String moClass = null;
    String moId = null;
    TagManager tagManager = null;
  
    if (selectedDataList != null && selectedDataList.size() > 0) {
      tagManager = getTagManager();
      moClass = getMOClassType();
      if (moClass != null && !moClass.equals("")) {
        // Strips one pair of brackets and then one pair of quotes, so "[\"Node\"]" becomes Node.
        if (moClass.startsWith("[")) moClass = moClass.substring(1);
        if (moClass.endsWith("]")) moClass = moClass.substring(0, moClass.length() - 1);
        if (moClass.startsWith("\"")) moClass = moClass.substring(1);
        if (moClass.endsWith("\"")) moClass = moClass.substring(0, moClass.length() - 1);
      }
    } 
   
    if (selectedDataList != null && selectedDataList.size() == 1) {
      Object obj = selectedDataList.get(0);
      // A single item "\"42\"" becomes "42", then ":42", and with class Node the ID "Node::42"; an
      // item that already has a colon, "cat:42", gives "Node:cat:42".
      moId = String.valueOf(obj);
      if (moId.startsWith("\"")) moId = moId.substring(1);
      if (moId.endsWith("\"")) moId = moId.substring(0, moId.length() - 1);
      int idx = moId.indexOf(":");
      if (idx == -1) moId = ":" + moId;
      if (moClass != null) {
        moId = moClass + ":" + moId; 
      }
      try {
        // Lookup failures are printed and leave the tag list empty, which disables the tag
        // actions.
        result = tagManager.getAllTagsByMOId(moId);
      } catch (NumberFormatException numExp) {
        numExp.printStackTrace();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    if (result == null || result.size() == 0) {
      DisableAction action = new DisableAction("UnTag It", "No tag found for the selected object");
      disabledActions.add(action);
      action = new DisableAction("View Tags", "No tag found for the selected object");
      disabledActions.add(action);
      action = new DisableAction("Delete Private Tags", "No tag found for the selected object");
      disabledActions.add(action);
    }
    
    // With a single item the part after the last colon must be numeric, since new Integer throws
    // otherwise; with several items each is converted through ACLUtilities.toId.
    if (selectedDataList != null && selectedDataList.size() > 0) {
      List<Integer> selectedIds = new ArrayList<Integer>();  
      if (moId != null) {
        int index = moId.lastIndexOf(":");
        if ( index >= 0 ) {
          moId = moId.substring(index+1);
        }
        selectedIds.add(new Integer(moId));
      } else {
        Iterator<String> iter = selectedDataList.iterator();
        while (iter.hasNext()){
          String tempMoId = iter.next();
          tempMoId = tempMoId.replaceAll("\"","");
          selectedIds.add(ACLUtilities.toId(tempMoId));
        }
      }
      
      // If every selected object is a favorite, "Mark as Favorite" is disabled. If some or none
      // are, "Unmark as Favorite" is disabled instead, so unmarking is offered only when all are
      // favorites.
      List<Integer> privateTags = tagManager.getObjectIds(selectedIds, MY_FAVOURITE, moClass, PRIVATE_TAG_VISIBILITY);
      if (privateTags != null && !privateTags.isEmpty()) {
        if((privateTags.size()) == selectedIds.size()) {
          DisableAction action = new DisableAction("Mark as Favorite", "Disabled Mark as Favorite.");
          disabledActions.add(action);
        } else {
          DisableAction action = new DisableAction("Unmark as Favorite", "Disabled Unmark as Favorite.");
          disabledActions.add(action);
        }
      } else {
        DisableAction action = new DisableAction("Unmark as Favorite", "Disabled Unmark as Favorite.");
        disabledActions.add(action);
      }
    }
    return disabledActions;
  }

 /**
  * Delegates with no task keys, so every title is checked by its title.
  */
 protected ArrayList<DisableAction> getDisableDomainActionList(ArrayList<String> taskTitles, ArrayList selectedDataList) {
   return getDisableDomainActionList(taskTitles, selectedDataList, null);
 }
  
  protected ArrayList<DisableAction> getDisableDomainActionList(ArrayList<String> taskTitles, ArrayList selectedDataList,
                                                                Hashtable<String, String> actionKeys) {
    // Disables writable tasks and the tag and favorite actions when the selection is outside the
    // user's working domain. An empty title list, an empty selection, or a user without a working
    // domain disables nothing.
    ArrayList<DisableAction> disabledActions = new ArrayList<DisableAction>();

    if (taskTitles == null || taskTitles.size() == 0 || selectedDataList == null || selectedDataList.size() == 0) {
      return disabledActions;
    }

    ParadigmManager pm = (ParadigmManager) JxServiceLocator.lookup("cmp.sm.ParadigmManagerEJB");
    // The category comes from the first selected item only, while the IDs come from every selected
    // item.
    String category = toCategory(selectedDataList.get(0));
    List<Integer> idList = new ArrayList<Integer>();
    idList = getSelectedRowIdList(selectedDataList);
    JmpPrincipal userP = (JmpPrincipal)JxServlet.getCurrentRequest().getUserPrincipal();
    if (userP == null || userP.getWorkingDomain() == null) {
      return disabledActions;
    }
    boolean isInCurrentDomain = isInCurrentDomain(category, idList, userP.getWorkingDomain().getId());
     
    ArrayList<String> taskKeys = null;
    ArrayList<String> taskTitlesWOKey = null;
    // Titles that have a key are looked up by that key (task name) and the rest by title, so the
    // read-only query gets two separate lists.
    if (actionKeys != null && actionKeys.size() > 0 ) {
      taskKeys = new ArrayList<String>();
      taskTitlesWOKey = new ArrayList<String>();
      Iterator itr = taskTitles.iterator();
      while (itr.hasNext()) {
        String aTaskTitle = (String) itr.next();
        if (actionKeys.containsKey(aTaskTitle)) {
          taskKeys.add( actionKeys.get(aTaskTitle));
        } else {
          taskTitlesWOKey.add(aTaskTitle);
        }
      }
    } else {
      taskTitlesWOKey = taskTitles;
    }

    Map<String, Boolean> taskReadOnlyInfo = pm.getTaskReadOnlyInfo(taskTitlesWOKey, taskKeys);

    Iterator titleIterator = taskTitles.iterator();
    while (titleIterator.hasNext()) {
      Object taskTitle = titleIterator.next();
      if (pm != null && (taskTitle != null)) {
        // Writable tasks are disabled when the selection is outside the current domain
        if (taskReadOnlyInfo.containsKey(taskTitle)) {
          // Only tasks reported as writable (false) are disabled; read-only tasks stay usable
          // outside the domain, and titles missing from the map are left alone.
          if ((taskReadOnlyInfo.get(taskTitle).booleanValue() == false) && !isInCurrentDomain) {
            DisableAction action = new DisableAction(taskTitle.toString(), "No domain access for the selected object");
            disabledActions.add(action);
          }
        }
      }
    }

    // Outside the domain, tagging and favorite changes are blocked whether or not those actions
    // were in the title list.
    if (isInCurrentDomain == false) {
      disabledActions.add(new DisableAction("Tag It", "Disabled tag on read-only"));
      disabledActions.add(new DisableAction("UnTag It", "No tag found for the selected object"));
      disabledActions.add(new DisableAction("Mark as Favorite", "Disabled Mark as Favorite."));
      disabledActions.add(new DisableAction("Unmark as Favorite", "Disabled Unmark as Favorite."));
    }

    return disabledActions;
  }
  
  /**
   * Lookup failures are printed and give null.
   */
  private TagManager getTagManager() {
    TagManager mgr = null;
    try {
      mgr = (TagManager)JxServiceLocator.lookup("cmp.systemService.TagManagerEJB.remote");
    } catch (Exception e) {
      e.printStackTrace();
    }    
    return mgr;
  }

  @Deprecated
  protected Boolean isPermittedAction(String taskTitle){
    Boolean permitted = true;

    JmpPrincipal userP = (JmpPrincipal)JxServlet.getCurrentRequest().getUserPrincipal();
    if((userP != null && userP.getTaskTitles() == null ) || (userP != null && userP.getTaskTitles() != null && !userP.getTaskTitles().contains(taskTitle))){
      if(userP.getDefaultTasks() == null){
        userP.setDefaultTasks(new ArrayList<String>());
      } else if(userP.getDefaultTasks().contains(taskTitle)){
        permitted = true;
      } else {
        // Titles that are not tasks are permitted and remembered as default tasks
        permitted = !isTask(taskTitle);
        if(permitted){
          userP.getDefaultTasks().add(taskTitle);
        }
      }
    }
    return permitted;
  }
  
  /**
   * A null principal or null task-title list permits everything. A title with a key and a non-null
   * task list is checked by task name, and otherwise by title. A denied title is still allowed if
   * it is already in the user's default tasks or isTaskMap says it is not a task; titles allowed
   * that way are added to the default tasks, which therefore act as a per-user cache. isTaskMap
   * must hold an entry for every title that reaches that check.
   */
  protected Boolean isPermittedAction(String taskTitle, Map<String, String> taskKeys, Map<String, Boolean> isTaskMap, JmpPrincipal userP) {
    Boolean permitted = true;
    if(userP != null && userP.getTaskTitles() != null ){
      String taskName = taskKeys.get(taskTitle);
      if ( (taskName != null) && (userP.getTasks() != null)) {
        if (!userP.getTasks().contains(taskName)) {
          permitted = false;
        }
      } else if ( !userP.getTaskTitles().contains(taskTitle)) {
        permitted = false;
      }
      if (!permitted) {
        if(userP.getDefaultTasks() == null){
          userP.setDefaultTasks(new ArrayList<String>());
        }
        if (userP.getDefaultTasks().contains(taskTitle)) {
          permitted = true;
        } else {
          permitted = !isTaskMap.get(taskTitle).booleanValue();
          if(permitted) {
            userP.getDefaultTasks().add(taskTitle);
          }
        }
      }
    }
    return permitted;

  }

  
  /**
   * Same rules as the four-argument form, with the principal taken from the current request.
   */
  protected Boolean isPermittedAction(String taskTitle, Map<String, String> taskKeys, Map<String, Boolean> isTaskMap) {
    JmpPrincipal userP = (JmpPrincipal)JxServlet.getCurrentRequest().getUserPrincipal();
    Boolean permitted = true;
    if(userP != null && userP.getTaskTitles() != null ){
      String taskName = taskKeys.get(taskTitle);
      if ( (taskName != null) && (userP.getTasks() != null)) {
        if (!userP.getTasks().contains(taskName)) {
          permitted = false;
        }
      } else if ( !userP.getTaskTitles().contains(taskTitle)) {
        permitted = false;
      }
      if (!permitted) {
        if(userP.getDefaultTasks() == null){
          userP.setDefaultTasks(new ArrayList<String>());
        }
        if (userP.getDefaultTasks().contains(taskTitle)) {
          permitted = true;
        } else {
          permitted = !isTaskMap.get(taskTitle).booleanValue();
          if(permitted) {
            userP.getDefaultTasks().add(taskTitle);
          }
        }
      }
    }
    return permitted;
  }
  
  /**
   * Each title the user may not run becomes a hidden DisableAction, and its plug-in check is
   * skipped. A permitted title that has a plug-in check path is hidden too unless the plug-in
   * enables it for the current selection.
   */
  protected void updateDisableActions(Collection<String> taskTitles, Hashtable<String, String> taskKeys, List<DisableAction> disabledActions) {
    Map<String, Boolean> isTaskMap = new HashMap<String, Boolean>();
    ParadigmManager pm = (ParadigmManager)JxServiceLocator.lookup("cmp.sm.ParadigmManagerEJB.remote");
    if (pm != null) {
      ApiContext apictx = new ApiContext();
      isTaskMap = pm.isTasks(taskTitles, this.getClass().getName(), apictx );
    }
    if (taskTitles != null && !taskTitles.isEmpty()) {
      Map<String, String> taskToPluginMap = pm.getPluginActionCheckPathByTitle(taskTitles);
      JmpPrincipal userP = (JmpPrincipal)JxServlet.getCurrentRequest().getUserPrincipal();
      for (String taskTitle: taskTitles) {
        Boolean permitted = isPermittedAction(taskTitle, taskKeys, isTaskMap, userP);
        if(!permitted)
        {
          DisableAction action = new DisableAction(taskTitle, "No Permission to perform action " + taskTitle);
          action.setHidden(true);
          disabledActions.add(action);
          continue;
        }
        String pluginPath = taskToPluginMap.get(taskTitle);
        if (pluginPath != null && !isPluginActionEnabled(pluginPath)) {
            DisableAction action = new DisableAction(taskTitle, "Not a pluggable action " + taskTitle);
            action.setHidden(true);
            disabledActions.add(action);
        }
      }
    }
  }
  
  /**
   * The plug-in service is looked up by path; a missing service, or one that rejects the selected
   * IDs, gives false.
   */
  protected boolean isPluginActionEnabled(String pluginPath) {
    boolean enabled = false;
    PluginTaskAvailCheck ac = (PluginTaskAvailCheck) JxServiceLocator.doLookup(pluginPath);
    // The IDs passed are the "Class::id" strings built by getSelectedMOIdList, which is empty when
    // there is no managed-object type.
    if ((ac != null) && (ac.isEnabledPluginTask(getSelectedMOIdList()))) {
       enabled = true;
    }
    return enabled;
  }

  
  /**
   * Gives false when the ParadigmManager is unavailable.
   */
  protected Boolean isAllowedTask(String taskTitle) {
    ParadigmManager pm = (ParadigmManager)JxServiceLocator.lookup("cmp.sm.ParadigmManagerEJB.remote");
    if (pm != null) {
      ApiContext apictx = new ApiContext();
      return pm.isPermittedTask(taskTitle, this.getClass().getName(), apictx );
    }
    return false;
  }
  
  /**
   * Gives false when the ParadigmManager is unavailable, which makes the deprecated
   * isPermittedAction treat the title as a non-task and permit it.
   */
  protected Boolean isTask(String taskTitle) {
    ParadigmManager pm = (ParadigmManager)JxServiceLocator.lookup("cmp.sm.ParadigmManagerEJB.remote");
    if (pm != null) {
      ApiContext apictx = new ApiContext();
      return pm.isTask(taskTitle, this.getClass().getName(), apictx );
    }
    return false;
  }

  /**
   * Returning false makes createActionsMenu return null, and the page then gets an empty actions
   * menu.
   */
  protected Boolean showRightMouseClickMenu() {
    return true;
  }

  /**
   * Builds the right-click menu from the whole action tree through extractActionItems.
   */
  protected JxMenuUIModel createActionsMenu(List<JxTreeNode> actions) {
    if ( showRightMouseClickMenu()) {
      JxMenuUIModel menuUIModel =  new JxMenuUIModel();
      extractActionItems(actions, menuUIModel);
      return menuUIModel;
    }
    return null;
  }

  @Deprecated
  protected JxMenuUIModel createRightClickMenu(JxLandingPageActionPanelUIModel actionPanel) {
    if (showRightMouseClickMenu()) {
      JxMenuUIModel menuUIModel =  new JxMenuUIModel();
      ArrayList<JxTreeNode> actions =  actionPanel.getActions();
      extractActionItems(actions, menuUIModel);    
      return menuUIModel;      
    }
    return null;
  }


  /**
   * 
   * This method can be overwrite by sub class,
   * for renaming the action 
   * */
   protected String renameAction (String originalName){
     return originalName;
   } 
   
  @SuppressWarnings("unchecked")
  private void extractActionItems(List<JxTreeNode> treeNodes,
      JxUIModel extractTo) {
    // Top-level nodes become menu children and their children become submenu items. Under a
    // submenu item there is no further recursion, so deeper nodes are dropped.
    for (JxTreeNode treeNode: treeNodes) {
      if(treeNode.getAttribute(TEXT)!=null){
        treeNode.setAttribute(TEXT,renameAction(treeNode.getAttribute(TEXT))); 
      }
      
      JxLandingPageItemUIModel actionItem;
      // Any showAsSeparator value, even "false", turns the node into a separator.
      if (treeNode.getAttribute("showAsSeparator") != null) {
        actionItem = new JxLandingPageItemUIModel(null, null);
        actionItem.setXType("menuseparator");
      } else if (treeNode.getAttribute("actionConfig") != null) {
        actionItem = new JxLandingPageItemUIModel(
          "jsAction",
          treeNode.getAttribute(TEXT),  
          treeNode.getAttribute("actionConfig"),  
          treeNode.getAttribute(SELECTION_MODE));
      } else {
	      actionItem = new JxLandingPageItemUIModel(
	        treeNode.getAttribute(EVENT_ID),  
	        treeNode.getAttribute(TEXT),  
	        treeNode.getAttribute(URL),  
	        treeNode.getAttribute(SELECTION_MODE));
      }

      if (treeNode instanceof JxLandingPageAction) {
        JxLandingPageAction ilpAction = (JxLandingPageAction)treeNode;
        if (ilpAction.isCRUDOperation()) {
          // CRUD actions are flagged with the "iscurd" property.
          actionItem.getUIModelDef().putBooleanProperty("iscurd", true);          
        }
      }
      if(treeNode.getAttribute("notshowasrcm")!=null){
    	try
    	{
    		// Boolean.valueOf turns any value other than a case-insensitive "true" into false.
    		actionItem.getUIModelDef().putBooleanProperty("notshowasrcm", Boolean.valueOf(treeNode.getAttribute("notshowasrcm")));
    	}
    	catch(Exception ex){}
      }
      if(treeNode.getAttribute("notShowInActionMenu")!=null){
    	try
    	{
    		actionItem.getUIModelDef().putBooleanProperty("notShowInActionMenu", Boolean.valueOf(treeNode.getAttribute("notShowInActionMenu")));
    	}
    	catch(Exception ex){}
      }

      if(treeNode.getAttribute("clearselectionoption")!=null)
    	   actionItem.setClearSelectionOption(treeNode.getAttribute("clearselectionoption"));
      if(treeNode.getAttribute("htmlLinkTarget")!=null)
    	   actionItem.setHtmlLinkTarget(treeNode.getAttribute("htmlLinkTarget"));
      if(treeNode.getAttribute("conditional")!=null)
        actionItem.setConditional(treeNode.getAttribute("conditional"));
      
      String allowEmptySelection = treeNode.getAttribute("allowemptyselection");          
      if ( allowEmptySelection != null ) {
        actionItem.setAllowEmptySelection(allowEmptySelection);
      }
      
      if(treeNode.getAttribute("multiSelectText")!=null) {
        actionItem.setMultiSelectText(treeNode.getAttribute("multiSelectText"), treeNode.getAttribute(TEXT));
      }
      
      if(treeNode.getAttribute("closePreviousWindow")!=null) {
        actionItem.setClosePreviousWindow(treeNode.getAttribute("closePreviousWindow"));
      }
      
      if (treeNode.getAttribute("customActionItemParams") != null) {
        actionItem.setCustomActionItemParams(treeNode.getAttribute("customActionItemParams"));
      }
      
      if (treeNode.getAttribute("eventHandleFilter") != null) {
        actionItem.setEventHandleFilter(treeNode.getAttribute("eventHandleFilter"));
      }
      
      if (treeNode.getAttribute("pdfFilterParamType") != null) {
        actionItem.setPdfFilterParamType(treeNode.getAttribute("pdfFilterParamType"));
      }
      
      if (treeNode.getAttribute("columnName") != null) {
        actionItem.setColumnName(treeNode.getAttribute("columnName"));
      }
      
      if (treeNode.getAttribute("pdfFilterName") != null) {
        actionItem.setPdfFilterName(treeNode.getAttribute("pdfFilterName"));
      }
      
      if(treeNode.getAttribute("eventHandlerTaskID") != null) {
         actionItem.setEventHandlerTaskID(treeNode.getAttribute("eventHandlerTaskID"));
      }
      
      if (extractTo instanceof JxMenuUIModel) {
        ((JxMenuUIModel)extractTo).addChild(actionItem);
        extractActionItems(treeNode.getChildren(), actionItem);
      } else if (extractTo instanceof JxLandingPageItemUIModel) {
        JxLandingPageItemUIModel subMenu = (JxLandingPageItemUIModel)extractTo;
        // If a submenu item allows an empty selection, its parent item is marked as allowing one
        // too.
        if (Boolean.valueOf(allowEmptySelection)) {
          subMenu.setAllowEmptySelection();
        }
        subMenu.addSubMenuItem(actionItem);
      }
    }
  }
  
  @Override
  protected void cleanUp(String eventData) {
    // The selection must be cleared while the screen ID is still cached, because cleanupSelections
    // reads it; the cached filters are removed only afterwards.
    super.cleanUp(eventData);
    cleanupSelections();
    
    JxServlet.getCurrentJxWebCache().removeAttribute(getUIModelDefRootName() + SCREEN_ID);
    JxServlet.getCurrentJxWebCache().removeAttribute(getUIModelDefRootName() + PDF_FILTERS);
    JxServlet.getCurrentJxWebCache().removeAttribute(getUIModelDefRootName() + EXP_FILTERS);
    JxServlet.getCurrentJxWebCache().removeAttribute(getUIModelDefRootName() + TAG_FILTER);
    JxServlet.getCurrentJxWebCache().removeAttribute(getUIModelDefRootName() + SEARCH_FILTER);
    JxServlet.getCurrentJxWebCache().removeAttribute(getUIModelDefRootName() + TAG_FILTER);
    JxServlet.getCurrentJxWebCache().removeAttribute(getUIModelDefRootName() + SELECTEDITEMS_FILTER);
  }
  
  /**
   * Default does nothing; a subclass can attach behavior to the checkbox filter panel.
   */
  protected void setFilterPlugIn(JxFilterUIModel filterPanel) {
    //do nothing for now
  }
  
  
  @Override
  @SuppressWarnings("unchecked")
  public String loadPartial(String eventData) {
    // Returns the IDs selected on this screen from the session cache, keyed by user key, browser
    // ID and the cached screen ID.
    UISessionDbCacheManager sessionCacheManager = (UISessionDbCacheManager) JxServiceLocator.lookup("cmp.systemService.UISessionDbCacheManagerEJB.remote");
    String browserId = JxServlet.getCurrentBrowserID();
    String sessionId = JxServlet.getCurrentUserKey();
    String widgetId = (String) JxServlet.getCurrentJxWebCache().getAttribute(getUIModelDefRootName() + SCREEN_ID); 
    
    List<Integer> selectionEntityIds = sessionCacheManager.getSelectionEntityIDs(sessionId, browserId, widgetId);   

    // Success and the message code depend only on whether the cache returned a list; an empty list
    // still counts as success.
    boolean success = (selectionEntityIds != null);
    int message = (selectionEntityIds != null) ? CmpMessageCode.MSG_CMP_DATA_RETRIEVED : 
      CmpMessageCode.ERR_CMP_NO_DATA_RETRIEVED;

    JsonObjectResponse jsonResponse = new JsonObjectResponse();
    jsonResponse.setSuccess(success);
    jsonResponse.setMessage(message);

    String jsonData = buildJsonData(selectionEntityIds);
    jsonResponse.setJSONData(jsonData);
    return new JxGridJsonSerializer(jsonResponse).toJSON();
  }
  
  @SuppressWarnings("unchecked")
  private String buildJsonData(List<Integer> ids) {
   // Writes the IDs as a JSON array of quoted strings: [3, 7] gives ["3","7"], and null gives [].
   StringBuffer jsonData = new StringBuffer("[");
   if (ids != null) {
     for (Iterator iter = ids.iterator(); iter.hasNext();){
       jsonData.append("\"" + iter.next().toString() + "\"");
       if(iter.hasNext()){
         jsonData.append(",");
       }
     }
   }
   jsonData.append("]");
   return jsonData.toString();
  }
  
  /**
   * Normalizes each selected item to "Class::id" form, as in getDisableDefaultActionList; when the
   * managed-object type is null, nothing is added.
   */
  ArrayList getSelectedMOIdList() {
    ArrayList moIds = new ArrayList();
    ArrayList selectedDataList = JxFormBuilderAction.convertToDataArray(this.getRequest());
    String moClass = getMOClassType();
    if (moClass != null && !moClass.equals("")) {
      if (moClass.startsWith("[")) moClass = moClass.substring(1);
      if (moClass.endsWith("]")) moClass = moClass.substring(0, moClass.length() - 1);
      if (moClass.startsWith("\"")) moClass = moClass.substring(1);
      if (moClass.endsWith("\"")) moClass = moClass.substring(0, moClass.length() - 1);
    }

    for (Object obj: selectedDataList) {
      String moId = String.valueOf(obj);
      if (moId.startsWith("\"")) moId = moId.substring(1);
      if (moId.endsWith("\"")) moId = moId.substring(0, moId.length() - 1);
      int idx = moId.indexOf(":");
      if (idx == -1) moId = ":" + moId;
  
      if (moClass != null) {
        moId = moClass + ":" + moId; 
        moIds.add(moId);
      }
    }
 
    return moIds;
  }
  
  /**
   * Returns true, so nothing is disabled, whenever the check cannot be made: no AuthManager, null
   * IDs, a negative domain id, an unknown object type, full-access mode where supported, or no
   * RBAC manager name. Otherwise the object's RBAC service decides.
   */
  public Boolean isInCurrentDomain(String category, Collection<Integer> rowIds, int currentDomainId){
    String moClassType = getMOClassType();
    AuthManager am = (AuthManager)JxServiceLocator.lookup("cmp.sm.AuthManagerEJB");
    if ( am == null || rowIds == null || rowIds.size() < 0 || currentDomainId < 0 ) {
      return true;
    }

    ManagedObjectType objectType = am.getManagedObjectTypeByName(moClassType);
    if (objectType == null) {
      // Do not disable if there is no entry for this object. 
      return true;
    }
 
    JmpPrincipal userP = (JmpPrincipal)JxServlet.getCurrentRequest().getUserPrincipal();
    // Do not disable if the current user is in full domain mode
    if(supportsFullDomainAccess() && userP.isFullAccessMode()){
      return true;
    }
 
    String moRbacMgrName = objectType.getMoRbacMgrName();
    if (moRbacMgrName == null ) {
      // Do not disable if there is no Rbac manager for this object. 
      return true;
    }

    DomainACInf inf = null; 
    try {
      // A service that is not a DomainACInf fails the cast, which is caught and logged, and the
      // check passes.
      inf = (DomainACInf) JxServiceLocator.lookup(moRbacMgrName);
    } catch (Exception e) {
      // Do not disable if the service for this object cannot be used for the domain check.
      logger.info("The EJB " + moRbacMgrName + " doesn't implement DomainACInf");
      return true;
    }
    if (inf != null) {
      Boolean isIn = inf.isInCurrentDomain(category, rowIds, currentDomainId);
      return isIn;
    }
    return true;
  }
  
  /**
   * Each item loses its surrounding quotes and gets a leading colon when it has none, so "\"42\""
   * becomes ":42", before ACLUtilities.toId turns it into an Integer.
   */
  protected List<Integer> getSelectedRowIdList(List selectedDataList) {
    ArrayList<Integer> result = new ArrayList<Integer>();
    for (Object obj: selectedDataList) {
      String moId = String.valueOf(obj);
      if (moId.startsWith("\"")) moId = moId.substring(1);
      if (moId.endsWith("\"")) moId = moId.substring(0, moId.length() - 1);
      int idx = moId.indexOf(":");
      if (idx == -1) moId = ":" + moId;
      result.add(ACLUtilities.toId(moId));
    }
    return result;
  }

  
  /**
   * Uses the same normalization as getSelectedRowIdList but returns the string.
   */
  private String toMoid(Object selectedData) {
    String moId = String.valueOf(selectedData);
    if (moId.startsWith("\"")) moId = moId.substring(1);
    if (moId.endsWith("\"")) moId = moId.substring(0, moId.length() - 1);
    int idx = moId.indexOf(":");
    if (idx == -1) moId = ":" + moId;
    return moId;
  }

  /**
   * The category is taken from the normalized ID by ACLUtilities.
   */
  protected String toCategory(Object selectedData) {
    return ACLUtilities.toCategory(toMoid(selectedData));
  }


  protected void addAssignDomainAction (JxLandingPageActionPanelUIModel actionPanel) {
    // The action is added only when all three assign-domain hooks return values and the
    // ParadigmManager has tasks for this class. It is added before the plug-in actions, so a
    // plug-in task with the same title is then skipped.
    if ((getAssignDomainServiceLookupName() != null) && 
        (getAssignDomainTaskTitle() != null) && 
        (getAssignDomainTaskId() != null)) {
      String parentTaskName = null;
      ParadigmManager pm = (ParadigmManager) JxServiceLocator.lookup("cmp.sm.ParadigmManagerEJB.remote");
      if (pm != null) {
        ApiContext apictx = new ApiContext();
        ArrayList<Task> tasks = pm.getAvailableTasksByLongDoc(this.getClass().getName(), apictx);
        if ((tasks == null) || (tasks.isEmpty())) {
          return;
        }
        
        // The first available task's parent task name is passed to the dialog.
        parentTaskName = tasks.get(0).getParentTaskName();
        JxLandingPageAction assignDomainSubMenu = new JxLandingPageAction(
          "dlgform",
          getAssignDomainTaskTitle(),
          getAssignDomainTaskId(),
          false,
          isDomainMultiAssignmentSupported() ? "S_M" : "S",
          getMoreParams(parentTaskName));
        assignDomainSubMenu.setConditional();
        actionPanel.addAction(assignDomainSubMenu);   
      }
    }
  }
  
  /**
   * Builds a query-style string; parent "Inventory" and lookup name "jmp/cmp/BgpPeer" give
   * "parentTaskName=Inventory&lookupName=jmp/cmp/BgpPeer", and a null parent appears as
   * "parentTaskName=null".
   */
  private String getMoreParams(String parentTaskName) {
    String params = "";
    params = "parentTaskName=" + parentTaskName;
    String lookupName = getAssignDomainServiceLookupName();
    if (lookupName != null) {
      params = params + "&" + "lookupName=" + lookupName;
    }
    return params;
  }
  
  /**
   * You should define and return a string as per the naming convention.
   *
   * @return ServiceLookupName. For example, jmp/cmp/BgpPeer
   */ 
  protected String getAssignDomainServiceLookupName() { return null; }    
  
  /**
   * You should define and return a string as per the naming convention.
   *
   * @return AssignDomainTaskTitle
   */ 
  protected String getAssignDomainTaskTitle() { return null; }   
  
  /** 
   * Indicate whether multiple objects can be assigned to a domain at once.
   * If only single assignment is supported, please override and return false.  
   */
  protected boolean isDomainMultiAssignmentSupported() { return true; }   
  
  /**
   * The task ID for assigning domain.
   *   
   * @return The task ID. For example, 100
   */
  protected String getAssignDomainTaskId() { return null; }
  

  /** Return true only if users in full access mode skip the domain check
   * 
   * @return
   */
  protected boolean supportsFullDomainAccess(){ return false; }
  
  /**
   * Reads the "DomainName" child path, so the caller must create that child under the collection
   * node first; createCenterPanel creates only DomainId. The column is 60 pixels wide, not
   * sortable, and uses the domainColumn renderer.
   */
  protected JxGridColumnConfig getDomainColumn(JxUIModelDef collectionNode) {
    JxGridColumnConfig domainColumn = new JxGridColumnConfig(
       "Domain",
        getSchemaPath(collectionNode, "DomainName"), JxGridColumnFilterType.STRING_LIST);
      domainColumn.setAttribute("sortable","false");
      domainColumn.setAttribute("width", "60");
      domainColumn.setAttribute("sortable","false");
      domainColumn.setAttribute("renderer", "Jx.JxCustomRenderer.domainColumn");
      
    return domainColumn;
  }

}
