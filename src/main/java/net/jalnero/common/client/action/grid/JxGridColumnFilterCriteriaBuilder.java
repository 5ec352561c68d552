/*
 * Turns the grid's filter parameters from an HTTP request into one FilterCriteria tree.
 * buildColumnFilterCriteria reads filter[i][field], [data][type], [data][value] and
 * [data][comparison] for i = 0, 1, ... until a field is missing. It maps each GUI column and value
 * to database form through the request's JxUIBuilderAction when there is one, and chooses a
 * builder method by filter type. Each builder returns a subtree of VARIABLE, CONST and OPERATOR
 * nodes, and the per-column subtrees are joined with AND. Date filters are parsed and shifted in
 * the time zone and locale from JxDateTimeHelper.
 */
package net.jalnero.common.client.action.grid;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;

import net.jalnero.common.client.action.JxAction;
import net.jalnero.common.client.action.JxActionFactory;
import net.jalnero.common.client.action.JxUIBuilderAction;
import net.jalnero.common.client.dataStore.JxDateTimeHelper;
import net.jalnero.common.client.model.grid.JxGridColumnFilterType;
import net.jalnero.common.client.server.JxServletUtils;
import net.jalnero.jmp.cmp.jobManager.TimeZoneLocaleHelper;
import net.jalnero.jmp.cmp.utils.IPv6AddressUtil;
import net.jalnero.jmp.criteria.FilterCriteria;
import net.jalnero.jmp.criteria.JxGridColumnFilterConfig;
import net.jalnero.jmp.criteria.NodeType;
import net.jalnero.jmp.utils.IpAddressSetv6;

import org.apache.log4j.Logger;

/**
 * This is to set filter criteria for a given column from Grid datastore
 * 
 */
public class JxGridColumnFilterCriteriaBuilder {
    /**
     * Delimiter that buildStringListFilterCriteria splits STRING_LIST values on; each piece is
     * trimmed after the split.
     */
    public static final String SEPAREATOR = ",";

    private static final Logger logger = Logger.getLogger(JxGridColumnFilterCriteriaBuilder.class);

