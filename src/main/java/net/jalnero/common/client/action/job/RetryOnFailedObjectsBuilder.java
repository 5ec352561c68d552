/*
 * Builds the client UI model for a retry-job window in which the user picks devices to rerun. The
 * window has a north panel (select-all checkbox, filter, sort indicator, search box), a center
 * grid and a south panel (one-time scheduler, Run and Cancel). The job id comes in as the request
 * event source and is parsed by convertToDataArray2. checkCanConstructUI and loadData both store
 * it in the web cache under the root name plus RETRY_JOB_ID, and flowSubmit reads it back, so one
 * of them must run first. Subclasses supply the proxy URLs by overriding getters that return null
 * here.
 */
package net.jalnero.common.client.action.job;

import java.util.ArrayList;
import java.util.List;

import net.jalnero.common.client.JxException;
import net.jalnero.common.client.action.ilp.DisableAction;
import net.jalnero.common.client.action.ilp.JxLandingPageBuilderAction;
import net.jalnero.common.client.action.ilp.JxLandingPageGridLoadAction;
import net.jalnero.common.client.model.JxButtonBarUIModel;
import net.jalnero.common.client.model.JxContainerUIModel;
import net.jalnero.common.client.model.JxFilterUIModel;
import net.jalnero.common.client.model.JxPanelUIModel;
import net.jalnero.common.client.model.JxScheduleOnceUIModel;
import net.jalnero.common.client.model.JxUIModel;
import net.jalnero.common.client.model.form.JxButtonUIModel;
import net.jalnero.common.client.model.form.JxCheckboxUIModel;
import net.jalnero.common.client.model.form.JxFormPanelUIModel;
import net.jalnero.common.client.model.form.JxLabelUIModel;
import net.jalnero.common.client.model.form.JxSearchFilterUIModel;
import net.jalnero.common.client.model.tree.JxLandingPageActionPanelUIModel;
import net.jalnero.common.client.model.grid.JxLandingPageGridUIModel;
import net.jalnero.common.client.model.landingpage.JxLandingPageUIModel;
import net.jalnero.common.client.model.landingpage.LandingPageBean;
import net.jalnero.common.client.server.JxServlet;
import net.jalnero.jmp.cmp.systemService.utilities.ACLUtilities;
import net.jalnero.jmp.constant.CommonMessageCode;

public abstract class RetryOnFailedObjectsBuilder extends JxLandingPageBuilderAction {

    /**
     * Used as a suffix on getUIModelDefRootName(), so with the default root name the cache key is
     * "RetryOnFailedObjectsBuilderretryJobId"; a subclass that overrides the root name gets its
     * own key.
     */
    public static final String RETRY_JOB_ID = "retryJobId";
    public static final String RETRY_PREPEND_AUDIT_LOG = "Retry Job - ";
    /**
     * Assigned in createNorthPanel and read in createCenterPanel for the center panel's disabled
     * condition, so the north panel has to be built before the center one.
     */
    JxCheckboxUIModel selectAllCheckbox = null;

    @Override
    protected String getUIModelDefRootName() {
        return "RetryOnFailedObjectsBuilder";
    }

    @Override
    protected String getViewTitle() {
        return "Retry Job - Devices Selection";
    }

    protected String getSubViewTitle() {
        return "Select Applicable Devices";
    }

    protected String getCheckboxTitle() {
        return "Select All Devices Across Pages";
    }

    @Override
    protected String getSearchHttpProxy() {
        return null;
    }

    /**
     * A null store proxy skips the object-count check in checkCanConstructUI and leaves the grid
     * without a proxy URL.
     */
    @Override
    protected String getStoreHttpProxy() {
        return null;
    }

    /**
     * While this stays null, the "View Inapplicable Devices" button is built disabled and has no
     * url.
     */
    protected String getViewNonRetriableObjectProxy() {
        return null;
    }

    /**
     * Becomes the Run button's next-step URL.
     */
    protected String getJobLinkDialogProxy() {
        return null;
    }

    /**
     * Returning false builds the select-all checkbox disabled.
     */
    protected boolean isGlobalObjectSelectable() {
         return true;
    }

