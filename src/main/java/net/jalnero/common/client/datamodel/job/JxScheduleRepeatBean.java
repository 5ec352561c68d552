package net.jalnero.common.client.datamodel.job;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import net.jalnero.jmp.cmp.jobManager.ScheduleUnit;

/**
 * A bean that represents a schedule-repeat.
 */
@SuppressWarnings("serial")
public class JxScheduleRepeatBean implements Serializable {

    /**
     * Supported values are:
        <li>Minutes</li>
        <li>Hourly</li>
        <li>Daily</li>
        <li>Weekdays</li>
        <li>Weekends</li>
        <li>Mon_Wed_Fri</li>
        <li>Weekly</li>
        <li>Biweekly</li>
        <li>Monthly</li>
        <li>Yearly</li>
     */
    private String interval = "Minutes";

    /**
     * If the interval is <tt>X</tt>, then run every this many. For instance,
     * if the interval is <tt>Daily</tt> and this value is 3 then run every 3 days
     */
    private int dateSpinner = 1;

    /**
     * True if the repetition ends on <code>endsOnDate</code>.
     */
    private boolean endsOn;

    /**
     * The time in milliseconds at which this schedule stops repeating.
     */
    private long endsOnDate;

    /**
     * A true value means that this repeat action will never
     * end. False value if the repeat action will end on a specific endsOnDate.
     */
    private boolean endsNever;

    /**
     * The checked boxes in the weekly checkboxes at
     * "Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun". The list is a number
     * of checked as follows: Defined<br>
     * Sunday as 1,<br>
     * Monday as 2,<br>
     * Tuesday as 3,<br>
     * Wednesday as 4,<br>
     * Thursday as 5,<br>
     * Friday as 6,<br>
     * Saturday as 7.<br>
     */
    private String dateCheckgrp;

    /**
     * This is the day radio buttons for monthly/yearly. These
     * date options allow a user to choose between one of the following options.
     * <li>Specific day of given month, like every 08/15.
     * <li>Specific week number of a month, like every 2nd Tuesday
     * <li>Last specific day of month, like last Wednesday
     * <li>Last day of month, like last day of month
     *
     * Supported value is
     * <li>1 Specific day of given month,
     * <li>2 Specific week number of a month,
     * <li>3 Last specific day of month,
     * <li>4 Last day of month
     */

    private String dateRadiogrp = "1";

    /**
     * Timestamp of the start of the action. This value can be null. If so,
     * treat it as the current time
     */
    private Date startTime;

    /**
     * The UI checker for if this repeat is collapsed in the UI. The repeat
     * action is only applied when this is "false".
     */
    private String isCollapsed;

    /**
     * Gets interval. If the interval is <tt>X</tt>, then run every <code>dateSpinner</code>
     * of them. For instance,
     * if the interval is <tt>Daily</tt> and <code>dateSpinner</code> is 3 then run every 3 days
     *
     * @return X value
     */
    public String getInterval() {
        return interval;
    }

    /**
     * Supported values are:
        <li>Minutes</li>
        <li>Hourly</li>
        <li>Daily</li>
        <li>Weekdays</li>
        <li>Weekends</li>
        <li>Mon_Wed_Fri</li>
        <li>Weekly</li>
        <li>Biweekly</li>
        <li>Monthly</li>
        <li>Yearly</li>
     * @param interval java.lang.String
     */
    public void setInterval(String interval) {
        this.interval = interval;
    }

    /**
     * Gets the dateSpinner property (int) value.
     *
     * @return The dateSpinner property value.
     * @see #setDateSpinner
     */
    public int getDateSpinner() {
        return dateSpinner;
    }

    /**
     * Sets the dateSpinner property (int) value. See getter for description
     * @param dateSpinner The new value for the property.
     * @see #getDateSpinner
     */
    public void setDateSpinner(int dateSpinner) {
        this.dateSpinner = dateSpinner;
    }

    /**
     * If true, then this repeat action will never end.
     * If false, then <code>endsOn</code> is true
     * and this will end on a certain date.
     *
     * @return true if this repeat will never end.
     */
    public boolean getEndsNever() {
        return endsNever;
    }

    /**
     * Sets a flag of whether this repeat action never ends.
     * @param  select true if this repeat action never ends.
     */
    public void setEndsNever(boolean select) {
        endsNever = select;
        // endsNever and endsOn are always set as opposites here and in setEndsOn, so a setter call
        // never leaves both true.
        endsOn = !select;
    }