    /**
     * Returns null when no filter yields a criteria, so callers must treat null as no filter at
     * all. Filters are read in index order and the scan stops at the first missing index, so with
     * filter[0] and filter[2] only filter[0] is used.
     */
    public static FilterCriteria buildColumnFilterCriteria(HttpServletRequest request) {
        String actionString = JxServletUtils.getParamByKey(request, "action");
        JxAction action = JxActionFactory.createAction(actionString);
        HashMap<String, String> columnNameMap = null;
        JxUIBuilderAction builderAction = null;
        // Only a JxUIBuilderAction supplies the column name map and value conversion; for any
        // other action both stay null, and GUI names and values pass through unchanged.
        if (action instanceof JxUIBuilderAction) {
            builderAction = ((JxUIBuilderAction) action);
            columnNameMap = builderAction.getFilterColumnNameMap();
        }

        List<FilterCriteria> fcList = new ArrayList<FilterCriteria>();
        int i = 0;
        while (JxServletUtils.getParamByKey(request, "filter[" + i + "][field]") != null) {
            String prefix = "filter[" + i + "]";
            String field = JxServletUtils.getParamByKey(request, prefix + "[field]");
            String type = JxServletUtils.getParamByKey(request, prefix + "[data][type]");
            Object value = null;

            // find column name from '_' for domain object attribute
            int index = field.lastIndexOf('_') + 1;
            // Keeps the text after the last '_': 'device_hostName' gives 'hostName' and 'a_b_c'
            // gives 'c'; with no '_' the index is 0 and the whole field is used.
            String guiColumnName = field.substring(index, field.length());

            // The GUI name, not the mapped database name, is still the key used below for value
            // conversion.
            String columnName = getDbColumnName(guiColumnName, columnNameMap);

            if (type.equals(JxGridColumnFilterType.LIST.toString())) {
                // allow multiple options
                value = request.getParameterValues(prefix + "[data][value]");
                // [""] should also be treated as no-filter
                if (hasListOptions((String[]) value)) {
                    fcList.add(buildListFilterCriteria(guiColumnName, columnName, value, builderAction));
                }

            } else {
                // only allow one filter
                value = JxServletUtils.getParamByKey(request, prefix + "[data][value]");

                // A non-LIST filter with a missing or empty value is skipped entirely, so an empty
                // filter box adds nothing.
                if ((value != null) && (!value.equals(""))) {
                    String dbValue = getDbColumnValue(guiColumnName, (String) value, builderAction);

                    // When the converted value is the DB_IS_NULL marker the filter matches null
                    // columns. A STRING filter also keeps a LIKE on the raw GUI value, not the
                    // converted one, so rows holding that text still match.
                    if (dbValue.equals(JxGridColumnFilterConfig.DB_IS_NULL)) {
                        if (type.equals(JxGridColumnFilterType.STRING.toString())) {
                            fcList.add(buildStringWithDBNullValueFilterCriteria(columnName, (String) value));
                        } else {
                            fcList.add(buildIsNullFilterCriteria(columnName));
                        }
                    } else {
                        if (type.equals(JxGridColumnFilterType.BOOLEAN.toString())) {
                            // special type 'boolean'
                            fcList.add(buildBooleanFilterCriteria(columnName, dbValue));
                        } else if (type.equals(JxGridColumnFilterType.STRING.toString())) {
                            // string case
                            fcList.add(buildStringFilterCriteria(columnName, dbValue));
                        } else if (type.equals(JxGridColumnFilterType.IP_LONG.toString())) {
                            // IP_LONG is also string
                            // value is converted to a big integer
                            if (IPv6AddressUtil.isValidIPv6(dbValue)) {
                                // IPv6 text is compressed before ip2Int converts it; the resulting
                                // number is passed as a decimal string and compared like any
                                // numeric column.
                                dbValue = IPv6AddressUtil.compress(dbValue);
                            }
                            BigInteger ipValue = IpAddressSetv6.ip2Int(dbValue);
                            String comparison = JxServletUtils.getParamByKey(request, prefix + "[data][comparison]");
                            fcList.add(buildNumericFilterCriteria(columnName, ipValue.toString(), comparison));
                        } else if (type.equals(JxGridColumnFilterType.DATE.toString())) {
                            // date type
                            String comparison = JxServletUtils.getParamByKey(request, prefix + "[data][comparison]");
                            // DATE filters use a one-day step and DATE_TIME filters a one-minute
                            // step; buildDateTimeFilterCriteria uses that step to form the range.
                            fcList.add(buildDateTimeFilterCriteria(columnName, dbValue, comparison,
                                    GregorianCalendar.DAY_OF_MONTH));
                        } else if (type.equals(JxGridColumnFilterType.DATE_TIME.toString())) {
                            // dateTime type
                            String comparison = JxServletUtils.getParamByKey(request, prefix + "[data][comparison]");
                            fcList.add(buildDateTimeFilterCriteria(columnName, dbValue, comparison,
                                    GregorianCalendar.MINUTE));
                        } else if (type.equals(JxGridColumnFilterType.STRING_LIST.toString())) {
                            // string list type
                            if (dbValue != null && !dbValue.equals("")) {
                                fcList.add(buildStringListFilterCriteria(columnName, dbValue));
                            }
                        } else {
                            // number type
                            String comparison = JxServletUtils.getParamByKey(request, prefix + "[data][comparison]");
                            // Any type not matched above, including an unknown one, falls through
                            // to a numeric comparison.
                            fcList.add(buildNumericFilterCriteria(columnName, dbValue, comparison));
                        }
                    }
                }
            }
            i++;
        }

        // combine filter criterias
        int len = fcList.size();
        if (len == 0) return null;

        // Joins left-nested, so three filters A, B, C give ((A AND B) AND C).
        FilterCriteria filterCriteria = fcList.get(0);
        for (i = 1; i < len; i++) {
            filterCriteria = new FilterCriteria(filterCriteria,
                    JxGridColumnFilterConfig.FilterOperator.AND.toString(), fcList.get(i),
                    NodeType.OPERATOR);
        }

        return filterCriteria;
    }

    /**
     * True if the array holds at least one non-empty string; a null or zero-length array counts as
     * having no options.
     */
    protected static boolean hasListOptions(String[] values) {
        if ((values == null) || (values.length == 0)) return false;

        for (int i = 0; i < values.length; i++) {
            if (values[i].length() != 0) return true;
        }

        return false;
    }

