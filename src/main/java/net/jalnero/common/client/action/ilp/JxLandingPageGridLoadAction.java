/*
 * Abstract landing-page grid loader whose main work is building the paging context for a grid
 * fetch. getCursorContext reads several filter strings that earlier steps stored in the web cache,
 * under keys made from the UI model root name plus a constant. It uses the first usable one, in
 * this order: tag, predefined, expression, search, selected-items, then a plain empty keyword. It
 * then binds selection to the current screen, applies the request's selected and deselected ids,
 * saves the selection, and may attach tag hierarchy parameters before returning.
 */
package net.jalnero.common.client.action.ilp;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import net.jalnero.common.client.action.grid.JxGridBuilderAction;
import net.jalnero.common.client.json.JSON2MapCreator;
import net.jalnero.common.client.model.JxUIModel;
import net.jalnero.common.client.server.JxAbstractServlet;
import net.jalnero.common.client.server.JxServletUtils;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;
import net.jalnero.common.client.utils.JxUtils;
import net.jalnero.jmp.ActiveScreenID;
import net.jalnero.jmp.ApiContext;
import net.jalnero.jmp.MOID;
import net.jalnero.jmp.PDFParam;
import net.jalnero.jmp.PagingContext;
import net.jalnero.jmp.SelectionModel;
import net.jalnero.jmp.criteria.FilterCriteria;

/**
 * <pre>
 * ----------------------------------------------------------------
 * This is the logic for Landing Page Grid Loading, showing the table items based on
 * the filters kept in the web cache and the selection parameters of the request.
 * ----------------------------------------------------------------
 * </pre>
 */
public abstract class JxLandingPageGridLoadAction extends JxGridBuilderAction {
	@Override
	protected JxUIModel constructUIModel()  { return null; }
	
