/*
 * Schedules a repeated device backup from a start time, keeping only the last schedule saved. The
 * form pairs a "StartTime" date field with a repeat section bound to DeviceSchedule. The
 * JxScheduleRepeatUIBuilderInterface methods hand this action to JxScheduleRepeatUIModel's static
 * helpers, which build the partial UI and the save store. saveData turns that store into a bean
 * and passes it to persistsData, which merges the start time with the repeat settings into one
 * ScheduleTO. loadData reuses DeviceScheduleLaterAction's JSON format.
 */
package net.jalnero.example;

import java.util.Date;

import net.jalnero.common.client.action.JxActionEvent;
import net.jalnero.common.client.action.grid.JxFormBuilderAction;
import net.jalnero.common.client.action.job.JxScheduleRepeatUIBuilderInterface;
import net.jalnero.common.client.dataStore.JxReflectionBasedDataStoreBinder;
import net.jalnero.common.client.datamodel.job.JxScheduleOnceBean;
import net.jalnero.common.client.datamodel.job.JxScheduleRepeatBean;
import net.jalnero.common.client.datamodel.job.JxScheduleUtils;
import net.jalnero.common.client.model.JxUIModel;
import net.jalnero.common.client.model.form.JxDateTimeUIModel;
import net.jalnero.common.client.model.form.JxFormPanelUIModel;
import net.jalnero.common.client.model.job.JxScheduleRepeatUIModel;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;
import net.jalnero.jmp.cmp.jobManager.ScheduleTO;

/**
 * Schedules a repeated backup of a device from a start time on; answers the last schedule on load.
 */
public class DeviceScheduleRepeatAction extends JxFormBuilderAction implements JxScheduleRepeatUIBuilderInterface {

    /**
     * Separate from DeviceScheduleLaterAction's field but just as shared: one static schedule for
     * all instances, replaced on each save and null until the first.
     */
    private static ScheduleTO schedule;

    @Override
    protected JxUIModel constructUIModel() {
        JxFormPanelUIModel form = new JxFormPanelUIModel(getUIModelDefRootName(), "Back up device repeatedly");
        JxScheduleRepeatUIModel repeat = new JxScheduleRepeatUIModel(false);
        form.addChildren(new JxDateTimeUIModel("StartTime", "Start:"), repeat);
        // The repeat model is handed to mark after it joins the form, so it is already a child at
        // that point.
        JxScheduleRepeatUIModel.mark(form, repeat);
        form.putBindingProperty(DeviceSchedule.class);
        return form;
    }

    @Override
    protected String getUIModelDefRootName() {
        return "DeviceScheduleRepeat";
    }

    @Override
    public JxUIModelDef getUIModelDef() {
        return super.getUIModelDef();
    }

    @Override
    public JxActionEvent getEvent() {
        return getRequest().getEvent();
    }

    @Override
    public String constructPartialUI(String eventData) {
        // eventData is ignored, and the partial UI always starts from a day-based repeat bean
        // built with the current time.
        return JxScheduleRepeatUIModel.constructPartialUI(this, JxScheduleRepeatBean.makeDayBean(1, new Date(), null));
    }

    @Override
    public void saveData(String data) {
        // The posted data string is not read; the bean comes from the save store that
        // JxScheduleRepeatUIModel builds from this action, and the binder creates it by
        // reflection.
        persistsData(new JxReflectionBasedDataStoreBinder().createBean(JxScheduleRepeatUIModel.createSaveStore(this)));
    }

    @Override
    protected Object persistsData(Object bean) {
        DeviceSchedule given = (DeviceSchedule) bean;
        // The start time goes into a one-time schedule bean, which createSchedule combines with
        // the repeat bean into the single ScheduleTO that is kept.
        JxScheduleOnceBean once = new JxScheduleOnceBean();
        once.setStartTime(given.getStartTime());
        schedule = JxScheduleUtils.createSchedule(once, given.getJxScheduleRepeatBean());
        return null;
    }

    @Override
    public String loadData() {
        // Same output as the "later" action: an empty string before any save, otherwise JSON with
        // "now" and "never" standing in for missing times.
        return DeviceScheduleLaterAction.toJSON(schedule);
    }
}
