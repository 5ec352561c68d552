/*
 * Stand-in for the platform's paging context: which page of a list a caller wants, in which
 * order, and with which column filter; the platform sets the total number of records.
 */
package net.jalnero.jmp;

import java.lang.reflect.Method;
import java.util.Comparator;

import net.jalnero.jmp.criteria.FilterCriteria;

public class PagingContext extends ApiContext {
    private static final long serialVersionUID = 1L;

    public enum SortDirType { ASCENDING, DESCENDING }

    private int pageSize;
    private int pageNumber;
    private boolean pagingForward = true;
    private String sortByAttrName;
    private SortDirType sortDirection;
    private int totalRecords;
    private FilterCriteria columnFilterCriteria;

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
