package net.jalnero.common.client.action.grid;

import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import net.jalnero.common.client.action.JsonObjectResponse;
import net.jalnero.common.client.action.JxActionRequest;
import net.jalnero.common.client.action.JxUIModelDefBuilderAction;
import net.jalnero.common.client.dataStore.JxDataStore;
import net.jalnero.common.client.dataStore.JxDataStoreJSONExternalizer;
import net.jalnero.common.client.dataStore.JxReflectionBasedDataStoreBinder;
import net.jalnero.common.client.model.grid.JxGridJsonSerializer;
import net.jalnero.common.client.server.JxAbstractServlet;
import net.jalnero.common.client.server.JxServlet;
import net.jalnero.common.client.server.JxServletUtils;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;
import net.jalnero.jmp.PagingContext;
import net.jalnero.jmp.cmp.systemService.domain.DomainSetting;
import net.jalnero.jmp.cmp.systemService.security.JmpPrincipal;
import net.jalnero.jmp.constant.cmp.CmpMessageCode;
import net.jalnero.jmp.criteria.FilterCriteria;

/**
 * Abstract class that all children class should extending from should
 * return a JSON string containing one page of objects to be displayed on a specified
 * grid panel.  This string returned should be parsed
 * by the grid panel.
 */
public abstract class JxGridBuilderAction extends JxUIModelDefBuilderAction {
    /**
     * Used when the request has no valid "limit" parameter.
     */
    private final int DEFAULT_GRID_PAGING_SIZE = 25;

    @Override
    public String loadData() {
        JxActionRequest req = getRequest();

        String subEventId = req.getEvent().getSubEventId();
        // An empty subEventId returns an empty JSON object and loads nothing.
        if (subEventId == null || subEventId.length() == 0) {
            // Happen when initializing, nothing to do
            return "{}";
        }
        return loadStoreData(subEventId);
    }

    public String loadStoreData(String subEventId) {
        // The context must be built first: it carries the page and sort from the request, then the
        // filter and access settings below, all read by fetchObjectList.
        PagingContext cursorCtx = getCursorContext(subEventId);

        FilterCriteria filterCriteria = JxGridColumnFilterCriteriaBuilder.buildColumnFilterCriteria(getRequest().getRequest());
        filterCriteria = postProcessColumnFilter (filterCriteria);
        cursorCtx.setColumnFilterCriteria(filterCriteria);
        if (supportsAggregrateView()) {
            JmpPrincipal userP = (JmpPrincipal) JxServlet.getCurrentRequest().getUserPrincipal();
            if (userP != null) {
                DomainSetting.updateApiContextForFullAccess(cursorCtx, userP);
            }
        }
        
        List objectList = fetchObjectList(cursorCtx);

        JxUIModelDef uiModelDef = getStoreUIModelDef(subEventId);
        return serializeData(cursorCtx, uiModelDef, objectList);
    }

    protected FilterCriteria postProcessColumnFilter(FilterCriteria filterCriteria) {
        return filterCriteria;
    }

    protected  boolean supportsAggregrateView() {
        return false;
    }

    @Override
    public void saveData(String dataString) {
        return;
    }

    protected List fetchObjectList(PagingContext cursorCtx) {
        // Sorting is done before paging, so a page is a slice of the sorted list.
        List serverobjectList = fetchObjectList();

        // Handle the server side sorting
        if (doSortingInServletAction()) {
            serverobjectList = handleSorting(cursorCtx, serverobjectList);
        }

        // Handle the paging.
        if (serverobjectList != null && serverobjectList.size() <= cursorCtx.getPageSize()) {
            cursorCtx.setTotalRecords(serverobjectList.size());
            return serverobjectList;
        }

        List objectList = handlePaging(cursorCtx, serverobjectList);

        return objectList;
    }
    
    /**
     * Sorts the list in place and only when both a sort attribute and a direction are set.
     */
    protected List handleSorting(PagingContext cursorCtx, List serverobjectList)
    {
        // Handle the server side sorting
        if (cursorCtx.getSortByAttrName() == null || cursorCtx.getSortByAttrName().length() == 0) {
            return serverobjectList;
        }

        if (cursorCtx.getSortDirection() == null) {
            return serverobjectList;
        }
        
        Collections.sort(serverobjectList, cursorCtx.getSortingComparator());             
        
        return serverobjectList;
    }

    protected boolean doSortingInServletAction() {
        return false;
    }

    protected List fetchObjectList() {
        // Retrieve your list of objects that you want to return on this page.
        // This may vary based on how you want to display your data.  For
        // instance, this function may return a number of objects based on what
        // the user has requested.
        // return your list of objects to display on this page.
        return null;
    }

    protected String serializeData(PagingContext cursorCtx, JxUIModelDef uiModelDef, List objectList) {
        boolean success = (objectList != null) ? true : false;
        int message = (objectList != null) ? CmpMessageCode.MSG_CMP_DATA_RETRIEVED : CmpMessageCode.ERR_CMP_NO_DATA_RETRIEVED;
        // The total comes from the context, so fetchObjectList must have set it beforehand.
        int totalListSize = cursorCtx.getTotalRecords();

        JsonObjectResponse jsonResponse = new JsonObjectResponse();

        jsonResponse.setTotalRows(totalListSize);
        jsonResponse.setSuccess(success);
        jsonResponse.setMessage(message);

        // A non-empty list with no model definition sets no row data.
        if (objectList != null && objectList.size() > 0) {

            // Doesn't make a lot sense to do JSON for empty set anyway

            //this may not be ideal, creating this on every call
            if (uiModelDef != null) {
                JxDataStore dataStore = (new JxReflectionBasedDataStoreBinder()).createStore(objectList, uiModelDef, null);
                String jsonData = (new JxDataStoreJSONExternalizer(uiModelDef)).toString(dataStore);

                jsonResponse.setJSONData(jsonData);
            }
        } else {
            jsonResponse.setData(objectList);
        }

        return (new JxGridJsonSerializer(jsonResponse)).toJSON();
    }

