package net.jalnero.common.client.model;

import java.util.ArrayList;

import net.jalnero.common.client.model.form.JxComboBoxUIModel;
import net.jalnero.common.client.model.form.JxFieldSetUIModel;
import net.jalnero.common.client.model.form.JxNumberFieldUIModel;
import net.jalnero.common.client.model.form.JxTextFieldUIModel;
import net.jalnero.jmp.exception.JMPRuntimeException;

/**
 * The schedule repeat UI Filed set, a collapsible fieldset checkbox for enabling repeat scheduler.
 * 
 *<p>
 * This class is used by other UI model classes for creating components to dynamically collect scheduling information.
 */
public class JxScheduleRepeatUIModel extends JxFieldSetUIModel {
    /** Constant for repeat field set box label. */
    public static final String REPEAT = "Repeat";
    /** Constant for interval field label, model name. */
    public static final String INTERVAL = "Interval";
    /** Constant for the unit field name. */
    public static final String UNIT = "Unit";
    /** Constant for the end at field label. */
    public static final String DATE = "End at";
    /** Constant for the name of the wrapper field set. */
    public static final String END_TIME_WRAPPER = "EndTimeWrapper";
    /** Constant for the model def name of the end time date field. */
    public static final String END_TIME = "EndTime";
    
    /**
     * Constructor.
     * 
     * @param modelDefName name of data model def associated with this field set.
     */
    public JxScheduleRepeatUIModel(String modelDefName) {
        // Defaults: repeat off (collapsed), unit "Hours", and a numeric interval rather than a
        // cron expression.
        this(modelDefName, false, "Hours");
    }
    
    /**
     * Constructor for JxScheduleRepeat.
     * 
     * @param modelDefName name of data model def associated with this field set.
     * @param defaultRepeat whether to default the repeat setting to true or false
     * @param defaultRepeatUnit repeat unit
     */
    public JxScheduleRepeatUIModel(String modelDefName, boolean defaultRepeat, String defaultRepeatUnit) {
        this(modelDefName, defaultRepeat, defaultRepeatUnit, false);
    }

    /**
     * Constructor for JxScheduleRepeat.
     *
     * @param modelDefName name of data model def associated with this field set.
     * @param defaultRepeat whether to default the repeat setting to true or false
     * @param defaultRepeatUnit repeat unit
     * @param isCron whether the interval is entered as a cron expression instead of a number and unit
     */
    public JxScheduleRepeatUIModel(String modelDefName, boolean defaultRepeat, String defaultRepeatUnit, boolean isCron) {
        super(modelDefName, REPEAT);

        getUIModelDef().setDecoration(true);
        
        putStringProperty("checkboxName", "repeat");
        putBooleanProperty("checkboxToggle", true);
        // Collapsed is the inverse of defaultRepeat, so enabling repeat by default opens the field
        // set.
        putBooleanProperty("collapsed", !defaultRepeat);
        putNumberProperty("width", 980);

        // Both branches submit under the INTERVAL name, so the value is either a cron string or a
        // number used with Unit.
        if (isCron) {
            JxTextFieldUIModel cronField = new JxTextFieldUIModel(INTERVAL, "Cron Expression");
            addChild(cronField);
        } else {
            // The last argument caps the interval at Integer.MAX_VALUE (2147483647).
            JxNumberFieldUIModel numField = new JxNumberFieldUIModel(INTERVAL, "", "1", "1", String.valueOf(Integer.MAX_VALUE));
            addChild(numField);

            // Only "Minutes" and "Hours" have a fixed length in getMillisFromUnit; the other units
            // throw there.
            ArrayList<String> units = new ArrayList<String>();
            units.add("Minutes");
            units.add("Hours");
            units.add("Days");
            units.add("Weeks");
            units.add("Months");
            units.add("Years");

            JxComboBoxUIModel unitField = new JxComboBoxUIModel(UNIT, units, "", "text");
            // Not editable, so only listed units can be chosen; defaultRepeatUnit should match one
            // entry exactly.
            unitField.putBooleanProperty("editable", false);
            unitField.putStringProperty("value", defaultRepeatUnit);
            addChild(unitField);
        }

        // The end time reuses the schedule-once field set, so it has its own checkbox and starts
        // collapsed.
        JxScheduleOnceUIModel scheduleField = new JxScheduleOnceUIModel(END_TIME_WRAPPER, "End Time", END_TIME, "Date and Time");
        scheduleField.putStringProperty("anchor", "100%");
        scheduleField.putNumberProperty("width", 416);
        addChild(scheduleField);
        
        putStringProperty("xtype", "jxschedulerepeat");
    }

    /**
     * A null unit counts as "Hours". Matching is case-sensitive: "Minutes" gives 60 * 1000 = 60000
     * and "Hours" gives 60 * 60 * 1000 = 3600000. Any other unit, including Days to Years, throws,
     * because its length in milliseconds varies.
     */
    public static long getMillisFromUnit(String unit) {
        if (unit == null) {
            unit = "Hours";
        }
        if (unit.equals("Minutes")) return 60000;
        else if (unit.equals("Hours")) return 3600000;
        else throw new JMPRuntimeException("Number of milliseconds for unit " + unit + " isn't static; for example, daylight savings");
    }
}
