package net.jalnero.common.client.model;

import net.jalnero.common.client.model.form.JxDateTimeUIModel;
import net.jalnero.common.client.model.form.JxFieldSetUIModel;

/**
 * A UI model for a schedule-once FieldSet.  This field set ties in to 
 * a {@link JxDateTimeUIModel}, which is collapsed by default and will be 
 * expanded providing the user chooses this option to schedule at some 
 * later time 
 * <p>
 * This class is used by other UI models for creating components related to scheduling jobs.  
 * 
 * @see JxScheduleRepeatUIModel
 */
public class JxScheduleOnceUIModel extends JxFieldSetUIModel {
    
    /** Constant for field set label. */
    public static final String SCHEDULE_LATER_TIME = "Schedule at a later time";
    /** Constant for the date field label. */
    public static final String DATE = "Date and time";
    /** Constant for the model definition name of the date field. */
    public static final String START_TIME = "StartTime";
    
    /**
     * Constructor.
     * 
     * @param modelDefName name of model definition associated with the schedule later field set.
     */
    public JxScheduleOnceUIModel(String modelDefName) {
        // The field set's checkbox label is always SCHEDULE_LATER_TIME; only the model definition
        // name comes from the caller.
        super(modelDefName, SCHEDULE_LATER_TIME);
        
        // The date field is always named StartTime and labelled DATE here, whatever modelDefName
        // is.
        init();
    }
    
    /**
     * Initialize schedule later field set.
     * 
     * @param modelDefName name that should be used for the date field's definition
     * @param fieldLabel the label to be used for the date field
     */
    public void init(String modelDefName, String fieldLabel) {
        getUIModelDef().setDecoration(true);
        putStringProperty("checkboxName", "schedule");
        putBooleanProperty("checkboxToggle", true);
        // Starts collapsed, so the date field stays hidden until the user ticks the "schedule"
        // checkbox.
        putBooleanProperty("collapsed", true);
        putStringProperty("modelDefName", modelDefName);
        
        JxDateTimeUIModel dateField = new JxDateTimeUIModel(modelDefName, fieldLabel);
        dateField.setVType("currentdate");
        
        addChild(dateField);
        
        // Client widget type; JxScheduleRepeatUIModel uses its own "jxschedulerepeat" for its
        // outer set.
        putStringProperty("xtype", "jxscheduleonce");
    }
    
    /**
     * Initialize schedule later field set with StartTime model def name and Date label.
     */
    public void init() {
        init(START_TIME, DATE);
    }
    
    /**
     * Custom checkbox label, but the date field keeps the StartTime name and DATE label.
     */
    public JxScheduleOnceUIModel(String modelDefName, String boxLabel) {
        super(modelDefName, boxLabel);
        init(START_TIME, DATE);
    }
    
    /**
     * Lets a caller rename the date field too; JxScheduleRepeatUIModel uses this for its EndTime
     * field.
     */
    public JxScheduleOnceUIModel(String modelDefName, String boxLabel, String dateModelDefName, String dateLabel) {
        super(modelDefName, boxLabel);
        
        init(dateModelDefName, dateLabel);
    }
}
