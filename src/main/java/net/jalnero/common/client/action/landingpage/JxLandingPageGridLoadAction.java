/*
 * Builds the paging context for a landing-page grid from filter strings kept in the web cache
 * under names prefixed with the UI model root name. Only one filter applies: a tag filter comes
 * before predefined (PDF) filters, which come before a search filter, and with none of them the
 * keyword filter is set to empty. Whenever a filter applies, its raw string is appended to the sub
 * event id passed to the superclass, so each filter gets its own cursor context.
 * getStoreUIModelDef maps a sub event id to the top grid def or to a sub grid under CenterPanel.
 */
package net.jalnero.common.client.action.landingpage;

import java.util.ArrayList;
import java.util.StringTokenizer;

import net.jalnero.common.client.action.JxUIModelDefBuilderAction;
import net.jalnero.common.client.action.grid.JxGridBuilderAction;
import net.jalnero.common.client.model.JxUIModel;
import net.jalnero.common.client.server.JxAbstractServlet;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;
import net.jalnero.jmp.PDFParam;
import net.jalnero.jmp.PagingContext;

public abstract class JxLandingPageGridLoadAction extends JxGridBuilderAction
{
	@Override
	protected JxUIModel constructUIModel() {
		return null;
	}

    @Override
	protected PagingContext getCursorContext( String subEventId ) { 
    	String tagFilter = null;
    	String pdfFilters = null;
    	String searchFilter = null;
    	
    	// Without a UI model def no attributes are read, so all three filters stay null and the
    	// unfiltered branch runs.
    	if (getUIModelDef() != null) {
			tagFilter = (String) JxAbstractServlet.getCurrentJxWebCache().getAttribute(
					getAttributeName(JxLandingPageBuilderAction.TAG_FILTER));
	        pdfFilters = (String) JxAbstractServlet.getCurrentJxWebCache().getAttribute(
					getAttributeName(JxLandingPageBuilderAction.PDF_FILTERS));
	        searchFilter = (String) JxAbstractServlet.getCurrentJxWebCache().getAttribute(
					getAttributeName(JxLandingPageBuilderAction.SEARCH_FILTER));
		}
	    
		PagingContext pagingCtx = null;
		// Any value containing the text Empty_String counts as no filter and falls through to the
		// next kind.
		if( tagFilter != null &&  tagFilter.indexOf("Empty_String") == -1 ) {
			pagingCtx =  super.getCursorContext( subEventId + tagFilter);
			// The tag filter is read as name=value; for example "tag=urgent" splits into ["tag",
			// "urgent"], and only the non-empty right side becomes the TAG filter.
			String tag[] = tagFilter.split("=");
			if (tag[1] != null && tag[1].length() >0)
			{
				pagingCtx.setFilter(PagingContext.FilterType.TAG, tag[1]); 
			}
			
		}
		
		else if(pdfFilters != null &&  pdfFilters.indexOf("Empty_String") == -1 )
		{
			pagingCtx =  super.getCursorContext( subEventId + pdfFilters);
			// The pipe is put in a character class because a bare | is regex alternation; each
			// entry is expected as three @-separated parts whose last part is key=value.
			String[] filters = pdfFilters.split("[|]");
			if (filters != null && filters.length > 0)
			{
				ArrayList<PDFParam> filterParams = new ArrayList<PDFParam>();
				String filterName = "";
				for(String pdfFilter:filters)
				{
					// Entries that are not exactly three parts, or whose last part does not split
					// into exactly two, are skipped; for "F@p@c=v|bad" only one PDFParam(p, c, v)
					// is built.
					String[] aFilter = pdfFilter.split("@");
					if (aFilter != null && aFilter.length == 3 )
					{
						filterName = aFilter[0];
						String[] filterPair = aFilter[2].split("=");
						if (filterPair != null && filterPair.length == 2)
						{
							filterParams.add(new PDFParam(aFilter[1], filterPair[0], filterPair[1]));
						}
					}
				}
				// filterName holds the name of the last well-formed entry, or "" if none was; the
				// filter is set even when filterParams is empty.
				pagingCtx.setFilter(PagingContext.FilterType.PREDEFINED, filterName, filterParams);
			}
		}
		else if(searchFilter != null &&  searchFilter.indexOf("Empty_String") == -1 )
		{
			pagingCtx= super.getCursorContext(subEventId + searchFilter);
			// The search filter is expected as "text,type"; unless there are exactly two comma
			// tokens no filter is set on the context.
			StringTokenizer st = new StringTokenizer(searchFilter, ",");
			if (st.countTokens() == 2)
			{
				String filter = st.nextToken();
				String filterType = st.nextToken();
				
				// The type matches the item types produced by JxLandingPageSearchHintAction, where
				// tag hints carry jx-search-item-tag and keyword hints jx-search-item-keyword.
				if (filterType.indexOf("jx-search-item-tag" ) >=0)
				{
					// filter type of tag
					pagingCtx.setFilter(PagingContext.FilterType.TAG, filter);
				}
				else
				{
					// filter type of keyword
					pagingCtx.setFilter(PagingContext.FilterType.KEYWORD, filter);
				}
			}
			
		}
		else {
			pagingCtx = super.getCursorContext( subEventId );
			pagingCtx.setFilter(PagingContext.FilterType.KEYWORD, "");
		}
		
		
		 // Runs after whichever branch built the context.
		 if (getUIModelDef()!=null)
         {
		        JxUIModelDefBuilderAction.enableClientNotificationForReturnedObjectCategory(getUIModelDef(), pagingCtx);
         }

		return pagingCtx;
    }
    
    @Override
    protected JxUIModelDef getStoreUIModelDef( String subEventId ) {
    	// A null or empty id, or one equal to the top def's schema path, selects the top-level
    	// grid; any other id is looked up by its last path key under the CenterPanel child.
    	if (subEventId == null || subEventId.length()==0 || subEventId.equals(getUIModelDef().getSchemaPath()))
        {
            // top level grid def
            return getUIModelDef();
        }
        
        // subEventId is actually the schemaPath for this sub grid
        return getUIModelDef().getChild("CenterPanel").getChildFromLastKeyOfPath(subEventId);
    }
    
    /**
     * Prefixing with the root name keeps the filter attributes of separate landing pages apart in
     * the shared web cache.
     */
    private String getAttributeName( String name ) {
		return getUIModelDefRootName() +  name;
	}
}
