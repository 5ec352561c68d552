/*
 * Checks a sample device landing page: the construct answer and its parts, filters kept in the
 * browser session and applied to later grid loads, and which actions are disabled for a selection.
 * It also covers the selection kept across grid loads and search hints for keywords and tags.
 * Browser instances carry session state from call to call, and each stateful test loads the page
 * before filtering or loading the grid. Device names are read with names from
 * JxGridBuilderActionTest.
 */
package net.jalnero.common.client.action.ilp;

import static net.jalnero.common.client.JxTestServer.action;
import static net.jalnero.common.client.action.grid.JxGridBuilderActionTest.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;

import net.jalnero.common.client.JxTestServer.Browser;
import net.jalnero.jmp.cmp.system.JxServiceLocator;
import net.jalnero.jmp.cmp.systemService.tagging.Tag;
import net.jalnero.jmp.cmp.systemService.tagging.TagManagerEJB;

import org.junit.Test;

public class JxLandingPageBuilderActionTest {

    private static final String PAGE = "action=net.jalnero.example.DeviceLandingPageAction";
    /**
     * Grid load for the table view, five rows a page.
     */
    private static final String GRID = "action=net.jalnero.example.DeviceLandingPageGridAction&eventId=load"
            + "&subEventId=%24DeviceLandingPage_CenterPanel_TableView_DeviceTable&limit=5";
    /**
     * Path prefix of the outer north panel; filter properties nest the panel paths under it.
     */
    private static final String N = "$DeviceLandingPage_OuterNorthPanel";

    /**
     * The filter value is text and item type joined by a comma, e.g. "ha,jx-search-item-keyword",
     * nested under the north panel's search filter.
     */
    private static String search(String filter) throws Exception {
        return PAGE + "&eventId=filter&properties=" + URLEncoder.encode(
                "{" + N + ": {" + N + "_NorthPanel: {" + N + "_NorthPanel_SearchFilter: \"" + filter + "\"}}}", "UTF-8");
    }

    @Test
    public void constructAnswersThePage() throws Exception {
        String page = action(PAGE, "admin");
        assertTrue(page, page.contains("xtype: 'jxLandingPage',\n  moClassType: 'Device',"));
        for (String part : new String[] { "ilp.jxViewSelector", "jxactionspanel", "jxSearchFilter", "ilp.jxILPFilterPanel", "jxLandingPageGridPanel" }) {
            assertTrue(part, page.contains("xtype: '" + part + "'"));
        }
        assertTrue(page, page.contains("path: '$DeviceLandingPage_CenterPanel_TableView_DeviceTable',"));
        assertTrue(page, page.contains("text: 'Show Device',") && page.contains("text: 'Back Up Device',"));
        // A plug-in task shows only when its module is deployed.
        assertTrue("the plug-in task of a deployed module", page.contains("text: 'Inventory Report',"));
        assertFalse("the plug-in task of a module not deployed", page.contains("Usage Report"));
    }

    @Test
    public void keptFiltersApplyToTheNextGridLoad() throws Exception {
        Browser browser = new Browser("admin");
        browser.action(PAGE + "&eventId=load");
        // The answer echoes only the text part "ha" of the kept filter, and the next grid load
        // applies it.
        assertTrue(browser.action(search("ha,jx-search-item-keyword")).contains(N + "_NorthPanel_SearchFilter: \"ha\""));
        String rows = browser.action(GRID);
        assertEquals("[alpha, charlie]", names(rows).toString());

        TagManagerEJB tags = (TagManagerEJB) JxServiceLocator.lookup("cmp.systemService.TagManagerEJB");
        // Tags devices 4 and 9 as lab, so a tag search for "lab (public)" leaves delta and india.
        Tag lab = tags.createEmptyTag("lab", 2, null);
        tags.tagObject(lab.getId(), "Device:4");
        tags.tagObject(lab.getId(), "Device:9");
        browser.action(search("lab (public),jx-search-item-tag"));
        assertEquals("[delta, india]", names(browser.action(GRID)).toString());
        // Setting the checkbox filters to Empty_String brings back all twelve rows, read with
        // limit 20 so one page holds them.
        browser.action(PAGE + "&eventId=filter&properties=" + URLEncoder.encode("{" + N + ": {" + N + "_CheckboxFilters: \"Empty_String\"}}", "UTF-8"));
        assertEquals(12, names(browser.action(GRID.replace("limit=5", "limit=20"))).size());
    }

