/*
 * Checks sample grid actions against a fixed set of twelve devices: the construct answer with its
 * column mappings and filter types, paged loads with a total, sorting both ways and column filters
 * of several types. It also covers an unpaged tree detail, a ten-row list, image views and a job
 * dialog grid. Answers are scanned with regular expressions: names pulls device names in order and
 * totalRows reads the row count, and other test classes reuse names.
 */
package net.jalnero.common.client.action.grid;

import static net.jalnero.common.client.JxTestServer.action;
import static net.jalnero.common.client.JxTestServer.captures;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.jalnero.jmp.cmp.jobManager.JobManagerEJB;
import net.jalnero.jmp.cmp.system.JxServiceLocator;

import org.junit.Test;

public class JxGridBuilderActionTest {

    /**
     * A load request for the grid whose sub-event is $DeviceGrid, with the dollar sign URL-encoded
     * as %24.
     */
    private static final String GRID = "action=net.jalnero.example.DeviceGridAction&eventId=load&subEventId=%24DeviceGrid";

    /** The device names of a grid answer, in order. */
    public static List<String> names(String answer) {
        // Matches both _Name and _NodeName fields, so grid and tree answers both yield names, e.g.
        // $DeviceGrid_0_Name: "alpha" gives alpha.
        return captures("_(?:Node)?Name: \"([^\"]*)\"", answer);
    }

    /**
     * Fails the test when the answer has no totalRows field instead of returning a default.
     */
    static int totalRows(String answer) {
        Matcher m = Pattern.compile("\"totalRows\":(\\d+)").matcher(answer);
        assertTrue(answer, m.find());
        return Integer.parseInt(m.group(1));
    }

    /**
     * Builds the bracketed filter[0][field], [data][type], [data][value] and optional
     * [data][comparison] parameters, with brackets URL-encoded; a null comparison leaves that
     * parameter out.
     */
    private static String filter(String field, String type, String value, String comparison) {
        return "&filter%5B0%5D%5Bfield%5D=" + field + "&filter%5B0%5D%5Bdata%5D%5Btype%5D=" + type + "&filter%5B0%5D%5Bdata%5D%5Bvalue%5D=" + value
                + (comparison == null ? "" : "&filter%5B0%5D%5Bdata%5D%5Bcomparison%5D=" + comparison);
    }

    @Test
    public void constructAnswersColumnsAndStore() throws Exception {
        String grid = action("action=net.jalnero.example.DeviceGridAction", "admin");
        assertTrue(grid, grid.contains("mapping: '$DeviceGrid_0_Port',"));
        assertTrue(grid, grid.contains("filter: {\n        type: 'numeric'\n      },"));
        // A load without a subEventId answers an empty data object instead of rows.
        assertEquals("{data: {},", action(GRID.replace("&subEventId=%24DeviceGrid", ""), "admin").substring(0, 10));
    }

    @Test
    public void loadsOnePageAtATimeWithTheTotal() throws Exception {
        // Rows 0 to 4 of twelve; the total is always the full count, not the page size.
        String first = action(GRID + "&start=0&limit=5", "admin");
        assertTrue(first, first.startsWith("{data: {\"resultObject\":{\"class\":\"net.jalnero.common.client.action.JsonObjectResponse\",\"data\": ["));
        assertTrue(first, first.contains("],\"message\":\"Data retrieved.\",\"success\":true,"));
        assertEquals(5, names(first).size());
        assertEquals(12, totalRows(first));
        List<String> second = names(action(GRID + "&start=5&limit=5", "admin"));
        assertEquals(5, second.size());
        // The second page must not repeat the first name of the first page.
        assertTrue(second + " after " + names(first), !second.contains(names(first).get(0)));
        // A start past the last row answers no rows but still reports the total of 12.
        String beyond = action(GRID + "&start=20&limit=5", "admin");
        assertEquals(0, names(beyond).size());
        assertEquals(12, totalRows(beyond));
    }

    @Test
    public void sortsBothWays() throws Exception {
        List<String> ascending = names(action(GRID + "&start=0&limit=12&sort=%24DeviceGrid_0_Name&dir=ASC", "admin"));
        List<String> descending = names(action(GRID + "&start=0&limit=12&sort=%24DeviceGrid_0_Name&dir=DESC", "admin"));
        assertEquals("alpha", ascending.get(0));
        assertEquals(12, descending.size());
        for (int i = 0; i < 12; i++) {
            // Descending order is the exact reverse of ascending, so entry i pairs with entry 11 -
            // i.
            assertEquals(ascending.get(i), descending.get(11 - i));
        }
        // A sort without dir on column 1 still answers all twelve rows.
        assertEquals(12, names(action(GRID + "&start=0&limit=12&sort=%24DeviceGrid_1_Name", "admin")).size());
    }