    @Override
    protected String getInitialViewType() {
        return GRID_VIEW;
    }

    @Override
    protected void addActions(JxLandingPageActionPanelUIModel actionPanel) {
    }

    @Override
    protected ArrayList<DisableAction> getDisableActionList(@SuppressWarnings("rawtypes") ArrayList selectedDataList) {
        // A new empty list is returned whatever the selection holds, so no action is disabled.
        ArrayList<DisableAction> disabledActions = new ArrayList<DisableAction>();
        return disabledActions;
    }

    @SuppressWarnings("rawtypes")
    @Override
    protected void checkCanConstructUI() {
        super.checkCanConstructUI();
        // The event source is cast to String, so any other source type makes this throw
        // ClassCastException.
        String data = (String)getRequest().getEvent().getSource();
        List<Integer> jobIds = convertToDataArray2(data);
        if (jobIds != null && !jobIds.isEmpty()) {
            // Only the first parsed id is kept; the rest are ignored.
            int jobId = jobIds.get(0);
            JxServlet.getCurrentJxWebCache().setAttribute(getUIModelDefRootName() + RETRY_JOB_ID, jobId);
        }
        // Before the window is built, the grid's load action is instantiated and asked for its
        // objects, so that a job with nothing to retry is refused.
        String dataLoadURL = getStoreHttpProxy();
        if (null != dataLoadURL) {
            // the store proxy URL carries the load action class name after '='
            String classPath = dataLoadURL.substring(dataLoadURL.indexOf("=") + 1);
            // If the URL has no '=', indexOf gives -1 and the substring is the whole URL. The
            // class needs a public no-argument constructor, because newInstance is used.
            try {
                ClassLoader cl = Thread.currentThread().getContextClassLoader();
                Class actionClazz = cl.loadClass(classPath);
                JxLandingPageGridLoadAction loadAction = (JxLandingPageGridLoadAction) actionClazz.newInstance();
                if (loadAction != null) {
                    List<Object> selectedDataList = loadAction.getObjectList();
                    if (selectedDataList == null || selectedDataList.isEmpty()) {
                        // An empty or null object list aborts UI construction with the no-object
                        // warning.
                        throw new JxException(CommonMessageCode.WARN_RETRY_JOB_NO_OBJECT);
                    }

                }
            } catch (JxException jexp) {
                // Only JxException is rethrown, so the warning reaches the caller. A missing
                // class, a failed instantiation or a failed cast is caught and ignored, and
                // construction continues without the check.
                throw jexp;
            } catch (Exception others) {

            }
        }
    }

    @Override
    protected JxUIModel constructUIModel() {

        // The window id "retryOnFailedObjectWin" is fixed, as is its size of 1000 by 560.
        JxLandingPageUIModel uiModel = new JxLandingPageUIModel(getUIModelDefRootName());
        uiModel.putNumberProperty("width", 1000);
        uiModel.putNumberProperty("height", 560);
        uiModel.putStringProperty("windowTitle", this.getViewTitle());
        uiModel.putStringProperty("id", "retryOnFailedObjectWin");
        uiModel.putBindingProperty(LandingPageBean.class);

        // jx-moClassType
        if (this.getMOClassType() != null) {
            uiModel.putStringProperty("moClassType", getMOClassType());
        }

        // North must come before center, because createCenterPanel uses the checkbox that
        // createNorthPanel assigns.
        this.createNorthPanel(uiModel);
        this.createCenterPanel(uiModel);
        createSouthPanel (uiModel);

        // Read after createCenterPanel, which may have replaced the empty message with the
        // single-select one.
        uiModel.putStringProperty("initialFilter", this.getInitFilter());
        uiModel.putStringProperty("emptyMessage", this.getEmptyMessage());
        String loadDataUrl = getLoadDataUrl();
        // A null or empty URL leaves the "url" property unset. By default it is this class's
        // action URL.
        if (loadDataUrl != null && loadDataUrl.length() > 0) {
            uiModel.putStringProperty("url", loadDataUrl);
        }

        JxButtonUIModel buttonLink = new JxButtonUIModel("showObjectGridViewAction","View Inapplicable Devices","");
        buttonLink.putStringProperty("style", "margin-top:10px;");
        buttonLink.setStyleButton("underline");
        if (getViewNonRetriableObjectProxy() != null) {
            buttonLink.putStringProperty("url", this.getViewNonRetriableObjectProxy());
        } else {
            buttonLink.putBooleanProperty("disabled", true);
        }

        JxButtonBarUIModel bbar = new JxButtonBarUIModel(new JxButtonUIModel[] {buttonLink});
        // The inapplicable-devices link sits in a left-aligned button bar on the center panel, not
        // in the south panel.
        JxUIModel centerPanel = uiModel.getCenterPanelUIModel();
        centerPanel.putStringProperty("buttonAlign", "left");
        centerPanel.putProperty(bbar.createButtonBarProps());
        return uiModel;
    }