    @Test
    public void checkConditionAnswersTheActionsToDisable() throws Exception {
        Browser operator = new Browser("operator");
        operator.action(PAGE);
        // As operator with devices 3 and 5 selected, Delete Device is hidden for lack of
        // permission and Show Device is disabled because it needs exactly one device.
        String two = operator.action(PAGE + "&eventId=checkCondition&properties=%5B%223%22,%225%22%5D");
        assertTrue(two, two.contains("{hidden: true,disableToolTip: 'No Permission to perform action Delete Device',text: 'Delete Device',leaf: true}"));
        assertTrue(two, two.contains("{disableToolTip: 'Select one device to show it.',text: 'Show Device',leaf: true}"));
        String one = new Browser("admin").action(PAGE + "&eventId=checkCondition&properties=%5B%223%22%5D");
        // Admin with a single device gets neither action in the answer.
        assertFalse(one, one.contains("Show Device") || one.contains("Delete Device"));
    }

    @Test
    public void gridLoadSyncsTheSelection() throws Exception {
        Browser browser = new Browser("admin");
        browser.action(PAGE + "&eventId=load");
        // Selected ids may come as "Device:3" or bare "5"; after 7 is deselected, loadpartial
        // lists 3 and 5.
        browser.action(GRID + "&selectedMOIDs=" + URLEncoder.encode("[\"Device:3\",\"5\",\"7\"]", "UTF-8"));
        browser.action(GRID + "&deselectedMOIDs=" + URLEncoder.encode("[\"7\"]", "UTF-8"));
        assertTrue(browser.action(PAGE + "&eventId=loadpartial").contains("\"data\": [\"3\",\"5\"],"));
        browser.action(PAGE + "&eventId=filter&properties=" + URLEncoder.encode(
                "{" + N + ": {" + N + "_NorthPanel: {" + N + "_NorthPanel_SelectedItemsFilter: \"on\"}}}", "UTF-8"));
        // With the selected-items filter on, the grid shows only the selected devices 3 and 5,
        // which are charlie and echo.
        assertEquals("[charlie, echo]", names(browser.action(GRID)).toString());
        browser.action(PAGE + "&eventId=delete&subEventId=clearAll");
        assertTrue(browser.action(PAGE + "&eventId=loadpartial").contains("\"data\": [],"));
        browser.action(GRID + "&selectedMOIDs=" + URLEncoder.encode("[\"8\"]", "UTF-8"));
        // The selection of device 8 made after clearAll does not survive cleanUp followed by a
        // fresh load.
        browser.action(PAGE + "&eventId=cleanUp");
        browser.action(PAGE + "&eventId=load");
        assertTrue(browser.action(PAGE + "&eventId=loadpartial").contains("\"data\": [],"));
    }

    @Test
    public void searchHintAnswersKeywordAndTagHits() throws Exception {
        TagManagerEJB tags = (TagManagerEJB) JxServiceLocator.lookup("cmp.systemService.TagManagerEJB");
        // Tags device 8 as hub, so the hint for "h" holds a tag entry besides the keyword entries.
        Tag hub = tags.createEmptyTag("hub", 2, null);
        tags.tagObject(hub.getId(), "Device:8");
        String hint = action("action=net.jalnero.example.DeviceSearchHintAction&eventId=load&subEventId=x"
                + "&displayfield=text&valuefield=code&typefield=type&moClassType=Device&filter=h", "admin");
        // The keyword category row comes first, then the matching keyword hotel, each typed for
        // the search box.
        assertTrue(hint, hint.contains("{\"text\": \"Keywords starting with: h\",\"code\": \"search-keyword\",\"type\": \"jx-search-categry\"}, "
                + "{\"text\": \"hotel\",\"code\": \"hotel\",\"type\": \"jx-search-item-keyword\"}"));
        assertTrue(hint, hint.contains("{\"text\": \"hub (public)\",\"code\": \"hub (public)\",\"type\": \"jx-search-item-tag\"}"));
    }
}
