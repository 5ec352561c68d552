/*
 * Builds the UI model tree for the repeat part of a job schedule: a titled, collapsible fieldset
 * bound to JxScheduleRepeatBean that holds an interval panel and an empty container for the end
 * options. The constructor creates the fixed parts, which are the interval combo and two empty
 * wrapper containers. Static factories build the content for those wrappers: createIntervalRight
 * builds it from a bean's interval and start time, and createEndsArea builds the end-choice
 * radios. mark can only run on a constructed instance, because it reads the schema paths of both
 * wrappers. Building the partial UI and the save and load stores is delegated to a new
 * JxScheduleRepeatUIModelHelper on each call.
 */
package net.jalnero.common.client.model.job;

import java.text.DateFormatSymbols;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import net.jalnero.common.client.action.job.JxScheduleRepeatUIBuilderInterface;
import net.jalnero.common.client.dataStore.JxDataStore;
import net.jalnero.common.client.dataStore.JxDateTimeHelper;
import net.jalnero.common.client.datamodel.job.JxScheduleRepeatBean;
import net.jalnero.common.client.model.JxCompositeUIModel;
import net.jalnero.common.client.model.JxContainerUIModel;
import net.jalnero.common.client.model.JxPanelUIModel;
import net.jalnero.common.client.model.JxUIModel;
import net.jalnero.common.client.model.form.JxCheckboxUIModel;
import net.jalnero.common.client.model.form.JxComboBoxUIModel;
import net.jalnero.common.client.model.form.JxDateTimeUIModel;
import net.jalnero.common.client.model.form.JxFieldSetUIModel;
import net.jalnero.common.client.model.form.JxFormPanelUIModel;
import net.jalnero.common.client.model.form.JxLabelUIModel;
import net.jalnero.common.client.model.form.JxRadioUIModel;
import net.jalnero.common.client.model.layout.JxTableFormLayout;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;
import net.jalnero.common.client.uiModelDef.JxUIModelProperty;

/**
 * Final fieldset model; both constructors create the same fixed layout, and the dynamic areas come
 * from the static factories below.
 */
public final class JxScheduleRepeatUIModel  extends JxFieldSetUIModel {

    /**
     * Model def name, also used as a resource key prefix, as in "JxScheduleRepeatBean.title".
     */
    public static final String UIMODELDEF_NAME = "JxScheduleRepeatBean";

    /**
     * Interval keys: each is both the value the combo submits and the prefix of resource keys such
     * as "<key>Spinner.fieldLabel".
     */
    public static final String CHOICES_MINIUTES = "Minutes";
    public static final String CHOICE_HOURLY = "Hourly";
    public static final String CHOICE_DAILY = "Daily";
    public static final String CHOICE_WEEKLY = "Weekly";
    public static final String CHOICE_BIWEEKLY = "Biweekly";
    /**
     * Weekdays, Weekends, Mon_Wed_Fri and Biweekly are handled by createIntervalRight, but they
     * are not in CHOICES.
     */
    public static final String CHOICE_WEEKDAYS = "Weekdays";
    public static final String CHOICE_WEEKENDS = "Weekends";
    public static final String CHOICE_MON_WED_FRI = "Mon_Wed_Fri";

    public static final String CHOICE_MONTHLY = "Monthly";
    public static final String CHOICE_YEARLY = "Yearly";

    /**
     * The six combo entries, in display order; the anonymous subclass fills the list once, when
     * the class is initialised.
     */
    public static final ArrayList<String> CHOICES = new ArrayList<String>()
      {{
          add(CHOICES_MINIUTES);
          add(CHOICE_HOURLY);
          add(CHOICE_DAILY);
          add(CHOICE_WEEKLY);
          add(CHOICE_MONTHLY);
          add(CHOICE_YEARLY); 
      }};
      
    /**
     * Argument count for each month/year radio, indexed by radio number minus one: 1 takes day and
     * ordinal (2), 2 takes day, ordinal and weekday (3), 3 takes weekday (1), and 4 takes none
     * (0).
     */
    public static final int[] argsInMonthChooser = new int[] { 2, 3, 1, 0};
    
    /**
     * Shared by all instances and the static factories; every label text comes from it by key.
     */
    static MyResources myResources = new MyResources();