    /**
     * Gets whether the end of this repeat action is known or not.
     * Then use <code>getEndsOnDate()</code> to get that date.
     * @return true if this has an end date.
     */
    public boolean getEndsOn() {
        return endsOn;
    }

    /**
     * Sets the property whether this repeat action has an end date or not.
     * @param select whether this repeat action has an end date.
     */
    public void setEndsOn(boolean select) {
        // Mirror of setEndsNever; keeps the two flags opposite.
        endsOn = select;
        endsNever = !select;
    }

    /**
     * Gets the endsOnDate property (long) value. This is only meaningful
     * if <code>getEndsOn</code> is true.
     *
     * @return The endsOnDate property value.
     * @see #setEndsOnDate
     * @see #getEndsOn
     */
    public long getEndsOnDate() {
        return endsOnDate;
    }

    /**
     * Convert end-date in calendar represented in milliseconds to a
     * GregorianCalendar representation.  The value of <code>endsNever</code>
     * is honored in this method, and would return null if <code>endsNever</code>
     * value is true, signifying there is no end time. Always a default time zone
     * is assumed.
     *
     * @return GregorianCalendar representation of this end-date
     */
    public GregorianCalendar convertEndsOnDateToCalendar() {
        // A new bean has both flags false and endsOnDate 0, so it gets a calendar at epoch
        // millisecond 0 rather than null.
        if (endsNever) {
            return null;
        }
        GregorianCalendar result = new GregorianCalendar();
        result.setTimeInMillis(endsOnDate);
        return result;
    }

    /**
     * Convert end-date in calendar represented in milliseconds to a
     * GregorianCalendar representation in the provided time zone.  The
     * value of <code>endsNever</code>
     * is honored in this method, and would return null if <code>endsNever</code>
     * value is true, signifying there is no end time.
     *
     * @return GregorianCalendar representation of this end-date
     */
    public GregorianCalendar convertEndsOnDateToCalendar(TimeZone tz) {
        if (endsNever) {
            return null;
        }
        GregorianCalendar result = new GregorianCalendar(tz);
        result.setTimeInMillis(endsOnDate);
        return result;
    }

    /**
     * Sets the endsOnDate property (Date) value.
     * @param date The new value for the property.
     * @see #getEndsOnDate
     */
    public void setEndsOnDate(Date date) {
        // date must be non-null; it is dereferenced directly.
        setEndsOnDate(date.getTime());
    }

    /**
     * Sets the endsOnDate property (long) value.
     * @param date The new value for the property.
     * @see #getEndsOnDate
     */
    public void setEndsOnDate(long date) {
        // Does not change endsOn or endsNever; callers must set those flags separately.
        endsOnDate = date;
    }

    /**
     * Gets the weekly checkboxes at 
     * "Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun". The list is a number
     * of checked as follows: Defined<br>
     * Sunday as 1,<br>
     * Monday as 2,<br>
     * Tuesday as 3,<br>
     * Wednesday as 4,<br>
     * Thursday as 5,<br>
     * Friday as 6,<br>
     * Saturday as 7.<br>
     *
     * @return The dateCheckgrp property value.
     * @see #setDateCheckgrp
     */
    public String getDateCheckgrp() {
        return dateCheckgrp;
    }

    /**
     * Sets the dateCheckgrp property (String) value.
     * See getter for definition
     *
     * @param dateCheckgrp The new value for the property.
     * @see #getDateCheckgrp
     */
    public void setDateCheckgrp(String dateCheckgrp) {
        this.dateCheckgrp = dateCheckgrp;
    }

    /**
     * Get the day radio buttons for monthly/yearly. These
     * date options allow a user to choose between one of the following options.
     * <li>Specific day of given month, like every 08/15.
     * <li>Specific week number of a month, like every 2nd Tuesday
     * <li>Last specific day of month, like last Wednesday
     * <li>Last day of month, like last day of month
     *
     * Supported value is
     * <li>1 Specific day of given month,
     * <li>2 Specific week number of a month,
     * <li>3 Last specific day of month,
     * <li>4 Last day of month
     * @return The dateRadiogrp property value.
     * @see #setDateRadiogrp
     */
    public String getDateRadiogrp() {
        return dateRadiogrp;
    }

