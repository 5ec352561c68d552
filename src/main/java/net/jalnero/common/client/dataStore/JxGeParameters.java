/*
 * Holds the settings for a generic page-and-tree editor: view flags, a path header, a panel width,
 * a table of service URLs and named perspectives. The constructor fills every setting with a
 * default and registers eleven URLs under the public KEY_ constants. Callers then override values
 * through the setters. toUIModelProperty finds the public get and is methods by reflection, pairs
 * each with the field of the derived name, and packs the values into one map property keyed by
 * field name.
 */
package net.jalnero.common.client.dataStore;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import net.jalnero.common.client.JxException;
import net.jalnero.common.client.uiModelDef.JxUIModelProperty;
import net.jalnero.jmp.constant.CommonMessageCode;

/**
 * Each public get or is method must have a field declared here whose name is the method name minus
 * its prefix with the first letter lowered, or toUIModelProperty throws.
 */
public class JxGeParameters {
    private String pageViewType;
    private Boolean dynamicLoadTree;
    private Boolean autoSave;
    private Boolean markDirtyNode;
    private Boolean pageTopBar;
    private Boolean hideTableId;
    private Boolean disableToolBar;
    private Boolean enableViewer;
    private Boolean readOnly;
    private Boolean collapseAllPage;
    private String pathHeader;
    private Boolean allowSingleRow;
    private HashMap<String, String> urls;
    /**
     * Starts out empty and stays non-null through the constructor and setPerspectives; keys name a
     * perspective and each value is a map of string settings.
     */
    private Map<String, Map<String, String>> perspectives = new HashMap<String, Map<String, String>>();
    private Number pagePanelWidth;
    private Boolean searchPathPrepend;
    private Boolean enableUndo;

    /**
     * Public keys into the urls map; the private statics below are the default values stored under
     * them.
     */
    public static final String KEY_GENERIC_DATA_PROVIDER = "GENERIC_DATA_PROVIDER";
    public static final String KEY_BREADCRUMB_TITLE_LOADER = "BREADCRUMB_TITLE_LOADER";
    public static final String KEY_ERROR_LOADER = "ERROR_LOADER";
    public static final String KEY_DELETE_ACTION = "DELETE_ACTION";
    public static final String KEY_DATAVIEW = "DATAVIEW";
    public static final String KEY_RENDER = "RENDER";
    public static final String KEY_PAGE_LOADER = "PAGE_LOADER";
    public static final String KEY_SEARCHPROVIDER_URL = "SEARCHPROVIDER_URL";
    public static final String KEY_SEARCHTREE_LOADER = "SEARCHTREE_LOADER";
    public static final String KEY_SEARCHPATH_PREPEND = "SEARCHPATH_PREPEND";
    public static final String KEY_INSERT_ACTION = "INSERT_ACTION";
    public static final String KEY_MOVE_ACTION = "MOVE_ACTION";

