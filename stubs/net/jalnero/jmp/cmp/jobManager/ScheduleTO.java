/*
 * Stand-in for the platform's schedule of a job: when it starts (none: now), and how it repeats.
 */
package net.jalnero.jmp.cmp.jobManager;

import java.io.Serializable;
import java.util.Date;

public class ScheduleTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private Date startTime;
    private Date endTime;
    private ScheduleUnit unit;
    private String repeatInterval;
    private String tzOffsetJan1;
    private String tzOffsetJuly1;

    public Date getStartTime() { return startTime; }
    public void setStartTime(Date startTime) { this.startTime = startTime; }
    public Date getEndTime() { return endTime; }
    public void setEndTime(Date endTime) { this.endTime = endTime; }
    public ScheduleUnit getUnit() { return unit; }
    public void setUnit(ScheduleUnit unit) { this.unit = unit; }
    /** The number of units between runs, or for weeks and more the cron expression of the runs. */
    public String getRepeatInterval() { return repeatInterval; }
    public void setRepeatInterval(String repeatInterval) { this.repeatInterval = repeatInterval; }
    public String getTzOffsetJan1() { return tzOffsetJan1; }
    public void setTzOffsetJan1(String tzOffsetJan1) { this.tzOffsetJan1 = tzOffsetJan1; }
    public String getTzOffsetJuly1() { return tzOffsetJuly1; }
    public void setTzOffsetJuly1(String tzOffsetJuly1) { this.tzOffsetJuly1 = tzOffsetJuly1; }
}