    /**
     * Sets the dateRadiogrp property (String) value.
     * See getter for definition.
     * @param dateRadiogrp The new value for the property.
     * @see #getDateRadiogrp
     */
    public void setDateRadiogrp(String dateRadiogrp) {
        this.dateRadiogrp = dateRadiogrp;
    }

    /**
     * Sets the startTime property (Date) value.
     * <br>
     * This time decides the seconds, minutes and hour at which the schedule runs.
     * A null value means the current time.
     *
     * @see #getStartTime
     * @param startTime The new value for the property.
     */
    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    /**
     * Gets the startTime property (Date) value.
     * <p>
     * This time decides the seconds, minutes and hour at which the schedule runs.
     * A null value means the current time.
     *
     * @see #setStartTime
     * @return The startTime property value.
     */
    public Date getStartTime() {
        return startTime;
    }

    /**
     * Sets the isCollapsed property (String) value.
     * The value can be:
     * <li>"true"
     * <li>"false"
     * <br>
     * See getter for directions on interpretation.
     * @param isCollapsed The new value for the property.
     * @see #getIsCollapsed
     */
    public void setIsCollapsed(String isCollapsed) {
        this.isCollapsed = isCollapsed;
    }

    /**
     * Helper method to consider the way UI passes and fetches values
     * differently.
     * @param isCollapsed
     */
    public void setisCollapsed(String isCollapsed) {
        // Both spellings read and write the same field, so whichever name the UI binds to sees one
        // value.
        setIsCollapsed(isCollapsed);
    }
    
    /**
     * Helper method to consider the way UI passes and fetches values
     * differently.
     * @return the collapse value
     */
    public String getisCollapsed() {
        return getIsCollapsed();
    }


    /**
     * Gets the isCollapsed property (String) value.
     * The value can be:
     * <li>"true"
     * <li>"false"
     * <br>
     * <p>This repeat action is only applied if the value
     * of isCollapsed is "false". Otherwise, this is filtered out.
     * 
     * @see #setIsCollapsed
     * @return The isCollapsed property value.
     */
    public String getIsCollapsed() {
        return isCollapsed;
    }

    /**
     * A helper method to set both endsOnDate and startTime, and set endsOn
     * and endsNever for the right values
     * @param startTime
     * @param endTime
     */
    private void setStartAndEndTime(Date startTime, Date endTime) {
        Date beginTime = startTime;
        
        if(beginTime == null) {
            beginTime = Calendar.getInstance().getTime();
            this.startTime = null;
        } else {
            this.startTime = startTime;
        }
        if(endTime == null) {
            // Reset so no earlier end date survives when the schedule becomes endless.
            endsOnDate = 0;
            setEndsNever(true);
        } else {
            setEndsOn(true);
            // With no start, the end is pushed to at least one minute after now. Example: now
            // 1,000,000 ms and end 1,030,000 ms gives endsOnDate 1,060,000.
            if(startTime == null) {
                //If startTime is missing we need to increase the end time by a min
                //To not have comparison same.
                endsOnDate = Math.max(endTime.getTime(), beginTime.getTime() + 60000);
            } else {
                endsOnDate = endTime.getTime();
            }
        }
    }
    
    /**
     * Basic information of the repeated bean, like: 
     * <li>What is the interval unit: Minute, hour, day, week, month, year
     * <li>How often: every 5 minute, 2 hours, 3 days, 4 weeks, 5 months, 1 year.
     * @param interval java.lang.String
     */
    private void addBasicInfo(String interval, int spinnerValue) {
        this.interval = interval;
        this.dateSpinner = spinnerValue;
    }

    /**
     * Creates a "basic" minute JxScheduleRepeatBean. This is a simple minute action
     * that can start and end
     * @param minutes int
     */
    static public JxScheduleRepeatBean makeMinuteBean(int minutes, Date startTime, Date endTime) {
        // All factories follow the same order: the interval and count first, then the start and
        // end times. Some later steps read startTime.
        JxScheduleRepeatBean bean = new JxScheduleRepeatBean();
        bean.addBasicInfo("Minutes", minutes);
        bean.setStartAndEndTime(startTime, endTime);
        return bean;
    }
    
    /**
     * Creates a "basic" hour JxScheduleRepeatBean. This is a simple hour action
     * that can start and end
     * @param hours int
     */
    static public JxScheduleRepeatBean makeHourBean(int hours, Date startTime, Date endTime) {
        JxScheduleRepeatBean bean = new JxScheduleRepeatBean();
        bean.addBasicInfo("Hourly", hours);
        bean.setStartAndEndTime(startTime, endTime);
        return bean;
    }