    /**
     * The derived paths below read this value while the class initialises, so it must stay
     * declared above them; moved lower, they would read null and start with "null".
     */
    private static String GENERIC_DATA_PROVIDER = "/mainui/ctrl/mainui/resteasy/GenericDataProvider";
    /**
     * For example this yields
     * "/mainui/ctrl/mainui/resteasy/GenericDataProvider/getBreadcrumbNodesTitles".
     */
    private static String BREADCRUMB_TITLE_LOADER = JxGeParameters.GENERIC_DATA_PROVIDER +
                                                    "/getBreadcrumbNodesTitles";
    private static String ERROR_LOADER = JxGeParameters.GENERIC_DATA_PROVIDER + "/validationErrors";
    private static String DELETE_ACTION = JxGeParameters.GENERIC_DATA_PROVIDER + "/delete";
    private static String INSERT_ACTION = JxGeParameters.GENERIC_DATA_PROVIDER + "/insert";
    private static String MOVE_ACTION = JxGeParameters.GENERIC_DATA_PROVIDER + "/move";
    /**
     * Ends with "dpath=", so the user of this URL must append the data path.
     */
    private static String DATAVIEW = "/mainui/ctrl/mainui/CMPServlet?action=" +
                                     "net.jalnero.jmp.cmp.mainui.genericrendering.DataViewBuilderAction&dpath=";
    private static String RENDER = "/mainui/ctrl/configManagerWeb/CMPServlet?action=" +
                                   "net.jalnero.jmp.cems.configManager.configTemplates.action." +
                                   "TemplateDefDefaultDataBuilderAction";
    private static String PAGE_LOADER = "/mainui/ctrl/configManagerWeb/CMPServlet?action=" +
                                        "net.jalnero.jmp.cems.configManager.configTemplates.action." +
                                        "TemplateTreeDataURLAction";
    /**
     * A fully qualified class name rather than a URL path, although it is stored in the urls map.
     */
    private static String SEARCHTREE_LOADER = "net.jalnero.common.client.action.componentDataLoadAction.JxSchemaTreeExpandAction";
    private static String SEARCHPROVIDER_URL = "/mainui/ctrl/configManagerWeb/resteasy/schema_search";

    /**
     * Every field gets a non-null value here, so toUIModelProperty on a freshly built object finds
     * a value for each getter.
     */
    public JxGeParameters() {
        pageViewType = "list";
        dynamicLoadTree = false;
        autoSave = false;
        pathHeader = "/configuration/";
        markDirtyNode = false;
        pageTopBar = false;
        hideTableId = false;
        disableToolBar=false;
        enableViewer = false;
        readOnly = false;        
        collapseAllPage = false;
        allowSingleRow = false;
        // The literal is boxed as an Integer; toUIModelProperty still treats it as numeric because
        // it checks the field's declared type, Number.
        pagePanelWidth = 225;
        searchPathPrepend = true;
        enableUndo = false;

        // Set default URL
        urls = new HashMap<String, String>();
        // Only the eleven keys put below have defaults; a lookup with any other key returns null
        // from the map.
        perspectives = new HashMap<String, Map<String, String>>();
        urls.put(KEY_GENERIC_DATA_PROVIDER, GENERIC_DATA_PROVIDER);
        urls.put(KEY_BREADCRUMB_TITLE_LOADER, BREADCRUMB_TITLE_LOADER);
        urls.put(KEY_ERROR_LOADER, ERROR_LOADER);
        urls.put(KEY_DELETE_ACTION, DELETE_ACTION);
        urls.put(KEY_DATAVIEW, DATAVIEW);
        urls.put(KEY_RENDER, RENDER);
        urls.put(KEY_PAGE_LOADER, PAGE_LOADER);
        urls.put(KEY_SEARCHTREE_LOADER, SEARCHTREE_LOADER);
        urls.put(KEY_SEARCHPROVIDER_URL, SEARCHPROVIDER_URL);
        urls.put(KEY_INSERT_ACTION, INSERT_ACTION);
        urls.put(KEY_MOVE_ACTION, MOVE_ACTION);
    }

    public Boolean getEnableUndo() {
        return enableUndo;
    }

    public void setEnableUndo(Boolean enableUndo) {
        this.enableUndo = enableUndo;
    }

    public Number getPagePanelWidth() {
        return pagePanelWidth;
    }

    public void setPagePanelWidth(Number pagePanelWidth) {
        this.pagePanelWidth = pagePanelWidth;
    }

    public Boolean isCollapseAllPage() {
        return collapseAllPage;
    }

    public void setCollapseAllPage(Boolean collapseAllPage) {
        this.collapseAllPage = collapseAllPage;
    }

    public Boolean getAllowSingleRow() {
        return allowSingleRow;
    }

    public void setAllowSingleRow(Boolean allowSingleRow) {
        this.allowSingleRow = allowSingleRow;
    }