    /**
     * Looks the GUI name up in the action's map and falls back to the GUI name when there is no
     * map or no entry for it.
     */
    protected static String getDbColumnName(String guiColumnName, HashMap<String, String> columnNameMap) {
        if (columnNameMap != null) {
            String mapName = columnNameMap.get(guiColumnName);
            if (mapName != null) {
                return mapName;
            }
        }
        return guiColumnName;
    }

    /**
     * Asks the builder action to convert a GUI value to its database form. A missing action or a
     * null result leaves the GUI value unchanged, so the result is null only when guiValue is
     * null.
     */
    protected static String getDbColumnValue(String guiColumnName, String guiValue, JxUIBuilderAction builderAction) {
        if (builderAction == null) return guiValue;
        String dbValue = builderAction.converColumnFilterValue(guiColumnName, guiValue);
        if (dbValue == null) return guiValue;
        return dbValue;
    }

    /**
     * Builds 'column IS_NULL DB_IS_NULL'; the right-hand constant is the marker itself.
     */
    protected static FilterCriteria buildIsNullFilterCriteria(String columnName) {
        FilterCriteria f1 = new FilterCriteria(columnName, NodeType.VARIABLE);
        FilterCriteria f2 = new FilterCriteria(JxGridColumnFilterConfig.DB_IS_NULL, NodeType.CONST);
        FilterCriteria filterCriteria = new FilterCriteria(f1,
                JxGridColumnFilterConfig.FilterOperator.IS_NULL.toString(), f2, NodeType.OPERATOR);
        return filterCriteria;
    }

    /**
     * Builds (column IS NULL) OR (column LIKE %value%).
     */
    protected static FilterCriteria buildStringWithDBNullValueFilterCriteria(String columnName, String value) {
        FilterCriteria f1 = buildIsNullFilterCriteria(columnName);
        FilterCriteria f2 = buildStringFilterCriteria(columnName, value);
        FilterCriteria filterCriteria = new FilterCriteria(f1, JxGridColumnFilterConfig.FilterOperator.OR.toString(),
                f2, NodeType.OPERATOR);
        return filterCriteria;
    }

    /**
     * Converts each option separately, so options may map to different database values or to
     * DB_IS_NULL. It then ORs one term per option in order: options x and y give (col = x) OR (col
     * = y). All EQUAL terms share the single VARIABLE node f1. fc[0] needs at least one option,
     * which the caller's hasListOptions check ensures.
     */
    protected static FilterCriteria buildListFilterCriteria(String guiColumnName, String columnName, Object value,
            JxUIBuilderAction builderAction) {
        String listOptions[] = (String[]) value;
        int len = listOptions.length;
        FilterCriteria fc[] = new FilterCriteria[len];
        FilterCriteria f1 = new FilterCriteria(columnName, NodeType.VARIABLE);

        for (int i = 0; i < len; i++) {
            String dbValue = getDbColumnValue(guiColumnName, listOptions[i], builderAction);

            if (dbValue.equals(JxGridColumnFilterConfig.DB_IS_NULL)) {
                fc[i] = buildIsNullFilterCriteria(columnName);
            } else {
                FilterCriteria f2 = new FilterCriteria(dbValue, NodeType.CONST);
                fc[i] = new FilterCriteria(f1, JxGridColumnFilterConfig.FilterOperator.EQUAL.toString(), f2,
                        NodeType.OPERATOR);
            }

        }

        FilterCriteria filterCriteria = fc[0];
        for (int i = 1; i < len; i++) {
            filterCriteria = new FilterCriteria(filterCriteria, JxGridColumnFilterConfig.FilterOperator.OR.toString(),
                    fc[i], NodeType.OPERATOR);
        }
        return filterCriteria;
    }

    /**
     * Compares with EQUAL and passes the converted string through as the constant, without parsing
     * it to a boolean.
     */
    protected static FilterCriteria buildBooleanFilterCriteria(String columnName, String value) {
        FilterCriteria f1 = new FilterCriteria(columnName, NodeType.VARIABLE);
        FilterCriteria f2 = new FilterCriteria(value, NodeType.CONST);
        FilterCriteria filterCriteria = new FilterCriteria(f1, JxGridColumnFilterConfig.FilterOperator.EQUAL.toString(),
                f2, NodeType.OPERATOR);
        return filterCriteria;
    }

