/*
 * Stand-in for the platform's client time-zone helper: the client's zone and locale, from what the
 * browser sends (its offsets on January 1 and July 1 as JavaScript's getTimezoneOffset() minutes,
 * its zone names and its locale).
 */
package net.jalnero.jmp.cmp.jobManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeZoneLocaleHelper {

    private final TimeZone timeZone;
    private final Locale locale;

    public TimeZoneLocaleHelper(String offsetJan1, String zoneJan1, String offsetJul1, String zoneJul1, String locale) {
        TimeZone zone = null;
        try {
            zone = TimeZoneLocaleStaticData.getTimeZone(toNiceOffset(offsetJan1), toNiceOffset(offsetJul1));
        } catch (RuntimeException e) {
            // no usable offsets
        }
        this.timeZone = zone != null ? zone : (zoneJan1 != null ? TimeZone.getTimeZone(zoneJan1) : TimeZone.getDefault());
        this.locale = locale != null ? Locale.forLanguageTag(locale.replace('_', '-')) : Locale.getDefault();
    }

    private static String toNiceOffset(String jsOffsetMinutes) {
        return TimeZoneLocaleStaticData.niceOffset(-Integer.parseInt(jsOffsetMinutes.trim()) * 60000);
    }

    public TimeZone getTimeZone() {
        return timeZone;
    }

    public Locale getLocale() {
        return locale;
    }

    /** The date as the client reads it: in its zone, as yyyy-MM-dd'T'HH:mm:ss. */
    public String dateToString(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", locale);
        format.setTimeZone(timeZone);
        return format.format(date);
    }
}
