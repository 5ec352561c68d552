/*
 * Builds the hint list for the landing-page search combo from the request's filter parameter.
 * Keyword matches come from the subclass's getKeywordSearchResult, then private tag names come
 * from the tag manager service, each query limited to the first page of five results. Each group
 * that has results is added as a header entry of type jx-search-categry followed by its items,
 * typed jx-search-item-keyword or jx-search-item-tag; JxLandingPageGridLoadAction later checks
 * that type to choose a tag or keyword filter.
 */
package net.jalnero.common.client.action.landingpage;

import java.util.ArrayList;
import java.util.List;

import net.jalnero.common.client.action.componentDataLoadAction.JxComboDataLoadAction;
import net.jalnero.common.client.server.JxAbstractServlet;
import net.jalnero.jmp.PagingContext;
import net.jalnero.jmp.PagingResult;
import net.jalnero.jmp.cmp.system.JxServiceLocator;
import net.jalnero.jmp.cmp.systemService.tagging.Tag;
import net.jalnero.jmp.cmp.systemService.tagging.TagManager;

import org.apache.log4j.Logger;

public abstract  class JxLandingPageSearchHintAction extends JxComboDataLoadAction {

	private static Logger		logger		= Logger.getLogger(JxLandingPageSearchHintAction.class);
	@Override
	protected List fetchObjectList() {
		
	    String filter = JxAbstractServlet.getCurrentRequest().getParameter("filter");
	    ArrayList<SearchComboBean> retList = new ArrayList<SearchComboBean>();
	    // Only the tag query uses this variable; the keyword query below sets its page size to 5
	    // directly.
	    int noOfResultsPerCategory = 5; 
	    PagingContext apictx = new PagingContext();
	    // First page, paging forward, so at most five keyword matches are requested.
	    apictx.setPageSize(5); 
	    apictx.setPageNumber(0); 
	    apictx.setPagingForward(); 
	    apictx.setFilter(PagingContext.FilterType.KEYWORD,filter);
	    ArrayList<String> results = getKeywordSearchResult(apictx);
	    if (results != null && results.size() > 0)
	    {
	    	// The header's text reads, for example, "Keywords starting with: ab"; its code
	    	// search-keyword marks it apart from the items, whose code equals their name.
	    	retList.add(new SearchComboBean(this.getKeywordPrefix() + " starting with: " + filter, "search-keyword",  "jx-search-categry"));
	    	for(String name:results)
	    	{
	    		retList.add(new SearchComboBean(name, name, "jx-search-item-keyword"));
	    	}    	
	    }
	    
    	// A fresh context is built so the tag query does not reuse any state left on the keyword
    	// context.
    	apictx = new PagingContext();
    	apictx.setPageSize(noOfResultsPerCategory); 
    	apictx.setPageNumber(0); 
    	apictx.setPagingForward(); 
    	
		TagManager tagManager = getTagManager();
		// If the service lookup failed, the error is logged and only the keyword group, if any, is
		// returned.
		if (tagManager != null)
		{
			apictx.setFilter(PagingContext.FilterType.KEYWORD,filter);
    	    PagingResult<Tag> tags = tagManager.getAllPrivateTags(apictx);
    		
    	    if (tags != null && tags.size() > 0)
    	    {
    	    	retList.add(new SearchComboBean("Tag names starting with: "  + filter, "search-tag",  "jx-search-categry"));
    	    	for(Tag t:tags)
    	    	{
    	    		String name = t.getName();
    	    		retList.add(new SearchComboBean(name, name, "jx-search-item-tag"));
    	    	}
    	    }
		}
		else {
			logger.error("Could not get TagManager");
		}
		
		return retList;
	}
	
	/**
	 * Must return the matching names as strings, since each element is read as a String when the
	 * hints are built.
	 */
	protected abstract ArrayList getKeywordSearchResult(PagingContext apictx);
	
	/**
	 * Overridable label used in the keyword header text.
	 */
	protected String getKeywordPrefix() {
		return "Keywords";
	}
	
	/**
	 * Returns null after logging when the service lookup throws any exception.
	 */
	private TagManager getTagManager() {
		   TagManager mgr = null;
		   try {
			   mgr =  (TagManager)JxServiceLocator.lookup("cmp.systemService.TagManagerEJB");
		   }
		   catch(Exception e) {
			   logger.error(e);
		   }
		   return mgr;
		   
	}
	
}