    /**
     * Builds a LIKE match for the value anywhere in the column, escaping each '_' as '\_' so it
     * matches a literal underscore rather than any single character.
     */
    protected static FilterCriteria buildStringFilterCriteria(String columnName, String value) {
        StringBuffer value1 = new StringBuffer(value);

        // handle _
        int idx = value1.indexOf("_");
        while (idx >= 0) {
            value1.replace(idx, idx + 1, "\\_");
            // Resumes two places on, past the inserted backslash and the original underscore;
            // resuming at idx + 1 would find the same underscore again and never end. Example:
            // a_b_c becomes a\_b\_c, giving the pattern %a\_b\_c%.
            idx = value1.indexOf("_", idx + 2);
        }

        FilterCriteria f1 = new FilterCriteria(columnName, NodeType.VARIABLE);
        FilterCriteria f2 = new FilterCriteria("%" + value1.toString() + "%", NodeType.CONST);
        FilterCriteria filterCriteria = new FilterCriteria(f1, JxGridColumnFilterConfig.FilterOperator.LIKE.toString(),
                f2, NodeType.OPERATOR);
        return filterCriteria;
    }

    /**
     * A case-insensitive EQUAL gives an EQUAL node; any other comparison goes to
     * buildComparisonFilterCriteria. comparison must be non-null here.
     */
    protected static FilterCriteria buildNumericFilterCriteria(String columnName, String value, String comparison) {
        FilterCriteria filterCriteria = null;
        FilterCriteria f1 = new FilterCriteria(columnName, NodeType.VARIABLE);
        FilterCriteria f2 = new FilterCriteria(value, NodeType.CONST);
        if (comparison.equalsIgnoreCase(JxGridColumnFilterConfig.ComparisonType.EQUAL.toString())) {
            filterCriteria = new FilterCriteria(f1, JxGridColumnFilterConfig.FilterOperator.EQUAL.toString(), f2,
                    NodeType.OPERATOR);
        } else {
            filterCriteria = buildComparisonFilterCriteria(f1, f2, comparison);
        }
        return filterCriteria;
    }

    /**
     * Maps LESS_THAN and GREATER_THAN, ignoring case, to the matching operators; any other
     * comparison string gives null.
     */
    protected static FilterCriteria buildComparisonFilterCriteria(FilterCriteria f1, FilterCriteria f2,
            String comparison) {
        FilterCriteria filterCriteria = null;

        if (comparison.equalsIgnoreCase(JxGridColumnFilterConfig.ComparisonType.LESS_THAN.toString())) {
            filterCriteria = new FilterCriteria(f1, JxGridColumnFilterConfig.FilterOperator.LESS_THAN.toString(), f2,
                    NodeType.OPERATOR);
        } else if (comparison.equalsIgnoreCase(JxGridColumnFilterConfig.ComparisonType.GREATER_THAN.toString())) {
            filterCriteria = new FilterCriteria(f1,
                    JxGridColumnFilterConfig.FilterOperator.GREATER_THAN.toString(), f2, NodeType.OPERATOR);
        }

        return filterCriteria;
    }

