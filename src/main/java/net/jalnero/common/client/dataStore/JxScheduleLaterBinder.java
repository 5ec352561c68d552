package net.jalnero.common.client.dataStore;

import java.util.Date;

import net.jalnero.common.client.uiModelDef.JxUIModelDef;
import net.jalnero.jmp.cmp.jobManager.ScheduleTO;

/**
 * JxScheduleLaterBinder is a helper class attached to schedule dataStores.
 * It is used to set the startTime on a ScheduleTO object from the "schedule" child dataStore.
 */
public class JxScheduleLaterBinder extends JxDataStoreBinder {

    /**
     * You cannot create the bean from this, just populate it.
     */
    @Override
    public Object createBean(JxDataStore dataStore) {
        // Returns null, so a parent setter is never called with a bean from this binder.
        return null;
    }

    /**
     * If the dataStore is null, has no "schedule" child or cannot be parsed,
     * the start time is cleared.
     *
     * @param parentDataStore The schedulerLater dataStore
     * @param bean its a ScheduleTO
     */
    public void populateBean(JxDataStore parentDataStore, Object bean) {
        // Any bean other than a ScheduleTO is left untouched.
        if (!(bean instanceof ScheduleTO)) {
            return;
        }

        ScheduleTO schedule = (ScheduleTO)bean;

        // A null store or a non-string "date" fails inside this try and clears the start time.
        try {
            JxDataStore schedStore = parentDataStore.getChild("schedule");
            if(schedStore != null) {
                String dateTime = (String)schedStore.getValue("date");
                // A "schedule" child without a date leaves the existing start time unchanged.
                if(dateTime != null) {
                    // This is in millis, we have to use a long
                    long scheduleAsLong = Long.valueOf(dateTime);
                    schedule.setStartTime(new Date(scheduleAsLong));
                }
            } else {
                schedule.setStartTime(null);
            }
        } catch (Exception ex) {
            schedule.setStartTime(null);
        }
    }

    /**
     * Returns null for a null string. An unparsable string throws NumberFormatException to the
     * caller.
     */
    public static ScheduleTO createScheduleTO(String dateTime) {
        ScheduleTO schedule = null;

        if(dateTime != null) {
            schedule = new ScheduleTO();
            long scheduleAsLong = Long.valueOf(dateTime);
            Date scheduleTime = new Date(scheduleAsLong);
            schedule.setStartTime(scheduleTime);
        }
        return schedule;
    }

    @Override
    public JxDataStore createStore(Object bean, JxUIModelDef attr, JxDataStore parentDataStore) {
        return null;
    }

}