    protected void createSouthPanel (JxLandingPageUIModel uiModel) {
        JxFormPanelUIModel southPanel = new JxFormPanelUIModel("OuterSouthPanel");
        southPanel.putStringProperty("region","south");
        southPanel.putStringProperty("background", "transparent");
        southPanel.putNumberProperty("height", 130);
        southPanel.putStringProperty("style", "padding-top:1px;");
        southPanel.getUIModelDef().setDecoration(true);

        // Its id "retryJobScheduler" is the value the Run button passes as schedulerId.
        JxScheduleOnceUIModel scheduleDetails = new JxScheduleOnceUIModel("ScheduleLater");
        scheduleDetails.putNumberProperty("labelWidth", 100);
        scheduleDetails.putStringProperty("style", "margin-left: 10px; margin-right: 20px");
        scheduleDetails.putStringProperty("cls", "gray-border");
        scheduleDetails.putStringProperty("id","retryJobScheduler");
        southPanel.addChild(scheduleDetails);

        JxButtonUIModel cancel = new JxButtonUIModel("dlgcancel", "Cancel", "");
        cancel.setStyleButton("cancel");
        // Cancel posts to this class's action URL with cleanup set to "true".
        cancel.putStringProperty("url",JxServlet.constructActionURL(this.getClass().getName()));
        cancel.putStringProperty("cleanup","true");

        // Run carries the component ids "retryJobCenterView", "retryJobScheduler" and
        // "retryAllObjectsId", which match the ids set in createCenterPanel, earlier in this
        // method and in createNorthPanel. Renaming any of them breaks that link.
        JxButtonUIModel ok = new JxButtonUIModel("retryJobSubmitAction", "Run", "");
        ok.setStyleButton("blue");
        ok.setNextStepURL(this.getJobLinkDialogProxy());
        ok.putStringProperty("objGridViewId", "retryJobCenterView");
        ok.putStringProperty("schedulerId", "retryJobScheduler");
        ok.putStringProperty("retryAllObjectsId", "retryAllObjectsId");
        ok.putStringProperty("url",JxServlet.constructActionURL(this.getClass().getName()));

        JxButtonBarUIModel bbar = new JxButtonBarUIModel(new JxButtonUIModel[] {ok, cancel});
        southPanel.putStringProperty("buttonAlign", "right");
        southPanel.putProperty(bbar.createButtonBarProps());
        uiModel.addChild(southPanel);

    }

    /**
     * Builds the 30-pixel top strip of the north panel, which shows getSubViewTitle() as a bold
     * label.
     */
    protected JxUIModel constructTopPLUIModel () {

        JxPanelUIModel topPanelUIModel = new JxPanelUIModel("topPLFormPanel");
        topPanelUIModel.putStringProperty("layout", "form");
        topPanelUIModel.putNumberProperty("height", 30);
        topPanelUIModel.putStringProperty("anchor", "100%");
        topPanelUIModel.putStringProperty("style", "margin-top:4px; margin-left:10px");
        topPanelUIModel.getUIModelDef().setDecoration(true);
        JxLabelUIModel objTypeLabel = new JxLabelUIModel("retriableObjects", this.getSubViewTitle());
        objTypeLabel.putStringProperty("cls","x-form-item-label jxBold10");
        objTypeLabel.putNumberProperty("width", 200);
        topPanelUIModel.addChild(objTypeLabel);
        return topPanelUIModel;
    }