    /**
     * Set by createInterval during construction; stays an empty fit-layout container whose schema
     * path mark publishes.
     */
    private JxContainerUIModel swapOnAreaRightWrapper;
    /**
     * Set in the constructor; empty when built, and its schema path is also published by mark.
     */
    private JxContainerUIModel endsContainerWrapper;

    private static final String CSS_PREFIX = "jx-jxschedulerepeat01-";    
    
    /**
     * Defaults to a collapsed fieldset.
     */
    public JxScheduleRepeatUIModel() {
      this(true);
    }
    
    public JxScheduleRepeatUIModel(boolean isInitialCollapsed) {
        super(UIMODELDEF_NAME);

        // This xtype selects the client component; the same name follows CSS_PREFIX in the style
        // classes.
        putStringProperty("xtype", "jxschedulerepeat01");

        putStringProperty("title", myResources.getString(UIMODELDEF_NAME + ".title"));

        // Removes the border of the fieldset.
        putStringProperty("style", "border: medium none;");

        includeCheckBox(isInitialCollapsed, true, "repeat");
        

        // Binds the form fields to the bean class so field names map onto its properties.
        putBindingProperty(JxScheduleRepeatBean.class);

        //
        // Add the interval panel.
        //

        createInterval();
       
        // The margin keeps the ends area apart from the interval panel above it.
        endsContainerWrapper = createSwapContainer("EndsContainerWrapper");
        endsContainerWrapper.putStringProperty("layout", "form");
        endsContainerWrapper.putStringProperty("style", "margin-top:25px;");
        addChild(endsContainerWrapper);
    }
    
    /**
     * Builds the end choice as one radio group whose children run radio, label, radio, date; with
     * the two-column widths, each radio sits in the narrow column and its label or date field in
     * the wide one. The selection argument does not affect the result.
     */
    public static JxCompositeUIModel createEndsArea(JxScheduleRepeatBean selection) {

        // Ends radio group
        JxCompositeUIModel endsRadioGroup = new JxCompositeUIModel() {
          @Override
          protected void initComponent() {
            // The name drives both the label key "Ends.fieldLabel" and the CSS class
            // "jx-jxschedulerepeat01-Ends".
            this.modelDefName = "Ends";
            this.getUIModelDef().putStringProperty("xtype", "jxradiogroup");
            this.putStringProperty("fieldLabel", JxScheduleRepeatUIModel.myResources.getString(modelDefName + ".fieldLabel"));              
            this.putUnquotedStringProperty("columns", "[25, 350]");
            this.putStringProperty("labelSeparator", "");
            this.putStringProperty("cls", CSS_PREFIX + modelDefName);            
            this.getUIModelDef().setDecoration(true);
          }

          @Override
          protected JxUIModelDef createUIModelDef() {
            return JxUIModelDef.createChild(this.modelDefName, false, null);
          }

          @Override
          public String getUICategory() {
            return "form";
          }
        };
       
        // EndsNever radio
        JxRadioUIModel endsNeverField = new JxRadioUIModel("EndsNever");
        // Both radios share the name "Ends", so only one can be checked; inputValue tells which
        // one was chosen.
        endsNeverField.putStringProperty("name", "Ends");
        endsNeverField.putStringProperty("labelSeparator", "");
        endsNeverField.putStringProperty("inputValue", "EndsNever");
        endsRadioGroup.addChild(endsNeverField);

        JxLabelUIModel endsNeverLabel = new JxLabelUIModel("EndsNeverLabel", myResources.getString("EndsNever.boxLabel")); 
        endsRadioGroup.addChild(endsNeverLabel);       

        // EndsOn radio
        JxRadioUIModel endsOnField = new JxRadioUIModel("EndsOn");
        endsOnField.putStringProperty("labelSeparator", "");
        endsOnField.putStringProperty("name", "Ends");
        endsOnField.putStringProperty("inputValue", "EndsOn");
        endsRadioGroup.addChild(endsOnField);

        // Date Field for "EndsOn"
        JxDateTimeUIModel dateField = new JxDateTimeUIModel("EndsOnDate", "");
        // The date field has no label of its own; the EndsOn radio beside it serves as its label.
        dateField.putBooleanProperty("hideLabel", true);

        dateField.setVType("currentdate");

        dateField.putStringProperty("labelSeparator", "");

        dateField.putNumberProperty("width", 225);
        
        endsRadioGroup.addChild(dateField);
        
        return endsRadioGroup;
    }
    
