/*
 * Supplies English display text for the schedule forms as a fixed key-to-string table: titles and
 * field labels, the name of each repeat interval, the Every label and unit for each interval's
 * spinner, and sentence patterns for the monthly and yearly date choices.
 */
package net.jalnero.common.client.model.job;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle looks keys up in the array returned by getContents; a key absent here falls
 * through to a parent bundle or makes getString throw MissingResourceException.
 */
class MyResources extends ListResourceBundle
{
    @Override
    protected Object[][] getContents()
    {
        // Each row pairs a key with its text; the interval keys map to the same word, except
        // Mon_Wed_Fri, which is shown as Mon/Wed/Fri. The patterns use numbered placeholders in
        // the MessageFormat style; for example, putting 3 into {0} and the Ordinal3 suffix rd into
        // {1} of MonthlyDateRadiogrp1 gives the 3rd of the month.
        return new Object[][]
          {
            { "JxScheduleOnceBean.title", "Schedule at a later time" },
            { "JxScheduleOnceBean.startTime","Start"},

            { "Minutes","Minutes"},
            { "Hourly","Hourly"},
            { "Daily","Daily"},
            { "Weekly","Weekly"},
            { "Weekdays","Weekdays"},
            { "Biweekly","Biweekly"},
            { "Weekends","Weekends"},
            { "Mon_Wed_Fri","Mon/Wed/Fri"},
            { "Monthly","Monthly"},
            { "Yearly","Yearly"},

            { "JxScheduleRepeatBean.title", "Repeat" },
            { "Ends.fieldLabel", "Ends on:" },
            { "EndsNever.boxLabel", "Never" },
            { "EndsOn.boxLabel", " " },
            { "Interval.fieldLabel", "Interval:" },
            
            { "MinutesSpinner.fieldLabel","Every"},
            { "MinutesSpinner.boxLabel","Minutes"},
            { "HourlySpinner.fieldLabel","Every"},
            { "HourlySpinner.boxLabel","Hours"},
            { "DailySpinner.fieldLabel","Every"},
            { "DailySpinner.boxLabel","Days"},
            { "WeeklySpinner.fieldLabel","Every"},
            { "WeeklySpinner.boxLabel","Weeks"},
            { "BiweeklySpinner.fieldLabel","Every"},
            { "BiweeklySpinner.boxLabel","Weeks"},
            { "WeekdaysSpinner.fieldLabel","Every"},
            { "WeekdaysSpinner.boxLabel","Weeks"},
            { "WeekendsSpinner.fieldLabel","Every"},
            { "WeekendsSpinner.boxLabel","Weeks"},
            { "Mon_Wed_FriSpinner.fieldLabel","Every"},
            { "Mon_Wed_FriSpinner.boxLabel","Weeks"},
            { "MonthlySpinner.fieldLabel","Every"},
            { "MonthlySpinner.boxLabel","Months"},
            { "YearlySpinner.fieldLabel","Every"},
            { "YearlySpinner.boxLabel","Years"},


            { "MonthlyDateRadiogrp1.boxLabel", "the {0}{1} of the month." },
            { "MonthlyDateRadiogrp2.boxLabel", "the {0}{1} {2} of the month." },
            { "MonthlyDateRadiogrp3.boxLabel", "the last {0} of the month." },
            { "MonthlyDateRadiogrp4.boxLabel", "the last day of the month." },
            
            { "YearlyDateRadiogrp1.boxLabel", "the {0}{1} of {2}." },
            { "YearlyDateRadiogrp2.boxLabel", "the {0}{1} {2} of {3}." },
            { "YearlyDateRadiogrp3.boxLabel", "the last {0} of {1}." },
            { "YearlyDateRadiogrp4.boxLabel", "the last day of {0}." },

            { "Ordinal1.boxLabel", "st" },
            { "Ordinal2.boxLabel", "nd" },
            { "Ordinal3.boxLabel", "rd" },
            { "Ordinal4.boxLabel", "th" }

};



    }

}
