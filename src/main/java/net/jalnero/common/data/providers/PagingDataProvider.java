package net.jalnero.common.data.providers;

import java.util.Collections;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Context;

import net.jalnero.common.client.server.JxServletUtils;
import net.jalnero.common.client.server.JxWebCache;
import net.jalnero.jmp.PagingContext;

/**
 * Abstract DataProvider class.  This class provides the paging functionality
 * 
 * 
 */
public abstract class PagingDataProvider {

        /**
         * Used when "limit" is missing, is not a number, or is not positive.
         */
        private final int DEFAULT_GRID_PAGING_SIZE = 25;


	@Context
	protected HttpServletRequest request;
	@Context
	protected ServletContext webCtx;



	/**
	 * Each getData call overwrites this, so it holds only the context of the last request.
	 */
	PagingContext cursorCtx = null;

	/**
	 * This method orchestrates sorting, paging and keeps paging context in sync on the client and server side
	 */
	public List getData(String browserId, String dataKey) {
		cursorCtx = getCursorContext(request, browserId, dataKey);
                List objectList = fetchObjectList(cursorCtx);
                return objectList;

 	}
        public void dummyFunction(){
        }

        protected List fetchObjectList(PagingContext cursorCtx) {
                List serverobjectList = fetchObjectList();
                // Sorting runs on the full list before paging, so each page is a slice of the
                // sorted order.
                if (doSortingInServletAction()) {
                        serverobjectList = handleSorting(cursorCtx, serverobjectList);
                }
                // A list no longer than one page is returned whole, whatever the start offset.
                // handlePaging, which sets the total record count, is then skipped.
                if ((serverobjectList != null) && (serverobjectList.size() <= cursorCtx.getPageSize())) return serverobjectList;

		List objectList = handlePaging(cursorCtx, serverobjectList);
		return objectList;
        }

        /*******************************
         * Should be overridden by extending class. Data Fetching
         *
         * @return List
         **/
         protected List fetchObjectList() {
                // A null result reaches handlePaging, which returns null.
                return null;
         }
	/**
	 * Should be overridden by implementing classes
         * Sorts the entire list.
	 * @return
	 */
	protected boolean doSortingInServletAction() {
		return false;
	}


	/**
	 * Initializes PagingContext from request
	 * @param request
	 * @return PagingContext
	 */
	protected PagingContext getCursorContext(HttpServletRequest request, String browserId, String dataKey) {
		PagingContext apictx = null;

                String strCursorContext = "cursorContext" + dataKey; // keyed per data key so multiple grids on one page do not share a cursor ctx
		// Without a request no context is built, and null is returned.
		if (request != null) {
			String localCacheName = JxServletUtils.getWebCacheName(browserId, webCtx);
			JxWebCache webCache = JxServletUtils.getJxWebCache(localCacheName, request);
                        /* Get page size from the "limit" request parameter */
                        int pagingSize = DEFAULT_GRID_PAGING_SIZE;
                        
                        String pagingSizeString = JxServletUtils.getParamByKey(request,"limit");
                        if(pagingSizeString!=null)
                        {
                            try
                            {
                            // "limit" is not trimmed, unlike "start", so surrounding spaces make
                            // it fall back to the default.
                            pagingSize = Integer.parseInt(pagingSizeString);
                            }catch (NumberFormatException nfe)
                            {
                            nfe.printStackTrace();
                            }
                        }
                        if (pagingSize <= 0) {
                            pagingSize = DEFAULT_GRID_PAGING_SIZE;
                        }
			// The context is cached per data key and reused across requests. Page size and page
			// number are reset on every call, but the sort field and direction keep their previous
			// values when their parameters are absent.
			apictx = (PagingContext) webCache.getAttribute(strCursorContext);
	                if ( apictx == null ) {
	                        apictx = new PagingContext();
	                        webCache.setAttribute(strCursorContext, apictx);
	                }

                        int start = 0;
                        if ((JxServletUtils.getParamByKey(request,"start")) != null){
                          try {
                          start = Integer.parseInt(JxServletUtils.getParamByKey(request,"start").trim());
                          } catch (NumberFormatException nfe) {
                          nfe.printStackTrace();
                          }
                        }
                        if (start < 0) {
                          start = 0;
                        }
                        // Integer division happens before the conversion to double, so ceil
                        // changes nothing and the page rounds down. Start 60 with limit 25 gives
                        // page 2 (zero-based), stored as CURRENT_PAGE 3.
                        double floatPageNum = start / pagingSize ;
                        int intPageNum = (int) Math.ceil(floatPageNum);

                        webCache.setAttribute("CURRENT_PAGE",(intPageNum + 1)); // sets current page

                        apictx.setPageSize(pagingSize);
                        apictx.setPageNumber(intPageNum); // set page number
                        apictx.setPagingForward();

                        /* Set column to sort */
                        String sort = JxServletUtils.getParamByKey(request,"sort");
                        if (sort != null){
                          // The sort field comes from "fieldName"; "sort" only has to be present.
                          String fieldName = JxServletUtils.getParamByKey(request,"fieldName");
                          if (fieldName != null){
                            apictx.setSortByAttrName(fieldName);
                          }
                        }
			/*
			 * Set sorting
			 */
			String dir = JxServletUtils.getParamByKey(request, "dir");
			if (dir != null) {
				
				// Only the exact uppercase "DESC" sorts descending. Any other value, including
				// "desc", sorts ascending.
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
	 * This method handles sorting, it does not need to be overridden as the
	 * contract is for
	 * sortByAttrName and sortDirection-Ascending or descending to be set on the
         * supplied PagingContext context.  The comparator should use these attributes
	 * 
	 * @param cursorCtx
	 * @param serverobjectList
	 * @return
	 */
	protected List handleSorting(PagingContext cursorCtx, List serverobjectList) {
		if (cursorCtx.getSortByAttrName() == null || cursorCtx.getSortByAttrName().length() == 0) {
			return serverobjectList;
		}

                if (cursorCtx.getSortDirection() == null) {
			return serverobjectList;
		}

		// Sorts the supplied list in place.
		Collections.sort(serverobjectList, cursorCtx.getSortingComparator());
		return serverobjectList;
	}

    /**
     * Paging is done here. 
     *
     * @param apictx
     * @param objectList
     *
     * @return List -- the paged list
     */
    protected List handlePaging(PagingContext apictx, List objectList) {
      apictx.setTotalRecords((objectList != null) ? objectList.size() : 0);

      int currentPageNumber = apictx.getPageNumber() + 1;// not zero based

      List objectsToReturn = null;

      if (objectList == null)
        return objectsToReturn;
      int numberOfObjectsinDB = objectList.size();
      // Computed as long so that page number times page size cannot overflow an int.
      long fromIndex = (long) (currentPageNumber - 1) * apictx.getPageSize();
      long toIndex = (long) currentPageNumber * apictx.getPageSize();
      // Clamping keeps both indexes within the list and keeps toIndex at or above fromIndex, so a
      // page past the end yields an empty list. With 60 items, page size 25 and page number 2,
      // this returns items 50 to 59.
      fromIndex = Math.max(0L, Math.min(fromIndex, numberOfObjectsinDB));
      toIndex = Math.max(fromIndex, Math.min(toIndex, numberOfObjectsinDB));

      // subList returns a view backed by objectList, not a copy.
      objectsToReturn =
          objectList.subList((int) fromIndex, (int) toIndex);

      return objectsToReturn;
    }


}