     /**
      * Builds the right half of the interval panel for the bean's interval. It lays out a label
      * and spinner row, a spacer, a weekday checkbox group and a month/year radio group. All
      * widgets are always created; the interval decides which are enabled and shown.
      */
     public static JxPanelUIModel createIntervalRight(JxScheduleRepeatBean bean) {

         // If the interval is null or unknown, every equals test below is false, so all groups
         // stay hidden; the resource keys then start with "null".
         String selection = bean.getInterval();
         
        // The right side of the interval panel: the "Every" label and spinner,
        // plus the checkbox group / radio group shown for the selected interval.

        final JxPanelUIModel swapOnAreaRight;

        swapOnAreaRight = new JxPanelUIModel("IntervalRight");

        swapOnAreaRight.getUIModelDef().setDecoration(true);

        swapOnAreaRight.putStringProperty("layout", "table");
        // Two columns at 20% and 80%, so the "Every" label and the spinner share a row.
        JxTableFormLayout tableLayout = new JxTableFormLayout(swapOnAreaRight);
        ArrayList<String> colWidth  = new ArrayList<String>();
        colWidth.add("0.2");
        colWidth.add("0.8");
        tableLayout.setColumnNWidth(swapOnAreaRight,2,colWidth);

         //
        //Add the widgets in the following code
        //

        JxLabelUIModel spinnerFieldLabel = new JxLabelUIModel("SpinnerEvery", myResources.getString(selection + "Spinner.fieldLabel"));
        swapOnAreaRight.addChild(spinnerFieldLabel);

        JxUIModel spinner = createSpinner("DateSpinner", null, myResources.getString(selection + "Spinner.boxLabel"));
        spinner.putNumberProperty("width", 75);
        swapOnAreaRight.addChild(spinner);
        // The spinner starts disabled and hidden, and both flags are removed only for the ten
        // known interval keys.
        Boolean disabled = true;
        spinner.putBooleanProperty("disabled", disabled);
        spinner.putBooleanProperty("hidden", disabled);
        if ((CHOICES_MINIUTES.equals(selection)) || (CHOICE_HOURLY.equals(selection)) || (CHOICE_DAILY.equals(selection))|| (CHOICE_WEEKLY.equals(selection)) || (CHOICE_WEEKDAYS.equals(selection))|| (CHOICE_BIWEEKLY.equals(selection))|| (CHOICE_WEEKENDS.equals(selection))|| (CHOICE_MON_WED_FRI.equals(selection)) || (CHOICE_MONTHLY.equals(selection)) || (CHOICE_YEARLY.equals(selection))) {
          spinner.removeProperty("disabled");
          spinner.removeProperty("hidden");
        }
        
        
        // AddSwapRightSpacer
        JxUIModel addSwapRightSpacer = JxScheduleRepeatUIModel.createSpacer("AddSwapRightSpacer", 200, 10);
        // Spanning both columns keeps the spacer on its own row.
        addSwapRightSpacer.putNumberProperty("colspan", 2);
        swapOnAreaRight.addChild(addSwapRightSpacer);

        //Date Checkbox Group
        boolean enableChkUIgrp = false;                //disabled and hidden property of checkbox group

        //Default time values for weekly
        if ((CHOICE_WEEKLY.equals(selection)) || (CHOICE_WEEKDAYS.equals(selection)) || (CHOICE_WEEKENDS.equals(selection)) || (CHOICE_MON_WED_FRI.equals(selection)) || (CHOICE_BIWEEKLY.equals(selection))) {
            enableChkUIgrp = true;
        }
        // Use GregorianCalendar to set checkbox dates for weekly/bi-weekly
        GregorianCalendar cal = bean.convertStartTimeToCalendar();

        int startDay = cal.get(GregorianCalendar.DAY_OF_WEEK);

        String chkUIgrpName = "DateCheckgrp";

        JxCompositeUIModel chkGrp = createCheckboxGroup(chkUIgrpName, 4);
        chkGrp.putNumberProperty("width", 225);
        chkGrp.putNumberProperty("colspan", 2);
        // Enabled only for Weekly, Biweekly, Weekdays, Weekends and Mon_Wed_Fri.
        Boolean disableChkGrp = !enableChkUIgrp;
        chkGrp.putBooleanProperty("disabled", disableChkGrp);
        chkGrp.putBooleanProperty("hidden", disableChkGrp);

        // The array has an empty entry at index 0; entries 1 to 7 are Sunday to Saturday, matching
        // Calendar.DAY_OF_WEEK, so the loop index doubles as the day number.
        String[] wkdays = new DateFormatSymbols().getShortWeekdays();
        for (int wkdayIndx = 1; wkdayIndx < wkdays.length; wkdayIndx++) {
            String wkday = wkdays[wkdayIndx];
            boolean defaultDay = false;

            // Weekly and Biweekly check only the start weekday; for example, a start on a
            // Wednesday (4) checks only box 4.
            if ((CHOICE_WEEKLY.equals(selection)) || (CHOICE_BIWEEKLY.equals(selection))) {
                defaultDay = (wkdayIndx == startDay);
            } else if (CHOICE_WEEKDAYS.equals(selection)) {
                defaultDay = ((wkdayIndx == 2) || (wkdayIndx == 3) || (wkdayIndx == 4) || (wkdayIndx == 5) || (wkdayIndx == 6));          //Monday-Friday
            } else if (CHOICE_WEEKENDS.equals(selection)) {
                defaultDay = ((wkdayIndx == 7) || (wkdayIndx == 1));       //Sunday/Saturday
            } else if (CHOICE_MON_WED_FRI.equals(selection)) {
                defaultDay = ((wkdayIndx == 2) || (wkdayIndx == 4) || (wkdayIndx == 6));   //Monday, Weds, Friday
            }

            // Box names run DateCheckgrp1 to DateCheckgrp7, all submitted under "DateCheckgrp"
            // with the day number as value.
            JxCheckboxUIModel wkdayField = new JxCheckboxUIModel(chkUIgrpName + wkdayIndx, defaultDay);
            wkdayField.putStringProperty("boxLabel", wkday);
            wkdayField.putStringProperty("name", "DateCheckgrp");
            wkdayField.putStringProperty("inputValue", Integer.toString(wkdayIndx));
            
            chkGrp.addChild(wkdayField);

            // A default-checked box is disabled, so the start day or preset days cannot be
            // unchecked; when the group is off, every box is disabled.
            wkdayField.putBooleanProperty("disabled", !enableChkUIgrp || defaultDay);
            wkdayField.putBooleanProperty("hidden", !enableChkUIgrp);
        }

        swapOnAreaRight.addChild(chkGrp);

        //Date Radio Group  --> 1st Monday Monthly/Yearly
        boolean enableRadioUIgrp = false;
        // The radio group applies only to Monthly and Yearly.
        if (CHOICE_MONTHLY.equals(selection) || CHOICE_YEARLY.equals(selection)) {
            enableRadioUIgrp = true;
        }

        String radioUIgrpName = "DateRadiogrp";

        JxCompositeUIModel radioGrp = createRadioGroup(radioUIgrpName);
        radioGrp.getUIModelDef().setDecoration(false);
        radioGrp.putNumberProperty("colspan", 2);
        swapOnAreaRight.addChild(radioGrp);
        radioGrp.putBooleanProperty("disabled", !enableRadioUIgrp);
        radioGrp.putBooleanProperty("hidden", !enableRadioUIgrp);

        //Default Date/Time values for Monthly/Yearly
        
        final TimeZone timeZone = JxDateTimeHelper.makeHelper().getTimeZone();
        // Day, weekday position, weekday name and month name are all taken in the helper's time
        // zone.
        GregorianCalendar calendar = bean.convertStartTimeToCalendar(timeZone);

        int dayOfMonth = calendar.get(GregorianCalendar.DAY_OF_MONTH);
        int dayOfWeekInMonth = calendar.get(GregorianCalendar.DAY_OF_WEEK_IN_MONTH);
        int dayOfWeek = calendar.get(GregorianCalendar.DAY_OF_WEEK);
        String dayOfWeekString = new DateFormatSymbols().getWeekdays()[dayOfWeek];
        // getMonths is indexed 0 to 11, matching Calendar.MONTH.
        String monthString = new DateFormatSymbols().getMonths()[calendar.get(GregorianCalendar.MONTH)];

        // check to see if this week/day is the last in the month
        long currentTime  = calendar.getTimeInMillis();
        // If the next day's day-of-month is smaller, the date wrapped into the next month; for
        // example, day 30 of a 30-day month becomes day 1, and 1 < 30.
        calendar.add(GregorianCalendar.DATE, 1);
        int oneDayFromNow = calendar.get(GregorianCalendar.DAY_OF_MONTH);
        boolean isLastDayOfMonth = oneDayFromNow < dayOfMonth;
        // add changes the calendar, so it is reset before the next test and again afterwards.
        calendar.setTimeInMillis(currentTime);
        // Adding one to DAY_OF_WEEK_IN_MONTH moves a week ahead; if the week number drops, as from
        // week 4 on the 25th of a 30-day month to week 1 on the 2nd, this is the last such weekday
        // of the month.
        calendar.add(GregorianCalendar.DAY_OF_WEEK_IN_MONTH, 1);
        int oneWeekFromNow  = calendar.get(GregorianCalendar.DAY_OF_WEEK_IN_MONTH);
        boolean isLastWeekOfMonth = oneWeekFromNow < dayOfWeekInMonth;
        calendar.setTimeInMillis(currentTime);

        
        // Radios 1 to 4 mean day of month, nth weekday, last weekday and last day; 3 and 4 are
        // created only when the start date fits.
        for (int indx = 1; indx < 5; indx++) {

            // Skip the last week radio selection if it's not last week of the month
            if (indx == 3 && !isLastWeekOfMonth) {
                continue;
            }

            // Skip the last day radio selection if it's not last day of the month
            if (indx == 4 && !isLastDayOfMonth) {
                continue;
            }

            JxRadioUIModel indexedRadio = new JxRadioUIModel(radioUIgrpName + indx);
            indexedRadio.putBooleanProperty("hideLabel", true);
            indexedRadio.putStringProperty("name", "DateRadiogrp");
            indexedRadio.putStringProperty("labelSeparator", "");
            indexedRadio.putStringProperty("inputValue", Integer.toString(indx));

            // Stays null unless the interval is Monthly or Yearly, when the radios are hidden
            // anyway.
            String stmt = null;

            if (CHOICE_MONTHLY.equals(selection) || CHOICE_YEARLY.equals(selection)) {

                // Key such as "Monthly" plus the radio's model def name plus ".boxLabel", so each
                // interval and radio has its own pattern.
                String resIndx = selection + indexedRadio.getUIModelDef().getName() + ".boxLabel";
                String formatStr = myResources.getString(resIndx);

                // some parameters
                int dayArg = 0;
                String ordinalArg = null;
                // Only radios 1 and 2 show a number: radio 1 uses the day of month, radio 2 the
                // weekday's position; the ordinal suffix is looked up by the key JxNumberFormat
                // returns.
                if (indx < 3) {
                    dayArg = (indx == 1 ? dayOfMonth : dayOfWeekInMonth);
                    ordinalArg = myResources.getString(new JxNumberFormat().getOrdinal(dayArg));
                }

                // Construct the message parameters
                int argCount = argsInMonthChooser[indx - 1];

                // The message translation need to take a "month" parameter in yearly case (even indx >= 3)
                if (CHOICE_YEARLY.equals(selection)) {
                    // For example, Yearly radio 2 takes 3 + 1 = 4 arguments: day, ordinal, weekday
                    // name and month name.
                    argCount++;
                }

                Object[] args = new Object[argCount];

                // Arguments are filled in placeholder order, with the month always last, so each
                // pattern must number its placeholders to match.
                int argIndex = 0;
                if (indx == 1 || indx == 2) {
                    args[argIndex++] = dayArg;
                    args[argIndex++] = ordinalArg;
                }
                if (indx == 2 || indx == 3) {
                    args[argIndex++] = dayOfWeekString;
                }

                if (CHOICE_YEARLY.equals(selection)) {
                    args[argIndex++] = monthString;
                }

                stmt = new MessageFormat(formatStr).format(args);
            }

            // The label is set before the radio is added, and each radio is enabled or hidden
            // together with its group.
            indexedRadio.putStringProperty("boxLabel", stmt);

            radioGrp.addChild(indexedRadio);
            indexedRadio.putBooleanProperty("disabled", !enableRadioUIgrp);
            indexedRadio.putBooleanProperty("hidden", !enableRadioUIgrp);
        }

        return swapOnAreaRight;
    }      