    @Override
    protected void createNorthPanel(JxLandingPageUIModel uiModel) {
        JxContainerUIModel outerNorthPanel = new JxContainerUIModel("OuterNorthPanel");
        outerNorthPanel.putStringProperty("layout", "form");
        outerNorthPanel.putStringProperty("region","north");
        outerNorthPanel.putStringProperty("background", "transparent");
        outerNorthPanel.putNumberProperty("height", 70);
        outerNorthPanel.putStringProperty("style", "padding-left:10px; padding-top:6px; padding-right:25px");
        outerNorthPanel.getUIModelDef().setDecoration(true);

        JxUIModel labelNorthLabel = constructTopPLUIModel();
        outerNorthPanel.addChild(labelNorthLabel);

        JxPanelUIModel northPanel = new JxPanelUIModel("NorthPanel");
        northPanel.putStringProperty("layout", "hbox");
        northPanel.putNumberProperty("boxMinHeight", 30);
        northPanel.getUIModelDef().setDecoration(true);
        outerNorthPanel.addChild(northPanel);

        // Stored in the field, not only added to the panel, because createCenterPanel needs it
        // later.
        selectAllCheckbox = new JxCheckboxUIModel("selectAllObjects");
        selectAllCheckbox.putStringProperty("boxLabel", getCheckboxTitle());
        selectAllCheckbox.putBooleanProperty("hideLabel", true);
        selectAllCheckbox.putStringProperty("cls","x-form-item-label jxBold10");
        selectAllCheckbox.putStringProperty("style","margin-left: 10px; margin-top: 4px;");
        selectAllCheckbox.putNumberProperty("width", 250);
        northPanel.putNumberProperty("boxMinHeight", 20);
        // This id is what the Run button's retryAllObjectsId property refers to.
        selectAllCheckbox.putStringProperty("id","retryAllObjectsId");
        if (!isGlobalObjectSelectable()) {
            selectAllCheckbox.putBooleanProperty("disabled", true);
        }

        northPanel.addChild(selectAllCheckbox);

        //jxFilterPanel
        JxFilterUIModel filterPanel = new JxFilterUIModel(JxLandingPageBuilderAction.FILTER_PANEL, "ilp.jxILPFilterPanel", uiModel.getStringProperty("xtype"));
        // The filter is bound to the landing page's xtype, the same value the search field uses as
        // its handlerXtype.
        filterPanel.putNumberProperty("width", 320);
        northPanel.addChild(filterPanel);


        JxLabelUIModel sortOrderUIModel = new JxLabelUIModel(JxLandingPageBuilderAction.SORT_ORDER);
        sortOrderUIModel.putStringProperty("cls", "jxSubSortOrderIndicator");
        sortOrderUIModel.putStringProperty("unwrappedCls", "jxSubSortOrderIndicator");
        sortOrderUIModel.putStringProperty("wrappedCls", "jxSortOrderIndicatorWrapped");
        sortOrderUIModel.putNumberProperty("flex", 1);
        sortOrderUIModel.putStringProperty("sortLabel", "my.sortorder");
        sortOrderUIModel.putNumberProperty("height",20);
        northPanel.addChild(sortOrderUIModel);

        // With the default null search proxy, the search field gets no proxy URL.
        JxSearchFilterUIModel searchFieldUIModel = new JxSearchFilterUIModel("SearchFilter", "text", "code", "type");
        searchFieldUIModel.putStringProperty("handlerXtype", uiModel.getStringProperty("xtype"));
        searchFieldUIModel.setHttpProxyUrl(getSearchHttpProxy());
        searchFieldUIModel.putBooleanProperty("hideLabel", true);
        searchFieldUIModel.putNumberProperty("width", 185);
        searchFieldUIModel.putNumberProperty("boxMinHeight", 20);
        northPanel.addChild(searchFieldUIModel);

        uiModel.addChild(outerNorthPanel);
    }