    protected String getSchemaPath(JxUIModelDef parentNode, String strChildId) {
        return parentNode.getChild(strChildId).getSchemaPath();
    }

    /**
     * The context is cached per subEventId, so a sort attribute and direction persist across
     * requests until a new "sort" or "dir" arrives. Page size and number are reset on every
     * request.
     */
    protected PagingContext getCursorContext(String subEventId) {
        PagingContext apictx = null;
        HttpServletRequest request = JxAbstractServlet.getCurrentRequest();
        String strCursorContext = "cursorContext" + subEventId;

        if (request != null) {
            // This is page size
            int pagingSize = DEFAULT_GRID_PAGING_SIZE;
            String pagingSizeString = JxServletUtils.getParamByKey(request,"limit");
            if (pagingSizeString != null) {
                try {
                    pagingSize = Integer.parseInt(pagingSizeString);
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }


            //check to see if page number is already in session
            apictx = (PagingContext) JxAbstractServlet.getCurrentJxWebCache().getAttribute(strCursorContext);
            if (apictx == null) {
                apictx = new PagingContext();
                JxAbstractServlet.getCurrentJxWebCache().setAttribute(strCursorContext, apictx);
            }

            int  start = 0;
            if (JxServletUtils.getParamByKey(request, "start") != null) {
                start = Integer.parseInt(JxServletUtils.getParamByKey(request,"start").trim()); // where the start of the particular page is ;
            }

            // Integer division gives a zero-based page, e.g. start 50 with limit 25 gives page 2,
            // and start 60 also gives page 2.
            double floatPageNum = start / pagingSize;
            int intPageNum = (int) Math.ceil(floatPageNum);

            // CURRENT_PAGE is one-based, e.g. page 2 is stored as 3.
            JxAbstractServlet.getCurrentJxWebCache().setAttribute("CURRENT_PAGE", (intPageNum + 1));
            apictx.setPageSize(pagingSize);
            apictx.setPageNumber(intPageNum);
            apictx.setPagingForward();

            // Handle sorting
            String sort = JxServletUtils.getParamByKey(request,"sort");

            if (sort != null) {
                JxUIModelDef aUIModelDef = getUIModelDef();
                if (aUIModelDef == null)
                {
                    // Falls back to the model definition cached under the root name.
                    aUIModelDef = (JxUIModelDef)JxAbstractServlet.getCurrentJxWebCache().getAttribute(this.getUIModelDefRootName());
                }
                // The sort parameter is resolved as a path in the model definition, and its field
                // name is used as the sort attribute.
                JxUIModelDef sortFieldUIModelDef = aUIModelDef.getChildFromPath(sort);
                if (sortFieldUIModelDef != null) {
                    String fieldAttrName = sortFieldUIModelDef.getName();
                    if (fieldAttrName != null) {                        
                        apictx.setSortByAttrName(fieldAttrName);
                    }
                }
            }

            String dir = JxServletUtils.getParamByKey(request,"dir");

            if (dir != null) {
                // don't trust the client, just set as sort direction descending when find "DESC".
                // they should send us either "ASC" or "DESC" anyway
                if ("DESC".equals(dir)) {
                    apictx.setSortDirection(PagingContext.SortDirType.DESCENDING);
                } else {
                    apictx.setSortDirection(PagingContext.SortDirType.ASCENDING);
                }
            }
        }
        return apictx;
    }

    /**
     * Records the full list size as the total, then returns the zero-based page as a subList view.
     */
    protected List handlePaging(PagingContext apictx, List objectList) {
        apictx.setTotalRecords((objectList != null) ? objectList.size() : 0);
        int currentPageNumber = apictx.getPageNumber() + 1;
        List objectsToReturn = null;

        // Nothing to do if we don't have any objects to chop down.
        if (objectList == null) {
            return objectsToReturn;
        }

        int numberOfObjectsinDB = objectList.size();

        // a page outside the list is empty
        int fromIndex = Math.min(Math.max((currentPageNumber - 1) * apictx.getPageSize(), 0), numberOfObjectsinDB);
        int toIndex   = Math.max(currentPageNumber * apictx.getPageSize(), fromIndex);

        objectsToReturn = objectList.subList(fromIndex, numberOfObjectsinDB > toIndex ? toIndex : numberOfObjectsinDB);

        return objectsToReturn;
    }

    protected JxUIModelDef getStoreUIModelDef(String subEventId) {
        JxUIModelDef modelDef = getUIModelDef();
        // An empty subEventId or the root schema path selects the root definition; any other value
        // is resolved as a child path.
        if ((subEventId == null) || (subEventId.length() == 0)
                || subEventId.equals(modelDef.getSchemaPath())) {
            return modelDef;
        } else {
            return modelDef.getChildFromPath(subEventId);
        }
    }
}