    public static String constructPartialUI (JxScheduleRepeatUIBuilderInterface builder, JxScheduleRepeatBean defaultBean) {
        // A new helper is built for each call, so no state is kept between the three delegating
        // methods.
        return new JxScheduleRepeatUIModelHelper(builder).constructPartialUI(defaultBean);
    }
    
    public static JxDataStore createSaveStore (JxScheduleRepeatUIBuilderInterface builder) {
        return new JxScheduleRepeatUIModelHelper(builder).createSaveStore();
    }

    public static JxDataStore createLoadStore(JxScheduleRepeatUIBuilderInterface builder, Object bean) {        
        return new JxScheduleRepeatUIModelHelper(builder).createLoadStore(bean);
    }

    /**
     *  Put some information to the mainUIModel so that when interecting with internal components of the 
     *  ScheduleRepeat UIModel, the mainUIModel can be found generically.
     */
    public static void mark(JxFormPanelUIModel mainUIModel,  JxScheduleRepeatUIModel repeatModel) {
      // Needs a constructed repeatModel, since both wrapper fields are set only in its
      // constructor; the three keys hold the schema paths of the model, the ends wrapper and the
      // right-hand wrapper.
      mainUIModel.putStringProperty("jxsrepeatloc", repeatModel.getUIModelDef().getSchemaPath());
      mainUIModel.putStringProperty("jxsrepeatloc_ends", repeatModel.endsContainerWrapper.getUIModelDef().getSchemaPath());
      mainUIModel.putStringProperty("jxsrepeatloc_arearight", repeatModel.swapOnAreaRightWrapper.getUIModelDef().getSchemaPath());

    }           

