package net.jalnero.common.client.model.landingpage;

/**
 * Landing Page Bean
 */
public class LandingPageBean {
   
   /**
    * Every filter, tag and selector is held as a raw string and starts out null. Nothing here
    * parses or validates the values, so callers agree on the format of each one.
    */
   private String alphaFilter;
   private String tags;
   private String viewSelector;
   private String searchFilter;
   private String checkboxFilters;
   private String sortOrder;
   private String selectedItemsFilter;
  
   /**
    * @return the alphaFilter
    */
   public String getAlphaFilter() {
      return alphaFilter;
   }
   
   /**
    * @return the searchFilter
    */
   public String getSearchFilter() {
      return searchFilter;
   }
   
   /**
    * @return the tags
    */
   public String getTags() {
      return tags;
   }
   
   /**
    * @return the viewSelector
    */
   public String getViewSelector() {
      return viewSelector;
   }
   
   /**
    * @return the checkboxFilters
    */
   public String getCheckboxFilters() {
      return checkboxFilters;
   }
   
   /**
    * @param alphaFilter the alphaFilter to set
    */
   public void setAlphaFilter(String alphaFilter) {
      this.alphaFilter = alphaFilter;
   }
   
   /**
    * @param searchFilter the searchFilter to set
    */
   public void setSearchFilter(String searchFilter) {
      this.searchFilter = searchFilter;
   }
   
   /**
    * @param tags the tags to set
    */
   public void setTags(String tags) {
      this.tags = tags;
   }
   
   /**
    * @param viewSelector the viewSelector to set
    */
   public void setViewSelector(String viewSelector) {
      this.viewSelector = viewSelector;
   }
   
   /**
    * @param f the checkboxFilters to set
    */
   public void setCheckboxFilters(String f) {
      // Setters store null and empty strings unchanged; a field never set reads back as null
      // rather than an empty string.
      this.checkboxFilters = f;
   }

   /**
    * @param order the sortOrder to set
    */
   public void setSortOrder(String order) {
      this.sortOrder = order;
   }
   
   /**
    * @return the sortOrder 
    */
   public String getSortOrder() {
      return sortOrder;
   }

   /**
    * @return the selected items filter
    */
   public String getSelectedItemsFilter() {
      return selectedItemsFilter;
   }

   /**
    * @param selectedItemsFilter the selected items filter to set
    */
   public void setSelectedItemsFilter(String selectedItemsFilter) {
      // The selected items filter is stored separately from the checkbox filters, so setting one
      // leaves the other unchanged.
      this.selectedItemsFilter = selectedItemsFilter;
   }
}
