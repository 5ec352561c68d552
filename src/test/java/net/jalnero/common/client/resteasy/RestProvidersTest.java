/*
 * Calls the REST endpoints under /mainui/rest as admin: a paged, sorted device list, a
 * single-device resource that registers a notification entry per screen id and removes them on
 * cleanUp, and the error JSON answered when a resource throws.
 */
package net.jalnero.common.client.resteasy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.jalnero.common.client.JxTestServer.Browser;
import net.jalnero.jmp.cmp.system.JxServiceLocator;
import net.jalnero.jmp.cmp.systemService.notification.NotificationRegistryMBean;

import org.json.JSONArray;
import org.junit.Test;

public class RestProvidersTest {

    /**
     * Joins the name of each array element with single spaces; a body that is no JSON array, or an
     * element without a name, throws JSONException.
     */
    private static String names(String json) throws Exception {
        JSONArray devices = new JSONArray(json);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < devices.length(); i++) {
            names.append(devices.getJSONObject(i).getString("name")).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void pagesOfDevicesKeepTheirOrder() throws Exception {
        Browser browser = new Browser("admin");
        // Of the 12 devices sorted by name descending, the first 5 are lima to hotel.
        assertEquals("lima kilo juliett india hotel", names(browser.get("/mainui/rest/devices?_browserId=1&start=0&limit=5&sort=name&fieldName=name&dir=DESC").body));
        // The second request names no sort, yet the next 5 continue the descending order, so the
        // order of the first request carries over for this browser.
        assertEquals("golf foxtrot echo delta charlie", names(browser.get("/mainui/rest/devices?_browserId=1&start=5&limit=5").body));
    }

    @Test
    public void beanResourceAnswersItsDeviceAndCleansUp() throws Exception {
        NotificationRegistryMBean registry = (NotificationRegistryMBean) JxServiceLocator.lookup("cmp.notification.NotificationRegistryMBean");
        Browser browser = new Browser("admin");
        // ntScreenIds is a comma-separated list, each id getting its own notification
        // registration.
        String device = browser.get("/mainui/rest/device/3?_browserId=1&ntScreenIds=rest-a,rest-b").body;
        assertTrue(device, device.contains("\"name\":\"charlie\""));
        // Keys read session id, screen id and browser id joined by ":", the session id being null
        // here.
        assertTrue(registry.getRegistrations().containsKey("null:rest-a:1") && registry.getRegistrations().containsKey("null:rest-b:1"));
        // cleanUp answers 204 with no body and must remove both registrations.
        assertEquals(204, browser.get("/mainui/rest/device/3?_browserId=1&eventId=cleanUp&ntScreenIds=rest-a,rest-b").status);
        assertFalse(registry.getRegistrations().containsKey("null:rest-a:1") || registry.getRegistrations().containsKey("null:rest-b:1"));
    }

    @Test
    public void exceptionInAResourceAnswersTheErrorJson() throws Exception {
        // The non-numeric id "abc" makes the resource throw NumberFormatException, whose message
        // comes back with its quotes escaped.
        assertEquals("{success: 'false', message: 'An unexpected error occurred: java.lang.NumberFormatException: For input string: \\\"abc\\\"'}",
                new Browser("admin").get("/mainui/rest/device/abc?_browserId=1").body);
    }
}