    /**
     *  Builds the interval panel: the interval combo on the left and an
     *  empty wrapper on the right that holds the area for the selected interval.
     */
    private void createInterval() {
        // Interval panel to hold Interval (left side)  Combo and the dynamic right side area data
        final JxPanelUIModel swapOutArea = new JxPanelUIModel("IntervalPanel");
        // Column layout puts the fixed-width left panel and the right wrapper side by side.
        swapOutArea.getUIModelDef().setDecoration(true);
        swapOutArea.putStringProperty("layout", "column");

        //MUST ADD to the overall repeat 
        addChild(swapOutArea);
      
        // The top portion of the left side including "Interval" and the combo
        final JxPanelUIModel swapOnAreaLeft = new JxPanelUIModel("IntervalPanelLeft");

        swapOnAreaLeft.getUIModelDef().setDecoration(true);
         swapOnAreaLeft.putStringProperty("layout", "form");

        swapOnAreaLeft.putNumberProperty("width", 260);

        // MUST ADD
        swapOutArea.addChild(swapOnAreaLeft);
        
        //
        // Interval combo
        //
        
        ArrayList<String> comboChoices = new ArrayList<String>();
        // Each entry is the choice key and its localised label joined by a comma and a space, as
        // in "Daily, " plus the "Daily" resource text.
        for (String choice : CHOICES) {
          comboChoices.add(choice + ", " + myResources.getString(choice));
        }
       
        final JxComboBoxUIModel combo = new JxComboBoxUIModel("Interval", comboChoices , myResources.getString("Interval.fieldLabel"), "text");
        // Gives "jx-jxschedulerepeat01-Interval" as the style class.
        combo.putStringProperty("cls", CSS_PREFIX + combo.getUIModelDef().getName());         
        combo.putStringProperty("labelSeparator", "");          
        combo.putNumberProperty("width", 120);
        
        swapOnAreaLeft.addChild(combo);


        //
        // The right side of the interval panel
        // All of these widgets may or may not appear
        //

        swapOnAreaRightWrapper = createSwapContainer("IntervalPanelRightWrapper");

        // Fixed size, so the panel layout stays the same whatever content is swapped in.
        swapOnAreaRightWrapper.putNumberProperty("width", 320);
        swapOnAreaRightWrapper.putNumberProperty("height", 100);

        // MUST ADD
        swapOutArea.addChild(swapOnAreaRightWrapper);
        System.out.println();
    }

