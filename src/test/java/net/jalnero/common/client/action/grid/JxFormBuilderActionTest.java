/*
 * Exercises a sample device form action through JxTestServer.action, whose second argument is the
 * signed-in user name or null. The tests cover sign-in on construction, a submit and the load of
 * the same record that follows, the audit record that submit leaves, notification registration
 * between load and cleanUp, a role-based right-click menu, refresh argument lists and step submit.
 * State lasts across calls: a submit changes what the next load of that id shows, and audit
 * records and notification registrations are read back through JxServiceLocator.
 */
package net.jalnero.common.client.action.grid;

import static net.jalnero.common.client.JxTestServer.action;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;
import java.util.List;

import net.jalnero.jmp.cmp.system.JxServiceLocator;
import net.jalnero.jmp.cmp.systemService.notification.NotificationRegistryMBean;
import net.jalnero.jmp.cmp.systemService.security.AuditlogRecorderEJB;
import net.jalnero.jmp.cmp.systemService.security.AuditlogTO;

import org.junit.Test;

public class JxFormBuilderActionTest {

    private static final String FORM = "action=net.jalnero.example.DeviceFormAction";

    @Test
    public void constructNeedsSignIn() throws Exception {
        // Without a user the action answers the authentication failure object instead of building
        // the form.
        assertEquals("{success: 'false', message: 'Authentication Failure: please log in again.'}", action(FORM, null));
        String form = action(FORM, "admin");
        assertTrue(form, form.startsWith("{data: { xtype: 'jxhostcontainer', url: '/mainui/ctrl/mainui/CMPServlet?action=net.jalnero.example.DeviceFormAction', items: [{\n  path: '$DeviceForm',"));
        assertTrue(form, form.contains("path: '$DeviceForm_Port',"));
    }

    @Test
    public void submitStoresWhatTheNextLoadShows() throws Exception {
        // The properties of a load are a URL-encoded JSON array of record ids, here device 4,
        // whose name starts as delta.
        String load = FORM + "&eventId=load&properties=" + URLEncoder.encode("[\"4\"]", "UTF-8");
        assertTrue(action(load, "admin").contains("$DeviceForm_Name: \"delta\","));
        // The submit sends every field keyed by its field path; Created is given as a millisecond
        // count.
        action(FORM + "&eventId=submit&properties=" + URLEncoder.encode(
                "{$DeviceForm_Id: \"4\", $DeviceForm_Name: \"delta4\", $DeviceForm_IpAddress: \"10.0.0.44\", $DeviceForm_Port: \"9004\", $DeviceForm_Created: \"1262476800000\"}", "UTF-8"), "admin");
        String loaded = action(load, "admin");
        assertTrue(loaded, loaded.contains("$DeviceForm_Name: \"delta4\",") && loaded.contains("$DeviceForm_IpAddress: \"10.0.0.44\"")
                && loaded.contains("$DeviceForm_Port: \"9004\","));
        // A load with no properties answers an object that starts with a time field instead of
        // field data.
        assertTrue(action(FORM + "&eventId=load", "admin").startsWith("{time: "));

        // The newest audit record is the last in the list, so it has to be the one the submit
        // above wrote.
        List<AuditlogTO> records = ((AuditlogRecorderEJB) JxServiceLocator.lookup("cmp.sm.AuditlogRecorderEJB")).getRecords();
        AuditlogTO record = records.get(records.size() - 1);
        assertEquals("admin", record.getUserName());
        assertEquals("127.0.0.1", record.getUserIpAddr());
        assertEquals("Edit Device", record.getTaskName());
        assertEquals("Success", record.getExecResult());
        assertEquals("Device delta4 saved", record.getDescription());
    }

    @Test
    public void cleanUpUnregistersTheNotifications() throws Exception {
        NotificationRegistryMBean registry = (NotificationRegistryMBean) JxServiceLocator.lookup("cmp.notification.NotificationRegistryMBean");
        action(FORM + "&eventId=load&properties=" + URLEncoder.encode("[\"5\"]", "UTF-8"), "admin");
        // Loading a record registers a notification under this key, and cleanUp must remove that
        // same key.
        assertTrue(registry.getRegistrations().containsKey("null:$DeviceForm:1"));
        action(FORM + "&eventId=cleanUp", "admin");
        assertFalse(registry.getRegistrations().containsKey("null:$DeviceForm:1"));
    }

    @Test
    public void rightClickMenuDisablesTheTasksTheUserLacks() throws Exception {
        String check = FORM + "&eventId=checkRightClickMenuCondition";
        // The operator may edit but not delete, so only the delete entry comes back disabled;
        // admin gets delete enabled.
        assertTrue(action(check, "operator").startsWith("{data: [{\"disable\":false,\"name\":\"edit\",\"taskTitle\":\"Edit Device\",\"checkRole\":true},"
                + "{\"disable\":true,\"name\":\"delete\","));
        assertTrue(action(check, "admin").contains("{\"disable\":false,\"name\":\"delete\","));
    }

    @Test
    public void refreshAnswersEveryArgumentOfEachAction() throws Exception {
        // Whitespace is collapsed to single spaces so the match does not depend on how the answer
        // is laid out.
        String refresh = action("action=net.jalnero.example.DeviceRefreshAction&eventId=refreshui", "admin").replaceAll("\\s+", " ");
        // Every argument of a refresh action is answered in order, so setSize lists both 200 and
        // 24.
        assertTrue(refresh, refresh.contains("path: '$DeviceRefreshForm_Name', actions: [ { args: [ { value: '200' }, { value: '24' } ], method: 'setSize' } ]"));
        assertTrue(refresh, refresh.contains("path: '$DeviceRefreshForm_Port', actions: [ { args: [ { value: '65535' } ], method: 'setMaxValue' } ]"));
    }

    @Test
    public void stepSubmitSavesThroughPersistsData() throws Exception {
        String step = "action=net.jalnero.example.DeviceStepFormAction";
        assertTrue(action(step + "&eventId=stepsubmit&properties=" + URLEncoder.encode(
                "{$DeviceStepForm_Id: \"6\", $DeviceStepForm_Name: \"foxtrot6\", $DeviceStepForm_IpAddress: \"10.0.0.6\", $DeviceStepForm_Port: \"1\", $DeviceStepForm_Created: \"0\"}", "UTF-8"), "admin")
                .startsWith("{time: "));
        // This load passes the bare id 6 instead of a JSON array and still finds the record the
        // step submit saved.
        assertTrue(action(step + "&eventId=load&properties=6", "admin").contains("$DeviceStepForm_Name: \"foxtrot6\","));
    }
}