    public Boolean getDisableToolBar() {
        return disableToolBar;
    }

    public void setDisableToolBar(Boolean disableToolBar) {
        this.disableToolBar = disableToolBar;
    }

    public Boolean getHideTableId() {
        return hideTableId;
    }

    public void setHideTableId(Boolean hideTableId) {
        this.hideTableId = hideTableId;
    }

    public Boolean getPageTopBar() {
        return pageTopBar;
    }

    public Boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(Boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void setPageTopBar(Boolean pageTopBar) {
        this.pageTopBar = pageTopBar;
    }

    public String getPathHeader() {
        return pathHeader;
    }

    public Boolean isEnableViewer() {
        return enableViewer;
    }

    public void setEnableViewer(Boolean enableViewer) {
        this.enableViewer = enableViewer;
    }

    public void setPathHeader(String pathHeader) {
        this.pathHeader = pathHeader;
    }

    public String getPageViewType() {
        return pageViewType;
    }

    public void setPageViewType(String pageViewType) {
        this.pageViewType = pageViewType;
    }

    public Boolean isDynamicLoadTree() {
        return dynamicLoadTree;
    }

    public void setDynamicLoadTree(Boolean dynamicLoadTree) {
        this.dynamicLoadTree = dynamicLoadTree;
    }

    public Boolean isAutoSave() {
        return autoSave;
    }

    public void setAutoSave(Boolean autoSave) {
        this.autoSave = autoSave;
    }

    /**
     * Returns the live map, so changes a caller makes to it change this object's URLs.
     */
    public HashMap<String, String> getUrls() {
        return urls;
    }

    /**
     * Stores the given map itself; passing null makes toUIModelProperty fail when it walks the
     * map's keys.
     */
    public void setUrls(HashMap<String, String> urls) {
        this.urls = urls;
    }

    /**
     * Copies only the outer map; the inner per-perspective maps are still shared with this object.
     */
    public Map<String, Map<String, String>> getPerspectives() {
        return new HashMap<String, Map<String, String>>(perspectives);
    }

    /**
     * A null argument resets to an empty map, so the getter and toUIModelProperty never see null
     * here.
     */
    public void setPerspectives(Map<String, Map<String, String>> perspectives) {
        if (perspectives != null) {
            this.perspectives = new HashMap<String, Map<String, String>>(perspectives);
        } else {
            this.perspectives = new HashMap<String, Map<String, String>>();
        }
    }

    public Boolean getMarkDirtyNode() {
        return markDirtyNode;
    }

    public void setMarkDirtyNode(Boolean markDirtyNode) {
        this.markDirtyNode = markDirtyNode;
    }

    public Boolean getSearchPathPrepend() {
        return searchPathPrepend;
    }

    public void setSearchPathPrepend(Boolean searchPathPrepend) {
        this.searchPathPrepend = searchPathPrepend;
    }

    /**
     * Builds a map property named "JxGeParameters" whose entries are typed properties, one per
     * supported field that has a public getter.
     */
    public JxUIModelProperty toUIModelProperty() {
        Map<String, JxUIModelProperty> parameters = new HashMap<String, JxUIModelProperty>();

        // getMethods lists public methods only, including those inherited from Object, in no set
        // order; the HashMap result makes that order irrelevant.
        Method[] methods = this.getClass().getMethods();
        for (int i = 0; i < methods.length; i++) {
            Method method = methods[i];
            // Skips methods declared by JDK classes, such as getClass from Object, which have no
            // matching field here.
            if (!method.getDeclaringClass().getName().startsWith("java.")) {
                String methodName = method.getName();
                String childAttrKey = null;
                // Example: "isCollapseAllPage" loses "is" to give "CollapseAllPage", then the
                // first letter is lowered to give "collapseAllPage". A method named just "get" or
                // "is" leaves an empty key and is skipped.
                if (methodName.startsWith("get")) {
                    childAttrKey = methodName.substring(3);
                } else if (methodName.startsWith("is")) {
                    childAttrKey = methodName.substring(2);
                }
                if (childAttrKey != null && childAttrKey.length() > 0) {
                    if (childAttrKey.length() == 1) {
                        childAttrKey = childAttrKey.substring(0, 1).toLowerCase();
                    } else {
                        childAttrKey = childAttrKey.substring(0, 1).toLowerCase() + childAttrKey.substring(1);
                    }
                    try {
                        // The lookup uses the runtime class's own declared fields, so a public
                        // getter with no field of the derived name ends in the
                        // NoSuchFieldException branch.
                        Field f = getClass().getDeclaredField(childAttrKey);
                        Class type = f.getType();
                        // Dispatch uses the field's declared type, not the runtime value. Fields
                        // of any other type are skipped without error.
                        if (type == Boolean.class) {
                            Boolean value = (Boolean)method.invoke(this);
                            parameters.put(f.getName(),
                                           JxUIModelProperty.createBooleanProperty(f.getName(), value, null, false));
                        } else if (type == String.class) {
                            String value = (String)method.invoke(this);
                            parameters.put(f.getName(),
                                           JxUIModelProperty.createStringProperty(f.getName(), value, null, false));
                        } else if (Map.class.isAssignableFrom(type)) {
                            // Both map getters here return a HashMap, so this cast holds. A null
                            // map makes keySet throw, and that ends in the generic catch below.
                            HashMap<String, Object> value = (HashMap<String, Object>)method.invoke(this);
                            Map<String, JxUIModelProperty> map = new HashMap<String, JxUIModelProperty>();
                            // urls entries carry String values and become string properties;
                            // perspectives entries carry maps and become nested map properties of
                            // strings. Values of any other type are dropped.
                            for (String key : value.keySet()) {
                                Object valueObj = value.get(key);
                                if (valueObj instanceof String) {
                                    map.put(key, JxUIModelProperty.createStringProperty(key, (String)valueObj, null,
                                                                                        false));
                                } else if (valueObj instanceof Map) {
                                    Map<String, JxUIModelProperty> valueObjMap =
                                        new HashMap<String, JxUIModelProperty>();
                                    for (String valueObjKey : ((Map<String, String>)valueObj).keySet()) {
                                        valueObjMap.put(valueObjKey,
                                                        JxUIModelProperty.createStringProperty(valueObjKey,
                                                                                               ((Map<String,
                                                                                                         String>)valueObj).get(valueObjKey),
                                                                                               null, false));

                                    }
                                    map.put(key, JxUIModelProperty.createMapProperty(key, valueObjMap, null, false));
                                }
                            }
                            // Wraps the converted entries under the field name, so perspectives
                            // ends up two map levels deep: perspective name, then setting name.
                            parameters.put(f.getName(), JxUIModelProperty.createMapProperty(f.getName(), map, null,
                                                                                            false));
                        } else if (type == Number.class) {
                            Number value = (Number)method.invoke(this);
                            parameters.put(f.getName(),
                                           JxUIModelProperty.createNumericProperty(f.getName(), value, null, false));
                        }

                    } catch (NoSuchFieldException e) {
                        throw new JxException(CommonMessageCode.ERR_TEST_LOAD_ERROR,
                                              new Object[] { "JxGeParameters",
                                                             "Error in getMethod:" + "get" + childAttrKey });
                    } catch (Exception e) {
                        throw new JxException(CommonMessageCode.ERR_TEST_LOAD_ERROR,
                                              new Object[] { "JxGeParameters",
                                                             "Error in invoke method:" + "get" + childAttrKey });
                    }
                }
            }
        }
        // The outer property name is fixed; each entry key is a field name such as "readOnly" or
        // "urls".
        return JxUIModelProperty.createMapProperty("JxGeParameters", parameters, null, false);
    }
}
