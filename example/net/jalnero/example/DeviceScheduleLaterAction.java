/*
 * Backs up a device now or later, keeping only the most recently submitted schedule. The form
 * binds a hidden DeviceId, a "Later" field and an "Every" field to a DeviceSchedule bean.
 * persistsData stores that bean's later schedule in a static field, and loadData turns it into
 * JSON through toJSON, which DeviceScheduleRepeatAction also uses.
 */
package net.jalnero.example;

import net.jalnero.common.client.action.grid.JxFormBuilderAction;
import net.jalnero.common.client.dataStore.JxDateTimeHelper;
import net.jalnero.common.client.model.JxScheduleLaterUIModel;
import net.jalnero.common.client.model.JxScheduleRepeatUIModel;
import net.jalnero.common.client.model.JxUIModel;
import net.jalnero.common.client.model.form.JxFormPanelUIModel;
import net.jalnero.common.client.model.form.JxHiddenUIModel;
import net.jalnero.jmp.cmp.jobManager.ScheduleTO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Schedules a backup of a device, now or at a later time; answers the last schedule on load.
 */
public class DeviceScheduleLaterAction extends JxFormBuilderAction {

    /**
     * Static, so every instance and request shares one schedule and each save overwrites the one
     * before; it stays null until the first save.
     */
    private static ScheduleTO schedule;

    @Override
    protected JxUIModel constructUIModel() {
        JxFormPanelUIModel form = new JxFormPanelUIModel(getUIModelDefRootName(), "Back up device");
        form.addChildren(new JxHiddenUIModel("DeviceId"), new JxScheduleLaterUIModel("Later"), new JxScheduleRepeatUIModel("Every"));
        form.putBindingProperty(DeviceSchedule.class);
        return form;
    }

    @Override
    protected String getUIModelDefRootName() {
        return "DeviceScheduleLater";
    }

    @Override
    protected Object persistsData(Object bean) {
        // Only the "Later" schedule is kept, and returning null means nothing else comes back from
        // the save.
        schedule = ((DeviceSchedule) bean).getLater();
        return null;
    }

    @Override
    public String loadData() {
        return toJSON(schedule);
    }

    /** The schedule, its times in the client's time zone; nothing before a schedule is saved. */
    static String toJSON(ScheduleTO schedule) {
        // Before any save there is no schedule, so the client gets an empty string rather than a
        // JSON object.
        if (schedule == null) {
            return "";
        }
        try {
            JSONObject json = new JSONObject();
            // A missing start time is written as "now" and a missing end time as "never"; set
            // dates go through JxDateTimeHelper, and every value, numbers included, is put as a
            // string.
            json.put("startTime", schedule.getStartTime() == null ? "now" : JxDateTimeHelper.makeHelper().dateToString(schedule.getStartTime()));
            json.put("endTime", schedule.getEndTime() == null ? "never" : JxDateTimeHelper.makeHelper().dateToString(schedule.getEndTime()));
            json.put("unit", String.valueOf(schedule.getUnit()));
            json.put("repeatInterval", String.valueOf(schedule.getRepeatInterval()));
            json.put("tzOffsetJan1", String.valueOf(schedule.getTzOffsetJan1()));
            json.put("tzOffsetJuly1", String.valueOf(schedule.getTzOffsetJuly1()));
            return json.toString();
        } catch (JSONException e) {
            // A JSONException is rethrown unchecked, so loadData needs no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