    @Override
    protected void createCenterPanel(final JxLandingPageUIModel uiModel) {
        uiModel.getCenterPanelUIModel().putStringProperty("initialViewType", this.getInitialViewType());

        JxContainerUIModel cPanel = new JxContainerUIModel("TableView");
        uiModel.addCenterPanelView(cPanel);
        cPanel.putStringProperty("cls", "jx-landingpage-padding");
        cPanel.putStringProperty("layout", "border");
        cPanel.getUIModelDef().setDecoration(true);

        JxLandingPageGridUIModel gridUIModel = createTableView(cPanel);
        // The grid uses the same store proxy that checkCanConstructUI loads from by reflection.
        gridUIModel.setHttpProxyUrl(getStoreHttpProxy());
        gridUIModel.putStringProperty("region", "center");
        cPanel.addChild(gridUIModel);
        cPanel.putStringProperty("initialViewType", JxLandingPageBuilderAction.GRID_VIEW);

        // A grid without checkbox selection switches the empty message to the single-select text,
        // which constructUIModel then reads through getEmptyMessage.
        if (!gridUIModel.getBooleanProperty("checkBoxSelection")) {
            this.setEmptyMessage(EMPTY_MSG_SINGLESELECT);
        }

        JxUIModel centerPanel = uiModel.getCenterPanelUIModel();
        centerPanel.putStringProperty("style","padding-left:10px; padding-right:20px;");
        centerPanel.putStringProperty("id","retryJobCenterView");
        // The center view is disabled while the select-all checkbox is checked (condition "check"
        // eq true).
        centerPanel.setDisabledCondition(selectAllCheckbox, "check","eq",JxUIModel.createConditionValueProperty(true));

    }

    @Override
    public String flowSubmit(String dataString) {
        // If neither checkCanConstructUI nor loadData stored an id, getAttribute yields null and
        // unboxing throws NullPointerException. For example, with jobId 42 and dataString "x" the
        // result is "{nextstepData: 'JobId:42;x'}".
        int jobId = ((Integer)JxServlet.getCurrentJxWebCache().getAttribute(getUIModelDefRootName() + RETRY_JOB_ID)).intValue();
        String returnStr = "{nextstepData: 'JobId:" + jobId + ";" + dataString + "'}";
        return returnStr;
    }

    @Override
    public void saveData(String dataString) {

    }

    @Override
    public String loadData() {
        // The job id is cached again on every data load, so flowSubmit still finds it in the
        // current web cache.
        String jsonData = super.loadData();
        String data = (String)getRequest().getEvent().getSource();
        List<Integer> jobIds = convertToDataArray2(data);
        if (jobIds != null && !jobIds.isEmpty()) {
            int jobId = jobIds.get(0);
            JxServlet.getCurrentJxWebCache().setAttribute(getUIModelDefRootName() + RETRY_JOB_ID, jobId);
        }
        return jsonData;
    }

    protected String getLoadDataUrl() {
        // This default is used as the landing page's "url" in constructUIModel.
        return JxServlet.constructActionURL(this.getClass());
    }

    /** Parses a bracketed, comma separated list of (optionally quoted) ids. */
    protected List<Integer> convertToDataArray2(String data) {

        List<Integer> dataArray = new ArrayList<Integer>();
        // A null input, or one of two characters or fewer such as "[]", gives an empty list.
        // Otherwise the first and last characters are dropped without checking that they are
        // brackets.
        if (data != null && data.length() > 2) {
            char[] strNew = new char[data.length() - 2];
            data.getChars(1, data.length() - 1, strNew, 0);
            data = String.valueOf(strNew);
            String[] tokens = data.split(",");
            if (tokens != null && tokens.length > 0) {
                // For example, "[\"7\",\"9\"]" becomes tokens "\"7\"" and "\"9\"", which become
                // "7" and "9" once quotes are removed. Spaces are not trimmed, and each token goes
                // through ACLUtilities.toId before Integer.valueOf.
                for (String token : tokens) {
                    token = token.replaceAll("\"", "");
                    dataArray.add(Integer.valueOf(ACLUtilities.toId(token)));
                }
            }
        }
        return dataArray;
    }

}
