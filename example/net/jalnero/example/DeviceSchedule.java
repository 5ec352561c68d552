/*
 * Holds when an action is to run on one device, as a serializable bean: the device's id, a
 * ScheduleTO for a later run, a start time and a repeat bean, each with a getter and setter.
 */
package net.jalnero.example;

import java.io.Serializable;
import java.util.Date;

import net.jalnero.common.client.datamodel.job.JxScheduleRepeatBean;
import net.jalnero.jmp.cmp.jobManager.ScheduleTO;

/**
 * When to run an action on a device: later, or from a start time on, repeatedly.
 */
public class DeviceSchedule implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The same string id as Device.getId.
     */
    private String deviceId;
    private ScheduleTO later;
    /**
     * Kept alongside the repeat bean, which holds how the run repeats from this start time.
     */
    private Date startTime;
    private JxScheduleRepeatBean jxScheduleRepeatBean;

    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public ScheduleTO getLater() { return later; }
    public void setLater(ScheduleTO later) { this.later = later; }
    public Date getStartTime() { return startTime; }
    public void setStartTime(Date startTime) { this.startTime = startTime; }
    public JxScheduleRepeatBean getJxScheduleRepeatBean() { return jxScheduleRepeatBean; }
    public void setJxScheduleRepeatBean(JxScheduleRepeatBean jxScheduleRepeatBean) { this.jxScheduleRepeatBean = jxScheduleRepeatBean; }
}
