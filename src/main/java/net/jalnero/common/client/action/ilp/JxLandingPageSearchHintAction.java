package net.jalnero.common.client.action.ilp;

import java.util.ArrayList;
import java.util.List;

import net.jalnero.common.client.action.componentDataLoadAction.JxComboDataLoadAction;
import net.jalnero.common.client.action.landingpage.SearchComboBean;
import net.jalnero.common.client.server.JxAbstractServlet;
import net.jalnero.jmp.PagingContext;
import net.jalnero.jmp.PagingResult;
import net.jalnero.jmp.cmp.system.JxServiceLocator;
import net.jalnero.jmp.cmp.systemService.tagging.Tag;
import net.jalnero.jmp.cmp.systemService.tagging.TagManager;

import org.apache.log4j.Logger;

/**
 * Builds search suggestions: a keyword header followed by up to 5 matches, then a tag header
 * followed by up to 5 tags. A header appears only when its section has results.
 */
public abstract class JxLandingPageSearchHintAction extends JxComboDataLoadAction {
    private static Logger logger = Logger.getLogger(JxLandingPageSearchHintAction.class);
    
    //default is prefix search
    private boolean isSorlSearch=false; 
    
    /**
     * By default tag search is enabled.
     * @return true - if tag search is enabled. false - if tag search is disabled.
     */
    protected boolean isTagSearchEnabled(){
    	return true;
    }
    
    @Override
	protected List fetchObjectList() {
		String filter =JxAbstractServlet.getCurrentRequest().getParameter("filter");
		ArrayList<SearchComboBean> retList = new ArrayList<SearchComboBean>();

		// get the MO Type
		String moType = getMoType();

		// Get the static text i.e., Search for this -
		// Keywords starting with: filtertext
		PagingContext apictx = new PagingContext();
		apictx.setPageSize(5);
		apictx.setPageNumber(0);
		apictx.setPagingForward();
		apictx.setFilter(PagingContext.FilterType.KEYWORD, filter);
		ArrayList<String> results = getKeywordSearchResult(apictx);
		if (results != null && results.size() > 0) {
			// Only the header wording depends on isSorlSearch. The query is the same either way.
			if(isSorlSearch()){
				retList.add(new SearchComboBean(getKeywordPrefix() + " containing: " + filter, "search-keyword", "jx-search-categry"));			
			}else{
				retList.add(new SearchComboBean(getKeywordPrefix() + " starting with: " + filter, "search-keyword", "jx-search-categry"));
			}

			for (String name : results) {
				retList.add(new SearchComboBean(name, name, "jx-search-item-keyword"));
			}
		}

		// Get the static text i.e., Search for this -
		// Tag Names starting with: filtertext
		apictx = new PagingContext();
		apictx.setPageSize(5);
		apictx.setPageNumber(0);
		apictx.setPagingForward();

		if (isTagSearchEnabled()) {
			TagManager tagManager = getTagManager();
			if(tagManager!=null) {
				if(filter!=null){
					// This removes " (private)", 10 characters or "private".length()+3, so "foo
					// (private)" searches tags named "foo". The keyword search above used the
					// unstripped text.
					if(filter.endsWith(" (private)")){
		   		    	filter = filter.substring(0, filter.length() - "private".length() - 3);
					}
					else if(filter.endsWith(" (public)")){
						filter = filter.substring(0, filter.length() - "public".length() - 3);
					}
				}
				apictx.setFilter(PagingContext.FilterType.KEYWORD, filter);			
				PagingResult<Tag> tags = null;
				
				// When restricted, tags are limited to getMoType(), the request's MO class type by
				// default.
				if(restrictTagSearchToCategory()){
					tags = tagManager.getAllTags(apictx, moType);
				}
				else{
					tags = tagManager.getAllTags(apictx);
				}
				if (tags != null && tags.size() > 0) {
					retList.add(new SearchComboBean("Tag names starting with: " + filter, "search-tag", "jx-search-categry"));
					for (Tag t : tags) {
						String name = t.getName();				
						String visibility = "(" + t.getAccessType() + ")";
						// Tag entries get " (accessType)" appended, which is the suffix form the
						// grid load checks for "(private)" and "(public)".
						name = name + " " + visibility;
	
						retList.add(new SearchComboBean(name, name, "jx-search-item-tag", t.getMOID()));
					}
				}
			}
			else{
				logger.error("Could not get TagManager");
			}
		}

		
		return retList;

	}
    
	/**
	 * @return ArrayList- collection of search items to show as search options
	 */
    protected abstract ArrayList getKeywordSearchResult(PagingContext apictx);

    /**
     * 
     * @return keyword prefix
     */
    protected String getKeywordPrefix(){
    	return "Keywords";
    }
    
    /**
     * By default tag search will be restricted to current category.
     * Subclass needs to make this false to make tag search across all category.
     * @return true - Restrict Tag Search to Category. false- Do not restrict Tag Search to Category.
     */
    protected boolean restrictTagSearchToCategory(){
		return true;
	}

	/**
     * <pre>
     * ----------------------------------------------------------------
     * Purpose: Override this if you have different search mo type.
     * Default mo type is the MO class type of the request event.
     * ----------------------------------------------------------------
     * </pre>
     * @return
     */
    protected String getMoType() {
        return getRequest().getEvent().getMOClassType();
    }
    
    /**
     * <code>getTagManager</code>
     * @return - TagManager
     */
    public TagManager getTagManager(){
    	// Returns null when the lookup fails. The error is logged and the tag section is skipped.
    	TagManager mgr = null;
        try {
        	mgr = (TagManager) JxServiceLocator.lookup(
        		"cmp.systemService.TagManagerEJB");
        }
        catch (Exception e) {
        	logger.error(e);
        }
		return mgr;
    	
    }

	public boolean isSorlSearch() {
		return isSorlSearch;
	}

	public void setSorlSearch(boolean isSorlSearch) {
		this.isSorlSearch = isSorlSearch;
	}
    
    
    

}
