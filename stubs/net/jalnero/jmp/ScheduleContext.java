/*
 * Stand-in for the platform's call context of a scheduled call.
 */
package net.jalnero.jmp;

import net.jalnero.jmp.cmp.jobManager.ScheduleTO;

public class ScheduleContext extends ApiContext {
    private static final long serialVersionUID = 1L;

    private ScheduleTO schedule;

    public ScheduleTO getSchedule() {
        return schedule;
    }

    public void setSchedule(ScheduleTO schedule) {
        this.schedule = schedule;
    }
}