    @Test
    public void columnFiltersLeaveTheMatchingRows() throws Exception {
        // A string filter matches names containing the text: "ha" leaves alpha and charlie, and
        // the total drops to 2.
        String byName = action(GRID + filter("%24DeviceGrid_0_Name", "string", "ha", null), "admin");
        assertEquals("[alpha, charlie]", names(byName).toString());
        assertEquals(2, totalRows(byName));
        // A list filter with two value parameters matches either value, giving echo and kilo.
        assertEquals("[echo, kilo]", names(action(GRID + filter("Name", "list", "echo", null)
                + "&filter%5B0%5D%5Bdata%5D%5Bvalue%5D=kilo", "admin")).toString());
        // Only membership is checked, so a result with none of the four names, or no rows at all,
        // also passes.
        for (String name : names(action(GRID + filter("Port", "numeric", "8004", "lt"), "admin"))) {
            assertTrue(name, name.equals("bravo") || name.equals("golf") || name.equals("india") || name.equals("lima"));
        }
        assertEquals("[kilo, lima]", names(action(GRID + filter("IpAddress", "iplong", "10.0.0.10", "gt"), "admin")).toString());
        // Both timezone offsets are 0, so the eq date filter compares against 2010-01-03 at UTC.
        assertEquals("[bravo]", names(action(GRID + filter("Created", "date", "2010-01-03T00:00:00", "eq")
                + "&timezoneoffset_jan1=0&timezoneoffset_jul1=0", "admin")).toString());
    }

    @Test
    public void treeDetailAnswersAllRowsUnpaged() throws Exception {
        // The tree detail ignores limit=5 and answers all twelve rows.
        assertEquals(12, names(action("action=net.jalnero.example.DeviceTreeDetailAction&eventId=load&subEventId=%24DeviceTreeDetail&limit=5", "admin")).size());
    }

    @Test
    public void gridListAnswersTheFirstTenOfAll() throws Exception {
        // The list action answers without a signed-in user and caps the rows at ten while the
        // total stays 12.
        String list = action("action=net.jalnero.example.DeviceListAction", null);
        assertEquals(10, names(list).size());
        assertEquals(12, totalRows(list));
    }

    @Test
    public void imageViewsConstructAndLoad() throws Exception {
        assertTrue(action("action=net.jalnero.example.DeviceImageViewAction", "admin").contains("xtype: 'jxImageDataView',"));
        String view = action("action=net.jalnero.example.DeviceImageViewAction&eventId=load", "admin");
        assertEquals(12, names(view).size());
        assertEquals(12, totalRows(view));
        assertTrue(action("action=net.jalnero.example.DeviceImageChooserAction", "admin").contains("xtype: 'jxImageChooser',"));
        assertEquals(12, names(action("action=net.jalnero.example.DeviceImageChooserAction&eventId=load&subEventId=%24DeviceImageChooser", "admin")).size());
    }

    @Test
    public void dialogGridKeepsItsCallerJob() throws Exception {
        String dialog = "action=net.jalnero.example.DeviceJobDialogAction";
        // Captures the id of the backup job the dialog shows; the title parts are joined by five
        // &nbsp; entities.
        Matcher backup = Pattern.compile("title: 'Job ID: (\\d+)&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Job Type: Device Backup&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Name: Nightly backup")
                .matcher(action(dialog, "admin"));
        assertTrue(backup.find());
        // After a newer job is started, the dialog without properties shows that newest job.
        int latest = ((JobManagerEJB) JxServiceLocator.lookup("cmp.JobManagerEJB"))
                .startJob("cmp.example.DeviceBackupEJB", "backup", "Device Backup", "Weekly backup", 0L).getId();
        assertTrue(action(dialog, "admin").contains("title: 'Job ID: " + latest + "&nbsp;"));
        // The job id may be passed as a JSON array or bare, and either way selects the backup job
        // again.
        assertTrue(action(dialog + "&properties=%5B%22" + backup.group(1) + "%22%5D", "admin").contains(backup.group()));
        assertTrue(action(dialog + "&properties=" + backup.group(1), "admin").contains(backup.group()));
        assertEquals(3, names(action(dialog + "&eventId=load&subEventId=%24DeviceJobDialog&limit=3", "admin")).size());
    }
}
