package net.jalnero.common.client.datamodel.job;

import java.io.Serializable;
import java.util.Date;

/**
 * A bean that represents a schedule-once.
 */
@SuppressWarnings("serial")
public class JxScheduleOnceBean implements Serializable {

    /**
     * Null means no one-time start was chosen, and JxScheduleUtils.createSchedule then starts the
     * schedule at the current time.
     */
    private Date startTime;

    /**
     * Gets the startTime property
     *
     * @return java.util.Date
     */
    public Date getStartTime() {
        return startTime;
    }

    /**
     * Sets the startTime property
     *
     * @param startTime java.util.Date
     */
    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }
}