    /**
     * Creates a "basic" day JxScheduleRepeatBean. This is a simple day action
     * that can start and end.
     * @param days int
     */
    static public JxScheduleRepeatBean makeDayBean(int days, Date startTime, Date endTime) {
        JxScheduleRepeatBean bean = new JxScheduleRepeatBean();
        bean.addBasicInfo("Daily", days);
        bean.setStartAndEndTime(startTime, endTime);
        return bean;
    }
    
    /**
     * Creates a "basic" week JxScheduleRepeatBean. This is a simple week action
     * that can start and end
     * 
     * @param weeks int
     */
    static public JxScheduleRepeatBean makeWeekBean(int weeks, Date startTime, Date endTime, TimeZone tz, boolean setToday) {
        JxScheduleRepeatBean bean = new JxScheduleRepeatBean();
        bean.addBasicInfo("Weekly", weeks);
        // Must run before convertStartTimeToCalendar, which reads the startTime field set here.
        bean.setStartAndEndTime(startTime, endTime);
        GregorianCalendar cal = bean.convertStartTimeToCalendar(tz);
        if(setToday) {
            // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, which matches the dateCheckgrp
            // numbering. If setToday is false, dateCheckgrp stays null and the caller must set it.
            int day = cal.get(Calendar.DAY_OF_WEEK);
            bean.setDateCheckgrp(Integer.toString(day));  //Add this new checkbox for today
        }
        return bean;
    }
    
    /**
     * Creates a "basic" month JxScheduleRepeatBean. This is a simple month action
     * that can start and end
     * 
     * @param months int
     */
    static public JxScheduleRepeatBean makeMonthBean(int months, int radioChoice, Date startTime, Date endTime, TimeZone tz) {
        JxScheduleRepeatBean bean = new JxScheduleRepeatBean();
        bean.addBasicInfo("Monthly", months);
        bean.setStartAndEndTime(startTime, endTime);
        // Only 1 to 4 are understood by convertToCronExpression. Any other choice makes it return
        // null.
        bean.setDateRadiogrp(Integer.toString(radioChoice));
        return bean;
    }

    /**
     * Creates a "basic" year JxScheduleRepeatBean. This is a simple year action
     * that can start and end
     * 
     * @param years int
     */
    static public JxScheduleRepeatBean makeYearBean(int years, int radioChoice, Date startTime, Date endTime, TimeZone tz) {
        JxScheduleRepeatBean bean = new JxScheduleRepeatBean();
        bean.addBasicInfo("Yearly", years);
        bean.setStartAndEndTime(startTime, endTime);
        bean.setDateRadiogrp(Integer.toString(radioChoice));
        return bean;
    }

    /**
     * Convert start-time in calendar represented in milliseconds to a
     * GregorianCalendar representation in the default time zone. If
     * the time zone is important, use convertStartTimeToCalendar(tz)
     * @return GregorianCalendar representation of this start-time
     */
    public GregorianCalendar convertStartTimeToCalendar() {
        GregorianCalendar result = new GregorianCalendar();
        // With a null startTime each call reads the clock again, so two calls can give different
        // times.
        long timeInMillis = Calendar.getInstance().getTime().getTime();
        if(startTime != null) {
            timeInMillis = startTime.getTime();
        }
        result.setTimeInMillis(timeInMillis);
        return result;
    }

    /**
     * Convert start-time in calendar represented in milliseconds to a
     * GregorianCalendar representation in the provided time zone
     * @return GregorianCalendar representation of this start-time
     */
    public GregorianCalendar convertStartTimeToCalendar(TimeZone tz) {
        GregorianCalendar result = new GregorianCalendar(tz);
        long timeInMillis = Calendar.getInstance().getTime().getTime();
        if(startTime != null) {
            timeInMillis = startTime.getTime();
        }
        result.setTimeInMillis(timeInMillis);
        return result;
    }
    