    /**
     * Turns a yyyy-MM-dd'T'HH:mm:ss value into a condition on epoch milliseconds, using field as
     * the unit. For EQUAL it builds start <= column < start plus one unit. For GREATER_THAN it
     * builds column >= start plus one unit, which means after the whole unit. For anything else it
     * builds column < start. With MINUTE and a start of T ms, EQUAL gives T <= column < T + 60000.
     */
    protected static FilterCriteria buildDateTimeFilterCriteria(String columnName, String value, String comparison,
            int field) {
        FilterCriteria filterCriteria = null;
        long dateTime;
        Date date;
        try {
            // getGregorianCalendarDate returns null on bad input; date.getTime() then throws, and
            // the catch below turns that into a null result.
            date = getGregorianCalendarDate(value);
            dateTime = date.getTime();
            value = String.valueOf(date.getTime());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // The step is added on a calendar in the helper's zone, so a DAY_OF_MONTH step follows
        // that zone's calendar day rather than a fixed 86400000 ms.
        GregorianCalendar calendar = getGregorianCalendar();
        calendar.setTimeInMillis(dateTime);

        FilterCriteria f1 = new FilterCriteria(columnName, NodeType.VARIABLE);
        if (comparison.equalsIgnoreCase(JxGridColumnFilterConfig.ComparisonType.EQUAL.toString())) {
            calendar.add(field, 1);
            String endValue = String.valueOf(calendar.getTimeInMillis());
            FilterCriteria start = new FilterCriteria(value, NodeType.CONST);
            FilterCriteria end = new FilterCriteria(endValue, NodeType.CONST);
            FilterCriteria startTimeFilterCriteria = new FilterCriteria(f1,
                    JxGridColumnFilterConfig.FilterOperator.GREATER_EQUAL_THAN.toString(), start, NodeType.OPERATOR);
            FilterCriteria endTimeFilterCriteria = new FilterCriteria(f1,
                    JxGridColumnFilterConfig.FilterOperator.LESS_THAN.toString(), end, NodeType.OPERATOR);
            // combine startTime and endTime
            filterCriteria = new FilterCriteria(startTimeFilterCriteria,
                    JxGridColumnFilterConfig.FilterOperator.AND.toString(), endTimeFilterCriteria, NodeType.OPERATOR);
        } else if (comparison.equalsIgnoreCase(JxGridColumnFilterConfig.ComparisonType.GREATER_THAN.toString())) {
            calendar.add(field, 1);
            value = String.valueOf(calendar.getTimeInMillis());

            FilterCriteria f2 = new FilterCriteria(value, NodeType.CONST);
            filterCriteria = new FilterCriteria(f1,
                    JxGridColumnFilterConfig.FilterOperator.GREATER_EQUAL_THAN.toString(), f2, NodeType.OPERATOR);
        } else {
            FilterCriteria f2 = new FilterCriteria(value, NodeType.CONST);
            filterCriteria = new FilterCriteria(f1, JxGridColumnFilterConfig.FilterOperator.LESS_THAN.toString(), f2,
                    NodeType.OPERATOR);
        }

        return filterCriteria;
    }

    /**
     * Splits on SEPAREATOR, trims each piece and ORs one EQUAL term per piece: 'a, b' gives (col =
     * a) OR (col = b).
     */
    protected static FilterCriteria buildStringListFilterCriteria(String columnName, String value) {
        String listOptions[] = value.split(SEPAREATOR);
        int len = listOptions.length;
        FilterCriteria fc[] = new FilterCriteria[len];
        FilterCriteria f1 = new FilterCriteria(columnName, NodeType.VARIABLE);

        for (int i = 0; i < len; i++) {
            FilterCriteria f2 = new FilterCriteria(listOptions[i].trim(), NodeType.CONST);
            fc[i] = new FilterCriteria(f1, JxGridColumnFilterConfig.FilterOperator.EQUAL.toString(), f2,
                    NodeType.OPERATOR);
        }
        FilterCriteria filterCriteria = fc[0];
        for (int i = 1; i < len; i++) {
            filterCriteria = new FilterCriteria(filterCriteria, JxGridColumnFilterConfig.FilterOperator.OR.toString(),
                    fc[i], NodeType.OPERATOR);
        }
        return filterCriteria;
    }

    /**
     * Parses value in the time zone and locale from JxDateTimeHelper; when the text does not fit
     * the pattern it prints the stack trace and returns null.
     */
    protected static Date getGregorianCalendarDate(String value) {
        TimeZoneLocaleHelper tzHelper = JxDateTimeHelper.makeHelper();

        TimeZone tz = tzHelper.getTimeZone();
        Locale loc = tzHelper.getLocale();

        String dateTimeFormatter = "yyyy-MM-dd'T'HH:mm:ss";
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat(dateTimeFormatter, loc);
        GregorianCalendar calendar = new GregorianCalendar(tz, loc);
        dateTimeFormat.setCalendar(calendar);
        dateTimeFormat.setTimeZone(tz);
        try {
            return dateTimeFormat.parse(value);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns a new calendar in the helper's zone and locale on each call, so callers never share
     * one mutable calendar.
     */
    protected static GregorianCalendar getGregorianCalendar() {
        TimeZoneLocaleHelper tzHelper = JxDateTimeHelper.makeHelper();

        TimeZone tz = tzHelper.getTimeZone();
        Locale loc = tzHelper.getLocale();

        return new GregorianCalendar(tz, loc);
    }

}
