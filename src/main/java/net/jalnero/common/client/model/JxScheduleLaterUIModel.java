/*
 * Panel for choosing a later run time. It holds a collapsed fieldset with a checkbox toggle and a
 * date-time field inside, and its def binds the data to ScheduleTO through JxScheduleLaterBinder.
 * createScheduleTO turns a millisecond string into a ScheduleTO with that start time.
 */
package net.jalnero.common.client.model;

import java.util.Date;

import net.jalnero.common.client.dataStore.JxScheduleLaterBinder;
import net.jalnero.common.client.model.form.JxDateTimeUIModel;
import net.jalnero.common.client.model.form.JxFieldSetUIModel;
import net.jalnero.jmp.cmp.jobManager.ScheduleTO;

public class JxScheduleLaterUIModel extends JxPanelUIModel
{
    public static final String DATE_FIELD = "date";
    /**
     * Used both as the fieldset's name and as its checkbox name.
     */
    public static final String SCHEDULE_CBX = "schedule";
    public static final String SCHEDULE_LATER_TIME = "Schedule at a later time";
    public static final String DATE = "Date and time";

    @Override
    public String getUICategory()
    {
        return getUIModelDef().getStringProperty("category");
    }

    public JxScheduleLaterUIModel(String name)
    {
        super(name);

        putBooleanProperty("border", false);
        
        getUIModelDef().putBindingProperty(ScheduleTO.class, JxScheduleLaterBinder.class);

       
        JxFieldSetUIModel scheduleDetails = new JxFieldSetUIModel(SCHEDULE_CBX, SCHEDULE_LATER_TIME);
        scheduleDetails.putStringProperty("checkboxName", SCHEDULE_CBX);
        scheduleDetails.putBooleanProperty("checkboxToggle", true);
        scheduleDetails.putBooleanProperty("collapsed", true);
        scheduleDetails.putNumberProperty("width", 405);
        scheduleDetails.putNumberProperty("height", 250);
        
        JxDateTimeUIModel dateField = new JxDateTimeUIModel(DATE_FIELD, DATE);
        dateField.setVType("currentdate");
        scheduleDetails.addChild(dateField);
        addChild(scheduleDetails);
    }


    
    public static ScheduleTO createScheduleTO(String dateTime)
    {
    	ScheduleTO schedule = null; 
    	
    	// Null input gives a null ScheduleTO. Any other value must be a decimal count of
    	// milliseconds since the epoch, so "1500" gives a start time 1500 ms after it. Non-numeric
    	// text throws NumberFormatException.
    	if (dateTime != null)
    	{
    		schedule = new ScheduleTO();
    		long scheduleAsLong	= Long.valueOf(dateTime);
    		Date scheduleTime = new Date(scheduleAsLong);
            schedule.setStartTime(scheduleTime);
    	}
    	
    	return schedule;
    }
}
