/*
 * Checks the failure answers of the main servlet for a missing action, an unknown action and a
 * malformed _browserId, and that customParameters are read as a map that a step action consults on
 * stepsubmit.
 */
package net.jalnero.common.client.server;

import static net.jalnero.common.client.JxTestServer.action;
import static net.jalnero.common.client.JxTestServer.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;

import net.jalnero.common.client.JxTestServer;

import org.junit.Test;

public class JxServletTest {

    @Test
    public void requestWithoutActionAnswersActionNotSpecified() throws Exception {
        // A null user still gets the JSON failure answer.
        assertEquals("{success: 'false', message: 'No action was specified.'}", action("eventId=load", null));
    }

    @Test
    public void unknownActionAnswersInvalidAction() throws Exception {
        assertEquals("{success: 'false', message: 'The requested action is not valid.'}", action("action=no.such.Action", null));
    }

    @Test
    public void badParameterIsRefused() throws Exception {
        // A non-numeric _browserId makes the servlet answer status 500 without the JSON failure
        // form.
        JxTestServer.Response response = get("/mainui/ctrl/mainui/CMPServlet?action=no.such.Action&_browserId=abc", null);
        assertEquals(500, response.status);
        assertFalse(response.body.contains("success"));
    }

    @Test
    public void customParametersReachTheActionAsAMap() throws Exception {
        // The query is split on "&" only, so the subEventId value is the whole text
        // "action=net.jalnero.example.DeviceStepAction".
        String step = "action=net.jalnero.example.DeviceStepAction&eventId=stepsubmit&subEventId=action=net.jalnero.example.DeviceStepAction&properties=";
        String forwarded = action(step + URLEncoder.encode("{name: 'first'}", "UTF-8"), null);
        // The submitted step data is answered back under data.
        assertTrue(forwarded, forwarded.startsWith("{data: {name: 'first'},"));
        // reloadStepData: false makes the action answer without data, so the answer starts with
        // "{time: ".
        String notReloaded = action(step + URLEncoder.encode("{name: 'second'}", "UTF-8")
                + "&customParameters=" + URLEncoder.encode("{reloadStepData: false}", "UTF-8"), null);
        assertTrue(notReloaded, notReloaded.startsWith("{time: "));
    }
}
