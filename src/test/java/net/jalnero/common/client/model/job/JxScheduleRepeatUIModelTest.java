/*
 * Drives the example schedule-repeat action for a client in New York: construct answers the
 * interval choices, constructpartialui rebuilds the right-hand interval panel for a chosen
 * interval and start date, and submit followed by load stores and reads back the schedule as JSON.
 * newYork and CLIENT_ZONE are shared with JxScheduleLaterUIModelTest.
 */
package net.jalnero.common.client.model.job;

import static net.jalnero.common.client.JxTestServer.action;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.Test;

public class JxScheduleRepeatUIModelTest {

    /** The client is in New York. */
    static final String CLIENT_ZONE = "&timezone_jan1=EST&timezoneoffset_jan1=300&timezone_jul1=EDT&timezoneoffset_jul1=240";
    private static final String REPEAT = "action=net.jalnero.example.DeviceScheduleRepeatAction" + CLIENT_ZONE;
    /**
     * Field paths are the bean path followed by "_"-separated panel names; RIGHT and ENDS are the
     * paths of the right-hand interval panel and of the ends container.
     */
    private static final String R = "$DeviceScheduleRepeat_JxScheduleRepeatBean";
    private static final String RIGHT = R + "_IntervalPanel_IntervalPanelRightWrapper";
    private static final String ENDS = R + "_EndsContainerWrapper";

    /**
     * Reads a wall-clock time in America/New_York as epoch milliseconds, with daylight saving
     * applied: "2029-12-31 19:00" is 00:00 UTC the next day, "2030-06-01 00:00" is 04:00 UTC; a
     * text not matching the pattern throws ParseException.
     */
    public static long newYork(String time) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        format.setTimeZone(TimeZone.getTimeZone("America/New_York"));
        return format.parse(time).getTime();
    }

    /**
     * Closes the Left object but leaves the IntervalPanel object open, so each caller must add its
     * closing brace, after placing the right-hand panel inside it where needed.
     */
    private static String interval(String interval) {
        return R + "_IntervalPanel: {" + R + "_IntervalPanel_IntervalPanelLeft: {" + R + "_IntervalPanel_IntervalPanelLeft_Interval: \"" + interval + "\"}";
    }

    private static String partial(String interval) throws Exception {
        // data is a single-quoted string holding a parenthesised object literal; the first of its
        // two closing braces closes IntervalPanel, the second the object; startTime is epoch
        // milliseconds.
        String properties = "{data: '({" + R + "_isCollapsed: \"false\", " + interval(interval) + "}})', topUiPath: '" + R
                + "', startTime: '" + newYork("2029-12-31 19:00") + "'}";
        // subEventId names the panel to rebuild; it is URL-encoded because it starts with "$".
        return action(REPEAT + "&eventId=constructpartialui&subEventId=" + URLEncoder.encode(RIGHT, "UTF-8") + "&properties="
                + URLEncoder.encode(properties, "UTF-8"), "admin");
    }

    @Test
    public void constructAnswersTheIntervalChoices() throws Exception {
        String repeat = action(REPEAT, "admin");
        assertTrue(repeat, repeat.contains("jxsrepeatloc_arearight: '" + RIGHT + "',"));
        assertTrue(repeat, repeat.contains("xtype: 'jxschedulerepeat01',"));
        assertTrue(repeat, repeat.contains("displayField: 'text',\n                  cls: 'jx-jxschedulerepeat01-Interval',"));
        // Whitespace is collapsed so that only the order and texts of the choices are checked,
        // each display text having a leading space.
        assertTrue(repeat, repeat.replaceAll("\\s+", " ").contains("[ 'Daily', ' Daily' ], [ 'Weekly', ' Weekly' ], [ 'Monthly', ' Monthly' ],"));
    }

    @Test
    public void partialUIAnswersThePanelOfTheInterval() throws Exception {
        String weekly = partial("Weekly");
        // 31 December 2029 is a Monday, so Weekly pre-ticks Monday, which is day 2 in a
        // Sunday-is-1 numbering: the group value is "2" and the Mon box's path ends in
        // DateCheckgrp2.
        assertTrue(weekly, weekly.contains("boxLabel: 'Mon',\n          path: '" + RIGHT + "_IntervalRight_DateCheckgrp_DateCheckgrp2',"));
        assertTrue(weekly, weekly.contains(RIGHT + "_IntervalRight_DateCheckgrp: \"2\","));
        String monthly = partial("Monthly");
        // For 31 December 2029 the monthly choices are the 31st, the 5th Monday (Mondays fall on
        // the 3rd, 10th, 17th, 24th and 31st) and the last day of the month.
        assertTrue(monthly, monthly.contains("boxLabel: 'the 31st of the month.'") && monthly.contains("boxLabel: 'the 5th Monday of the month.'")
                && monthly.contains("boxLabel: 'the last day of the month.'"));
    }

    @Test
    public void submitGivesTheRepeatedSchedule() throws Exception {
        // Starts Wednesday 2030-01-02 15:30, repeats every 2 weeks on days 2 and 4 (Monday and
        // Wednesday), and ends on 2030-06-01 because EndsOn is true and EndsNever false.
        String properties = "{$DeviceScheduleRepeat_StartTime: \"" + newYork("2030-01-02 15:30") + "\", " + R + ": {" + R + "_isCollapsed: \"false\", "
                + interval("Weekly") + ", " + RIGHT + ": {" + RIGHT + "_IntervalRight: {" + RIGHT + "_IntervalRight_DateSpinner: \"2\", "
                + RIGHT + "_IntervalRight_DateCheckgrp: \"2,4\"}}}, " + ENDS + ": {" + ENDS + "_Ends: {" + ENDS + "_Ends_EndsNever: \"false\", "
                + ENDS + "_Ends_EndsOn: \"true\", " + ENDS + "_Ends_EndsOnDate: \"" + newYork("2030-06-01 00:00") + "\"}}}}";
        assertTrue(action(REPEAT + "&eventId=submit&properties=" + URLEncoder.encode(properties, "UTF-8"), "admin").startsWith("{time: "));
        String load = action(REPEAT + "&eventId=load", "admin");
        // Skips the opening brace at index 0 and cuts from the next "{" to the brace before
        // ",time", which assumes the schedule is the first nested object and is followed directly
        // by the time field.
        JSONObject schedule = new JSONObject(load.substring(load.indexOf("{", 1), load.indexOf("},time") + 1));
        assertEquals("Weeks", schedule.get("unit"));
        // The spinner's 2 comes first, then a cron-style expression: second 0, minute 30, hour 15,
        // any day of month, every month, days 2 and 4, any year.
        assertEquals("2:0 30 15 ? * 2,4 *", schedule.get("repeatInterval"));
        // Start and end are stored as the client's wall-clock times, with the January and July
        // offsets stored beside them as strings.
        assertEquals("2030-01-02T15:30:00", schedule.get("startTime"));
        assertEquals("2030-06-01T00:00:00", schedule.get("endTime"));
        assertEquals("300", schedule.get("tzOffsetJan1"));
        assertEquals("240", schedule.get("tzOffsetJuly1"));
    }
}