    /**
     * Makes an empty fit-layout container whose style class is the prefix plus its name, as in
     * "jx-jxschedulerepeat01-EndsContainerWrapper".
     */
    private static JxContainerUIModel createSwapContainer(String uiModelDefName) {
        final JxContainerUIModel innerPanelUIModel;

        innerPanelUIModel = new JxContainerUIModel(uiModelDefName);

        innerPanelUIModel.getUIModelDef().setDecoration(true);

        innerPanelUIModel.putStringProperty("layout", "fit");

        innerPanelUIModel.putStringProperty("cls", CSS_PREFIX + uiModelDefName);
        return innerPanelUIModel;
    }

    /**
     * Uses the default size of 200 by 25.
     */
    public static JxUIModel createSpacer(final String mName) {
      return createSpacer(mName, 200, 25);
    }
    
    /**
     * Spacer model; its model def name is set in initComponent from the given name.
     */
    public static JxUIModel createSpacer(final String mName, final int width, final int height) {
        return new JxUIModel() {
            @Override
            protected void initComponent() {
                this.modelDefName = mName;
                this.putStringProperty("xtype", "spacer");
                this.putNumberProperty("width", width);                 
                this.putNumberProperty("height", height);                               
            }

            @Override
            public String getUICategory() {
              return "base";          
            }
        };
    }    
    
