/*
 * Stand-in for the platform's time-zone tables.
 */
package net.jalnero.jmp.cmp.jobManager;

import java.util.GregorianCalendar;
import java.util.TimeZone;

public class TimeZoneLocaleStaticData {

    /** An offset from UTC in milliseconds, as "+hh:mm" or "-hh:mm". */
    public static String niceOffset(int millis) {
        int minutes = Math.abs(millis) / 60000;
        return String.format("%s%02d:%02d", millis < 0 ? "-" : "+", minutes / 60, minutes % 60);
    }

    /** A time zone whose offsets on January 1 and July 1 are the given ones, or null. */
    public static TimeZone getTimeZone(String jan1Offset, String jul1Offset) {
        TimeZone found = null;
        for (String id : TimeZone.getAvailableIDs()) {
            TimeZone zone = TimeZone.getTimeZone(id);
            if (offsetOn(zone, 0).equals(jan1Offset) && offsetOn(zone, 6).equals(jul1Offset)) {
                if (found == null || id.startsWith("Etc/")) {
                    found = zone;
                }
            }
        }
        return found;
    }

    private static String offsetOn(TimeZone zone, int month) {
        GregorianCalendar day = new GregorianCalendar(zone);
        day.set(2009, month, 1, 0, 0, 0);
        return niceOffset(zone.getOffset(day.getTimeInMillis()));
    }
}
