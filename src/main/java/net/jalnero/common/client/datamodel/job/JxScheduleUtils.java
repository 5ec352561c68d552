package net.jalnero.common.client.datamodel.job;

import java.util.Calendar;
import java.util.Date;

import net.jalnero.common.client.dataStore.JxDateTimeHelper;
import net.jalnero.common.client.server.JxServlet;
import net.jalnero.jmp.cmp.jobManager.ScheduleTO;

/**
 * Helpers to build schedules from the schedule beans.
 */
public class JxScheduleUtils {
    /**
     * Builds a ScheduleTO from the given beans.
     *
     * @param scheduleOnceBean optional; its start time is used only if it lies in the future.
     * @param repeatBean optional; applied only if its isCollapsed value is "false".
     * @return the new schedule, carrying the time zone offsets of Jan 1 and Jul 1 from the web cache.
     */
    static public ScheduleTO createSchedule(JxScheduleOnceBean scheduleOnceBean, JxScheduleRepeatBean repeatBean)  {
        ScheduleTO schedule = new ScheduleTO();
        Date actualStartTime = null;

        if(scheduleOnceBean != null) {
            Date startTime = scheduleOnceBean.getStartTime();
            if(startTime != null) {
                long startTimeInMillis = startTime.getTime();
                long now = Calendar.getInstance().getTimeInMillis();
                // A start time at or before now is dropped, leaving the schedule's start unset.
                if(startTimeInMillis > now) {
                    /** Only start times in the future are kept. */
                    schedule.setStartTime(new Date(startTimeInMillis));
                }
                // Read back from the schedule, so a dropped past time gives null here and falls
                // through to now.
                actualStartTime = schedule.getStartTime();
            }
        }
        if(actualStartTime == null) {
            actualStartTime = Calendar.getInstance().getTime();
        }
        
        if(repeatBean != null && "false".equals(repeatBean.getIsCollapsed())) {
            // This overwrites the caller's bean. The cron time fields are taken from this start,
            // not from the bean's earlier value.
            repeatBean.setStartTime(actualStartTime);

            // The end time is copied only when the repeat has an end. Otherwise the schedule has
            // none.
            if(!repeatBean.getEndsNever()) {
                schedule.setEndTime(new Date(repeatBean.getEndsOnDate()));
            }
            schedule.setUnit(repeatBean.convertScheduleUnit());
            // The cron fields use the helper's time zone, not the server default.
            schedule.setRepeatInterval(repeatBean.convertToCronExpression(JxDateTimeHelper.makeHelper().getTimeZone()));
        }
        // A missing attribute is passed on as null.
        String tzoffsetString_jan1 = (String) JxServlet.getCurrentGlobalJxWebCache().getAttribute("timezoneoffset_jan1");
        schedule.setTzOffsetJan1(tzoffsetString_jan1); //timezone offset JAN. 1

        String tzoffsetString_jul1 = (String) JxServlet.getCurrentGlobalJxWebCache().getAttribute("timezoneoffset_jul1");
        schedule.setTzOffsetJuly1(tzoffsetString_jul1); // timezone offset JULY 1
        return schedule;
    }
}