	/**
	 * Builds the paging context from the tag, predefined, expression, search or
	 * selected-items filter, applies the selection changes of the request and
	 * adds the tag hierarchy parameters when requested.
	 */
	@Override
	protected PagingContext getCursorContext(String subEventId)
	{
		String tagFilter = null;
		String pdfFilters = null;
		String expFilters = null;
		String searchFilter = null;
		String selectedItemsFilter = null;
		tagFilter = 
			(String)JxAbstractServlet.getCurrentJxWebCache().getAttribute(
					getUIModelDefRootName() + JxLandingPageBuilderAction.TAG_FILTER);
		// These two stay false and null unless the event source is a JSON string that has both a
		// tagHierarchy and a tagInfo entry.
		Boolean showTagHierarchy = false;
		Collection<HashMap<String,String>> tagMap = null;
		if(getRequest().getEvent().getSource() !=null){
			String properties = (String) getRequest().getEvent().getSource();
			HashMap tagHierarchy = JSON2MapCreator.fromString(properties);
			if(tagHierarchy.get("tagHierarchy") != null && tagHierarchy.get("tagInfo") != null){
				showTagHierarchy=(Boolean)tagHierarchy.get("tagHierarchy");
				tagMap=(Collection<HashMap<String, String>>)tagHierarchy.get("tagInfo");
			}
		}
		// A tag filter with no visibility suffix is treated as private, so "tag=Foo" becomes
		// "tag=Foo (private)".
		if(tagFilter != null && 
			!tagFilter.endsWith("(private)") && !tagFilter.endsWith("(public)") 
			&& !tagFilter.endsWith("(untag)")){
			tagFilter = tagFilter.concat(" (private)");
		}
		pdfFilters = 
			(String)JxAbstractServlet.getCurrentJxWebCache().getAttribute(
					getUIModelDefRootName() + JxLandingPageBuilderAction.PDF_FILTERS);
		expFilters = 
			(String)JxAbstractServlet.getCurrentJxWebCache().getAttribute(
					getUIModelDefRootName() + JxLandingPageBuilderAction.EXP_FILTERS);
		searchFilter = 
			(String)JxAbstractServlet.getCurrentJxWebCache().getAttribute(
					getUIModelDefRootName() + JxLandingPageBuilderAction.SEARCH_FILTER);
		selectedItemsFilter = 
			(String)JxAbstractServlet.getCurrentJxWebCache().getAttribute(
					getUIModelDefRootName() + JxLandingPageBuilderAction.SELECTEDITEMS_FILTER);
		PagingContext pagingCtx = null;
		// A filter counts only when it is non-null and does not contain "Empty_String". Each
		// branch passes the sub-event id to the parent with the chosen filter text appended.
		if(tagFilter != null && tagFilter.indexOf("Empty_String") == -1) {
			pagingCtx = super.getCursorContext(subEventId + tagFilter);
			// The TAG value is the text after the first "=", so "tag=Foo (private)" gives "Foo
			// (private)".
			String [] tag = tagFilter.split("=");
            if(tag[1] != null && tag[1].length() > 0){
					pagingCtx.setFilter(PagingContext.FilterType.TAG, tag[1]);
			}
		}else if(pdfFilters != null && pdfFilters.indexOf("Empty_String") == -1) {
			pagingCtx = super.getCursorContext(subEventId + pdfFilters);
			// Entries are separated by "|" and each has the form
			// name@paramType@paramName=paramValue. For example "f1@String@col=5" gives the name f1
			// and PDFParam("String", "col", "5"). The split limits keep any further "@" or "="
			// inside the parameter part.
			String [] filters = pdfFilters.split("[|]");
			if(filters != null && filters.length > 0){
				ArrayList<PDFParam> filterParams = new ArrayList<PDFParam>();
				String filterName = "";
				for(String pdfFilter : filters){
					// each filter is "name@paramType@paramName=paramValue"
					String[] aFilter = pdfFilter.split("@",3);
					if (aFilter !=null &&  aFilter.length==3) {
						filterName = aFilter[0];
						String[] filterPair = aFilter[2].split("=",2);
						if (filterPair !=null && filterPair.length==2) {
							filterParams.add(new PDFParam(aFilter[1], filterPair[0], filterPair[1]));
						}							
					}
				}
				// Malformed entries are skipped. The filter name comes from the last well-formed
				// entry, and it stays "" if there is none.
				pagingCtx.setFilter(PagingContext.FilterType.PREDEFINED,filterName,filterParams);
			}
			
		}else if(expFilters != null && expFilters.indexOf("Empty_String") == -1) {
			pagingCtx = super.getCursorContext(subEventId + expFilters);
			// The cached expression string only selects this branch. The criteria themselves come
			// from the global web cache, and no filter is set if they are absent.
			FilterCriteria filter = (FilterCriteria)JxServletUtils.getCurrentGlobalJxWebCache(
					JxAbstractServlet.getCurrentRequest()).getAttribute(JxServletUtils.REQ_ATTR_EXP_FILTER);
			if(filter != null){
				pagingCtx.setFilter(PagingContext.FilterType.EXPRESSION, filter.toString());
				pagingCtx.setFilterCriteria(filter);
			}
			
		}else if(searchFilter != null && searchFilter.indexOf("Empty_String") == -1) {
			pagingCtx = super.getCursorContext(subEventId + searchFilter);
			// The text after the last comma is the item type. "a,b,jx-search-item-tag" filters by
			// TAG "a,b", while any other type filters by KEYWORD. With no comma, no filter is set.
			int dotIndex=searchFilter.lastIndexOf(",");
			if(dotIndex>=0)
			{
				String filter=searchFilter.substring(0, dotIndex);
				String filterType=searchFilter.substring(dotIndex+1);
				if(filterType.indexOf("jx-search-item-tag")>=0)
				{
					pagingCtx.setFilter(PagingContext.FilterType.TAG, filter);
				}
				else
				{
					pagingCtx.setFilter(PagingContext.FilterType.KEYWORD, filter);
				}
			}
		}
		else if(selectedItemsFilter != null){
			pagingCtx = super.getCursorContext(subEventId + selectedItemsFilter);
			pagingCtx.setShowSelectedOnly(true);
		}
		else
		{
			pagingCtx = super.getCursorContext(subEventId);
			pagingCtx.setFilter(PagingContext.FilterType.KEYWORD, "");
		}
		// Any RuntimeException while binding selection to the browser, session and widget id is
		// swallowed, and loading goes on.
		try {
		String browserId= JxAbstractServlet.getCurrentBrowserID();
		String sessionId= JxAbstractServlet.getCurrentUserKey();
		String widgetId=(String)JxAbstractServlet.getCurrentJxWebCache().getAttribute
			(getUIModelDefRootName() + JxLandingPageBuilderAction.SCREEN_ID);
		ActiveScreenID screenId= 
		     new ActiveScreenID(sessionId,  browserId, widgetId);
			pagingCtx.enableSelection(screenId);
		}catch (RuntimeException e) {
		}
		SelectionModel sm = pagingCtx.getSelectionModel();
		HttpServletRequest request=JxAbstractServlet.getCurrentRequest();
		// An id that MOID.parse rejects is retried as a number in DEFAULT_CATEGORY, so "42"
		// becomes MOID("DEFAULT_CATEGORY", 42). Ids that are not numeric are dropped silently.
		ArrayList selectedMOIDs=(ArrayList)JxUtils.convertToDataArray
			(JxServletUtils.getParamByKey(request,"selectedMOIDs"));
		if(selectedMOIDs!=null && selectedMOIDs.size()>0){
			for(Object s:selectedMOIDs){
				String moId=String.valueOf(s);
				String moId1=JxUtils.stripDoubleQuote(moId);
				MOID aMOID=MOID.parse(moId1);
				if(aMOID==null){
					try{
						aMOID= new MOID("DEFAULT_CATEGORY", Integer.parseInt(moId1)); 
					}catch(Exception e){
						
					}
				}
				if(aMOID!=null){
					sm.addSelection(aMOID);
				}
			}
		}
		// Deselections run after selections, so an id present in both lists ends up deselected.
		List deselectedMOIDs=JxUtils.convertToDataArray
			(JxServletUtils.getParamByKey(request,"deselectedMOIDs"));
		if(deselectedMOIDs!=null && deselectedMOIDs.size()>0){
			for(Object s:deselectedMOIDs){
				String moId=String.valueOf(s);
				String moId1=JxUtils.stripDoubleQuote(moId);
				MOID aMOID=MOID.parse(moId1);
				if(aMOID==null){
					try{
						aMOID= new MOID("DEFAULT_CATEGORY", Integer.parseInt(moId1)); 
					}catch(Exception e){
						
					}
				}
				if(aMOID!=null){
					sm.removeSelection(aMOID);
				}
			}
		}
		// Both lists are applied before one save.
		sm.save();
		enableClientNotificationForReturnedObjectCategory(pagingCtx);
		// Hierarchy parameters are added only for a non-empty, non-predefined filter that is not
		// private or untagged, and only when the request asked for them. Each tagInfo entry
		// becomes PDFParam(moid category, moid id, tag name).
		if(pagingCtx.getFilter() != null && pagingCtx.getFilterType() != PagingContext.FilterType.PREDEFINED &&
			showTagHierarchy && tagMap != null && !pagingCtx.getFilter().endsWith("(private)")
			&& !pagingCtx.getFilter().endsWith("(untag)") && !pagingCtx.getFilter().equals("")){
		ArrayList<PDFParam> filterParams = new ArrayList<PDFParam>();
		for(HashMap<String,String> tag : tagMap ){
			MOID tMOID=MOID.parse(tag.get("moid"));
			 String value =tag.get("name");
			filterParams.add(new PDFParam(
					tMOID.getEntityCategory(),
					Integer.toString(tMOID.getEntityId()), value));
		}
		pagingCtx.setFilterParams(filterParams);
		}
		return pagingCtx;
	}
	@Override
	protected JxUIModelDef getStoreUIModelDef(String subEventId) {

		// A null or empty sub-event id, or the root schema path, maps to the root definition. Any
		// other id is resolved by its last path key under CenterPanel, then TableView.
		if ( subEventId == null ||subEventId.length()==0
			||subEventId.equals( getUIModelDef().getSchemaPath() ) ) {
			return getUIModelDef();
		}
		else return 
		
		getUIModelDef().getChild("CenterPanel")
		       .getChild("TableView")
		         .getChildFromLastKeyOfPath(subEventId);
	}
	
	/**
	 * Fetches with a fresh default PagingContext, so none of the cached filters or selection
	 * changes apply.
	 */
	public List<Object> getObjectList(){
		return fetchObjectList(new PagingContext() );
	}
	
	/**
	 * The screen id here is the schema root marker plus the root name. This differs from the
	 * cached widget id used for selection.
	 */
	private void enableClientNotificationForReturnedObjectCategory(ApiContext apiCtx){
		String screenId = JxUIModelDef.getSchemaRootMarker() + 
			getUIModelDefRootName();
		String browserId= JxAbstractServlet.getCurrentBrowserID();
		String sessionId= JxAbstractServlet.getCurrentUserKey();
		apiCtx.enableClientNotificationForReturnedObjectCategory(sessionId,  screenId, browserId);
	}
	
	
}
