/*
 * Serves the device grid: bindDevices adds a row bound to Device and four filterable columns, and
 * the other grid, chooser, view and landing page actions reuse it. fetchObjectList keeps the
 * devices that pass the client's column filter, then sorts and pages them. matches walks the
 * filter tree, reading each column through the getter named after it. saveData turns the client's
 * export choice into ExportSettings holding every device and keeps them in the web cache.
 */
package net.jalnero.example;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import net.jalnero.common.client.action.grid.JxPagingGridBuilderAction;
import net.jalnero.common.client.model.JxUIModel;
import net.jalnero.common.client.model.grid.JxGridColumnConfig;
import net.jalnero.common.client.model.grid.JxGridColumnFilterType;
import net.jalnero.common.client.model.grid.JxGridUIModel;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;
import net.jalnero.common.client.server.JxServlet;
import net.jalnero.jmp.PagingContext;
import net.jalnero.jmp.cmp.export.ExportSettings;
import net.jalnero.jmp.criteria.FilterCriteria;
import net.jalnero.jmp.utils.IpAddressSetv6;

/**
 * The device list, paged, sorted and filtered by column as the client asks.
 */
public class DeviceGridAction extends JxPagingGridBuilderAction {

    /** The grid given, with the device columns, its rows bound to Device. */
    static <T extends JxGridUIModel> T bindDevices(T grid) {
        // A transient collection-child row under the grid's definition, bound to Device; the
        // columns hang under this row.
        JxUIModelDef row = JxUIModelDef.createChild(JxUIModelDef.getCollectionChildMarker(), false, grid.getUIModelDef());
        row.putBindingProperty(Device.class);
        row.setTransient(true);
        column(grid, row, "Name", JxGridColumnFilterType.STRING);
        column(grid, row, "IpAddress", JxGridColumnFilterType.IP_LONG);
        column(grid, row, "Port", JxGridColumnFilterType.NUMERIC);
        column(grid, row, "Created", JxGridColumnFilterType.DATE);
        return grid;
    }

    private static void column(JxGridUIModel grid, JxUIModelDef row, String name, JxGridColumnFilterType filterType) {
        // The column name doubles as the name of the row child, so it must match a Device getter
        // for matches to read it.
        String path = JxUIModelDef.createChild(name, false, row).getSchemaPath();
        grid.appendColumn(new JxGridColumnConfig(name, name, path, filterType));
    }

    @Override
    protected JxUIModel constructUIModel() {
        return bindDevices(new JxGridUIModel(getUIModelDefRootName(), "Devices"));
    }

    @Override
    protected String getUIModelDefRootName() {
        return "DeviceGrid";
    }

    /** Keeps the export settings of the grid, "<file name>[,stream]", as the export dialog does. */
    @Override
    public void saveData(String data) {
        // "devices.csv,stream" gives file "devices.csv" with streaming on; "devices.csv" or
        // "devices.csv,x" gives streaming off. Only the first two parts are read.
        String[] choice = data.split(",");
        // Every device is exported with the three columns Name, IpAddress and Port, whatever the
        // grid's filter; Created is left out.
        ExportSettings export = new ExportSettings(choice[0], choice.length > 1 && choice[1].equals("stream"),
                Arrays.asList("Name", "IpAddress", "Port"));
        for (Device device : Devices.list()) {
            export.addRow(Arrays.asList(device.getName(), device.getIpAddress(), String.valueOf(device.getPort())));
        }
        // Replaces any earlier settings under "deviceExport" in the current web cache.
        JxServlet.getCurrentJxWebCache().setAttribute("deviceExport", export);
    }

    /** The devices that pass the column filter, sorted and cut to the page, as a data layer would. */
    @Override
    protected List fetchObjectList(PagingContext ctx) {
        // Filtering runs before sorting and paging, so the page and its count cover only the
        // matching devices.
        List<Device> devices = new ArrayList<Device>();
        for (Device device : Devices.list()) {
            if (ctx.getColumnFilterCriteria() == null || matches(ctx.getColumnFilterCriteria(), device)) {
                devices.add(device);
            }
        }
        return handlePaging(ctx, handleSorting(ctx, devices));
    }

    static boolean matches(FilterCriteria criteria, Object bean) {
        // An inner node holds AND or OR with two subtrees; a leaf holds the operator, with the
        // column name on its left and the constant on its right.
        String operator = criteria.getValue();
        if (operator.equals("AND")) {
            // Short-circuits: the right subtree is not evaluated once the left decides.
            return matches(criteria.getLeft(), bean) && matches(criteria.getRight(), bean);
        } else if (operator.equals("OR")) {
            return matches(criteria.getLeft(), bean) || matches(criteria.getRight(), bean);
        }
        // Fails with IllegalArgumentException when the column has no public getter.
        Object value = property(bean, criteria.getLeft().getValue());
        String constant = criteria.getRight().getValue();
        if (operator.equals("IS")) {
            // IS ignores the constant and holds only for a null value.
            return value == null;
        } else if (operator.equals("LIKE")) {
            // Strips the first and last character and turns \_ into _, so "%rout\_er%" looks for
            // "rout_er" anywhere in the value, ignoring case; the constant must be at least two
            // characters long.
            String part = constant.substring(1, constant.length() - 1).replace("\\_", "_");
            return value != null && value.toString().toLowerCase().contains(part.toLowerCase());
        } else if (value == null) {
            // Beyond IS and LIKE, a null value never matches.
            return false;
        } else if (!(value instanceof Number || value instanceof Date || constant.matches("\\d+"))) {
            // Text values against a non-numeric constant match only with "=" and exact equality,
            // e.g. name "router" = "router"; any other operator fails.
            return operator.equals("=") && value.toString().equals(constant);
        }
        // Dates compare as milliseconds, numbers as decimals, and other values (such as an IP
        // address against an all-digit constant) through ip2Int.
        int comparison = number(value).compareTo(new BigDecimal(constant));
        // Any operator other than "=", "<" or ">" is taken as ">=". Port 8080 against "8000" with
        // ">" gives comparison 1, so it matches.
        return operator.equals("=") ? comparison == 0 : operator.equals("<") ? comparison < 0
                : operator.equals(">") ? comparison > 0 : comparison >= 0;
    }

    private static BigDecimal number(Object value) {
        if (value instanceof Date) {
            return BigDecimal.valueOf(((Date) value).getTime());
        } else if (value instanceof Number) {
            // Built from the number's text, so an Integer port 8080 becomes exactly 8080.
            return new BigDecimal(value.toString());
        }
        return new BigDecimal(IpAddressSetv6.ip2Int(value.toString()));
    }

    private static Object property(Object bean, String name) {
        try {
            // Name "Port" calls getPort, whose int comes back boxed as an Integer.
            return bean.getClass().getMethod("get" + name).invoke(bean);
        } catch (Exception e) {
            // Any failure, including one raised inside the getter, is reported as a missing
            // column.
            throw new IllegalArgumentException("No column " + name + " in " + bean.getClass().getName());
        }
    }
}
