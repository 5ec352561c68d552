/*
 * Drives the example schedule-later action for a client in New York: construct must answer a
 * fieldset with a schedule checkbox and a date-time field, submit stores the schedule of device 2
 * and load reads back its start time. The last test also checks the older repeat field set and the
 * unit conversion in JxScheduleRepeatUIModel.getMillisFromUnit.
 */
package net.jalnero.common.client.model;

import static net.jalnero.common.client.JxTestServer.action;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.URLEncoder;

import net.jalnero.common.client.model.job.JxScheduleRepeatUIModelTest;
import net.jalnero.jmp.exception.JMPRuntimeException;

import org.junit.Test;

public class JxScheduleLaterUIModelTest {

    /**
     * The client's zone names and offsets in minutes for 1 January and 1 July: 300 is 5 hours
     * (EST), 240 is 4 hours (EDT).
     */
    private static final String LATER = "action=net.jalnero.example.DeviceScheduleLaterAction"
            + "&timezone_jan1=EST&timezoneoffset_jan1=300&timezone_jul1=EDT&timezoneoffset_jul1=240";
    private static final String L = "$DeviceScheduleLater_Later";

    /**
     * Submits and then loads in two separate requests, so the answer shows only what the server
     * kept from the submit.
     */
    private static String submit(String schedule) throws Exception {
        // Each key is a full field path, nested under the path of the Later panel as the form
        // would post it.
        action(LATER + "&eventId=submit&properties=" + URLEncoder.encode(
                "{$DeviceScheduleLater_DeviceId: \"2\", " + L + ": {" + L + "_schedule: " + schedule + "}}", "UTF-8"), "admin");
        return action(LATER + "&eventId=load", "admin");
    }

    @Test
    public void constructAnswersTheScheduleCheckboxAndDate() throws Exception {
        String form = action(LATER, "admin");
        assertTrue(form, form.contains("path: '" + L + "_schedule',\n          xtype: 'jxfieldset',"));
        assertTrue(form, form.contains("checkboxName: 'schedule',"));
        assertTrue(form, form.contains("path: '" + L + "_schedule_date',\n              xtype: 'jxdatetime',"));
    }

    @Test
    public void tickedBoxStartsAtTheDateInTheClientsZone() throws Exception {
        // 19:00 on 31 December in New York is 00:00 on 1 January UTC; the stored startTime keeps
        // the client's wall-clock 2029-12-31T19:00:00, not the UTC time.
        long date = JxScheduleRepeatUIModelTest.newYork("2029-12-31 19:00");
        assertTrue(submit("{" + L + "_schedule_date: \"" + date + "\"}").contains("\"startTime\":\"2029-12-31T19:00:00\""));
        // Sending false instead of an object means the box is not ticked, and the schedule then
        // starts "now".
        assertTrue(submit("false").contains("\"startTime\":\"now\""));
    }

    @Test
    public void olderRepeatFieldSetRendersItsFields() throws Exception {
        String form = action(LATER, "admin");
        assertTrue(form, form.contains("path: '$DeviceScheduleLater_Every_Interval',") && form.contains("path: '$DeviceScheduleLater_Every_Unit',")
                && form.contains("path: '$DeviceScheduleLater_Every_EndTimeWrapper_EndTime',"));
        // Minutes give 60000 ms, a null unit gives 3600000 ms (one hour), and an unsupported unit
        // such as Days throws a JMPRuntimeException whose message names the unit.
        assertEquals(60000, JxScheduleRepeatUIModel.getMillisFromUnit("Minutes"));
        assertEquals(3600000, JxScheduleRepeatUIModel.getMillisFromUnit(null));
        try {
            JxScheduleRepeatUIModel.getMillisFromUnit("Days");
            fail();
        } catch (JMPRuntimeException e) {
            assertTrue(e.getMessage().contains("Days"));
        }
    }
}
