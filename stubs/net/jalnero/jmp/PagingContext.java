/*
 * Stand-in for the platform's paging context: which page of a list a caller wants, in which
 * order, and with which column filter; the platform sets the total number of records.
 */
package net.jalnero.jmp;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;

import net.jalnero.jmp.criteria.FilterCriteria;

public class PagingContext extends ApiContext {
    private static final long serialVersionUID = 1L;

    public enum SortDirType { ASCENDING, DESCENDING }

    public enum FilterType { TAG, PREDEFINED, EXPRESSION, KEYWORD }

    private int pageSize;
    private int pageNumber;
    private boolean pagingForward = true;
    private String sortByAttrName;
    private SortDirType sortDirection;
    private int totalRecords;
    private FilterCriteria columnFilterCriteria;
    private FilterType filterType;
    private String filter;
    private ArrayList<PDFParam> filterParams;
    private FilterCriteria filterCriteria;
    private boolean showSelectedOnly;
    private SelectionModel selectionModel;

    public int getPageSize() { return pageSize; }
    public void setPageSize(int pageSize) { this.pageSize = pageSize; }
    public int getPageNumber() { return pageNumber; }
    public void setPageNumber(int pageNumber) { this.pageNumber = pageNumber; }
    public void setPagingForward() { this.pagingForward = true; }
    public String getSortByAttrName() { return sortByAttrName; }
    public void setSortByAttrName(String sortByAttrName) { this.sortByAttrName = sortByAttrName; }
    public SortDirType getSortDirection() { return sortDirection; }
    public void setSortDirection(SortDirType sortDirection) { this.sortDirection = sortDirection; }
    public int getTotalRecords() { return totalRecords; }
    public void setTotalRecords(int totalRecords) { this.totalRecords = totalRecords; }
    public FilterCriteria getColumnFilterCriteria() { return columnFilterCriteria; }
    public void setColumnFilterCriteria(FilterCriteria columnFilterCriteria) { this.columnFilterCriteria = columnFilterCriteria; }
    public FilterType getFilterType() { return filterType; }
    /** The filter text: a keyword, a tag name with its visibility, a predefined filter name or an expression. */
    public String getFilter() { return filter; }
    public void setFilter(FilterType filterType, String filter) { this.filterType = filterType; this.filter = filter; }
    public void setFilter(FilterType filterType, String filter, ArrayList<PDFParam> filterParams) {
        setFilter(filterType, filter);
        this.filterParams = filterParams;
    }
    public ArrayList<PDFParam> getFilterParams() { return filterParams; }
    public void setFilterParams(ArrayList<PDFParam> filterParams) { this.filterParams = filterParams; }
    public FilterCriteria getFilterCriteria() { return filterCriteria; }
    public void setFilterCriteria(FilterCriteria filterCriteria) { this.filterCriteria = filterCriteria; }
    public boolean isShowSelectedOnly() { return showSelectedOnly; }
    public void setShowSelectedOnly(boolean showSelectedOnly) { this.showSelectedOnly = showSelectedOnly; }

    /** Keeps the selection of the screen with this context. */
    public void enableSelection(ActiveScreenID screen) { this.selectionModel = new SelectionModel(screen); }
    public SelectionModel getSelectionModel() { return selectionModel; }

    /** Orders beans by the getter of the sort attribute, in the sort direction; nulls first. */
    public Comparator getSortingComparator() {
        final String attr = sortByAttrName.substring(0, 1).toUpperCase() + sortByAttrName.substring(1);
        final int sign = sortDirection == SortDirType.DESCENDING ? -1 : 1;
        return new Comparator<Object>() {
            @Override
            public int compare(Object a, Object b) {
                Comparable va = (Comparable) valueOf(a);
                Comparable vb = (Comparable) valueOf(b);
                int result = va == null ? (vb == null ? 0 : -1) : (vb == null ? 1 : va.compareTo(vb));
                return sign * result;
            }

            private Object valueOf(Object bean) {
                for (String prefix : new String[] { "get", "is" }) {
                    try {
                        Method getter = bean.getClass().getMethod(prefix + attr);
                        return getter.invoke(bean);
                    } catch (NoSuchMethodException e) {
                        // try the next form
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                }
                throw new IllegalArgumentException("No property " + attr + " in " + bean.getClass());
            }
        };
    }
}