    /**
     * Convert intervals, like "Minutes, Hourly" to scheduleUnit's minute,
     * hour, etc.
     * @return scheduleUnit Can be null if conversion does not exist
     */
    public ScheduleUnit convertScheduleUnit() {
        // Comparisons are case-sensitive. A null or unlisted interval returns null.
        if("Minutes".equals(interval)) {
            return ScheduleUnit.Minutes;
        } else if("Hourly".equals(interval)) {
            return ScheduleUnit.Hours;
        } else if("Daily".equals(interval)) {
            return ScheduleUnit.Days;
        } else if("Weekly".equals(interval)
        || "Weekdays".equals(interval)
        || "Weekends".equals(interval)
        || "Mon_Wed_Fri".equals(interval)
        || "Biweekly".equals(interval)) {
            // All five week-based intervals map to Weeks. They differ only in dateSpinner and
            // dateCheckgrp within the expression.
            return ScheduleUnit.Weeks;
        } else if("Monthly".equals(interval)) {
            return ScheduleUnit.Months;
        } else if("Yearly".equals(interval)) {
            return ScheduleUnit.Years;
        }
        return null;
    }

    /**
     * Builds the repeat expression for this bean.
     * <li>For Minutes, Hourly and Daily it is just the <code>dateSpinner</code> value.
     * <li>For the weekly intervals it is
     *     <code>dateSpinner:seconds minutes hour ? * dateCheckgrp *</code>.
     * <li>For Monthly and Yearly the day part depends on <code>dateRadiogrp</code>;
     *     the month is "*" for Monthly and the start month for Yearly.
     *
     * The seconds, minutes, hour and day fields are taken from the start time
     * in the given time zone.
     *
     * @param tz the time zone used to read the start time fields
     * @return java.lang.String, or null if the interval or radio choice is unknown
     */
    public String convertToCronExpression(TimeZone tz) {
        
        if(interval == null) {
            return null;
        }
        
        // Every result starts with this count, e.g. dateSpinner 3 gives "3".
        String prefix = Integer.toString(dateSpinner);   //How many intervals between runs

        // Time fields are read in tz, so the same instant can give different hours and days in
        // different zones.
        GregorianCalendar cal = convertStartTimeToCalendar(tz);
        int seconds = cal.get(Calendar.SECOND);
        // Field order is seconds, minutes, hour. A start at 09:05:30 gives "30 5 9".
        String minuteHourFormat = seconds + " " + cal.get(Calendar.MINUTE) + " " + cal.get(Calendar.HOUR_OF_DAY);

        //Multiple times daily
        if("Minutes".equals(interval) || "Hourly".equals(interval) || "Daily".equals(interval)) {
            // No time or day fields are added for these intervals. Example: Daily with dateSpinner
            // 3 returns just "3".
            return prefix;  //If it is daily or less, does not have to worry.
        }
        // Example: dateSpinner 2 with a start at 09:05:30 gives "2:30 5 9".
        prefix = prefix + ":" + minuteHourFormat;
        if("Weekly".equals(interval) || "Weekdays".equals(interval) || "Weekends".equals(interval)
        || "Mon_Wed_Fri".equals(interval)|| "Biweekly".equals(interval)) {
            // dateCheckgrp goes into the day-of-week field as-is. A value of "2" gives "2:30 5 9 ?
            // * 2 *".
            return prefix + " ? * " + dateCheckgrp + " *";
        }
        if("Monthly".equals(interval) || "Yearly".equals(interval)) {
            String monthSymbol = "*";
            //Yearly need to add a month for what month to run on.
            if("Yearly".equals(interval)) {
                // Calendar.MONTH is zero-based, so March (2) becomes "3".
                monthSymbol = Integer.toString(1 + cal.get(Calendar.MONTH));
            }
            
            // dateRadiogrp must not be null here; it defaults to "1".
            if(dateRadiogrp.equals("1")) {
                //Specific day of the month
                return prefix + " " + cal.get(Calendar.DAY_OF_MONTH) + " "  + monthSymbol + " ? *";
            } else if(dateRadiogrp.equals("2")) {
                //Specific weekday number of the month
                return prefix + " ? " + monthSymbol + " " + cal.get(Calendar.DAY_OF_WEEK) + "#" + cal.get(Calendar.DAY_OF_WEEK_IN_MONTH) + " *";
            } else if(dateRadiogrp.equals("3")) {
                //Last specific weekday of the month
                return prefix + " ? " + monthSymbol + " " + cal.get(Calendar.DAY_OF_WEEK) + "L *";
            } else if(dateRadiogrp.equals("4")) {
                //Last day of the month
                return prefix + " L " + monthSymbol + " ? *";
            }
        }
        //Unknown interval or radio choice
        return null;
   }
}