    /**
     * The spinner accepts 1 up to Long.MAX_VALUE; a null fieldLabel hides the label, as in
     * createIntervalRight, where the "Every" text is a separate label.
     */
    private static JxUIModel createSpinner(final String mName, final String fieldLabel, final String boxLabel) {
        return new JxUIModel() {
            @Override
            protected void initComponent() {
                this.modelDefName = mName;
                this.putStringProperty("xtype", "jxnumberspinnerfield");
                
                if (fieldLabel != null) {
                  this.putStringProperty("fieldLabel", fieldLabel);
                } else {
                  this.putBooleanProperty("hideLabel", true);
                }
                
                this.putStringProperty("boxLabel", boxLabel);
                this.putStringProperty("labelSeparator", "");
                this.putNumberProperty("minValue", 1);
                this.putNumberProperty("maxValue", Long.MAX_VALUE);
            }

            @Override
            public String getUICategory() {
                return "form";
            }
        };
    }


    /**
     * Seven weekday boxes in 4 columns give two rows; the child model def is created without
     * decoration.
     */
    private static JxCompositeUIModel createCheckboxGroup(final String n_name, final int columns) {
            JxCompositeUIModel checkboxGrp = new JxCompositeUIModel() {
          @Override
          protected void initComponent() {
            this.modelDefName = n_name;
            this.putStringProperty("xtype", "jxcheckboxgroup");            
            // Column count comes from the caller; createIntervalRight passes 4.
            this.putNumberProperty("columns", columns);
            this.putBooleanProperty("hideLabel", true);
            this.putStringProperty("style", "border:0px");
            this.putStringProperty("cls", "");
          }
    
          @Override
          protected JxUIModelDef createUIModelDef() {
            
            JxUIModelDef mainUIModelDef = JxUIModelDef.createChild(this.modelDefName, false, null);
            return mainUIModelDef;
          }
          
          @Override
          public String getUICategory() {
              return "form";
          }          
        };              
                
        return checkboxGrp;
    }

    /**
     * Group for the month/year radios; createIntervalRight then turns its decoration off again.
     */
    private static JxCompositeUIModel createRadioGroup(String n_name) {
        JxCompositeUIModel radioGrp= new JxCompositeUIModel() {
          @Override
          protected void initComponent() {
            this.modelDefName = n_name;
            // The xtype is set on the model def here, not as a plain model property.
            this.getUIModelDef().putStringProperty("xtype", "jxradiogroup");  
            this.putBooleanProperty("hideLabel", true);
            this.putStringProperty("labelSeparator", "");              
            this.getUIModelDef().setDecoration(true);            
          }
    
          @Override
          protected JxUIModelDef createUIModelDef() {
            
            JxUIModelDef mainUIModelDef = JxUIModelDef.createChild(this.modelDefName, false, null);
            return mainUIModelDef;
          }
          
          @Override
          public String getUICategory() {
              return "form";
          }          
        };              
                
        return radioGrp;
    }


    /**
     * Sets a style map on the model with a 2px solid red border and returns the same map so the
     * caller can change entries.
     */
    private static Map<String, JxUIModelProperty> createStyleProperty(JxUIModel model) {
        // Create the style property;
        Map<String, JxUIModelProperty> map = new HashMap<String, JxUIModelProperty> ();
        map.put("borderColor", JxUIModelProperty.createStringProperty("borderColor", "red", null, false));        
        map.put("borderStyle", JxUIModelProperty.createStringProperty("borderStyle", "solid",  null, false));        
        map.put("borderWidth", JxUIModelProperty.createStringProperty("borderWidth", "2px",  null, false));        

        JxUIModelProperty styleProps = JxUIModelProperty.createMapProperty("style",  map, null, false);
        model.putProperty(styleProps);
        return map;
    }
}
