/*
 * Builds TimeZoneLocaleHelper instances from a client's January and July offsets, zone names and
 * locale. These come either from the current global web cache or from the comma-separated value
 * returned by getXdate, and the helper is used to format server timestamps as client time. A
 * deprecated static table maps pairs of January and July offsets to one representative TimeZone,
 * and the deprecated offset helpers delegate to TimeZoneLocaleStaticData.
 */
package net.jalnero.common.client.dataStore;

import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import net.jalnero.common.client.server.JxAbstractServlet;
import net.jalnero.jmp.ApiContext;
import net.jalnero.jmp.cmp.jobManager.TimeZoneLocaleHelper;
import net.jalnero.jmp.cmp.jobManager.TimeZoneLocaleStaticData;

public class JxDateTimeHelper 
{
    @Deprecated
    static HashMap<String, TimeZone> timezoneMap = null;
    @Deprecated
    static String[] defaultDSTTimezones = {"US/Aleutian", "America/Juneau", "America/Los_Angeles", "America/Denver",
            "America/Chicago", "Pacific/Easter", "America/New_York", "America/Halifax", "Canada/Newfoundland",
            "America/Santiago", "America/Godthab", "America/Buenos_Aires", "Atlantic/Azores", "Europe/London",
            "Europe/Paris", "Africa/Windhoek", "Europe/Helsinki", "Europe/Moscow", "Asia/Tehran", "Europe/Samara",
            "Indian/Mauritius", "Asia/Karachi", "Asia/Omsk", "Asia/Krasnoyarsk", "Asia/Irkutsk", "Australia/Perth",
            "Asia/Yakutsk", "Australia/Eucla", "Asia/Vladivostok", "Australia/Adelaide", "Australia/Sydney",
            "Australia/Lord_Howe", "Asia/Magadan", "Asia/Kamchatka", "Pacific/Auckland", "Pacific/Chatham"};
	
	static {
		//
		// Map each "January offset July offset" pair to a time zone, preferring Etc zones and the
		// default DST zones over the first zone found for the pair
		//
		timezoneMap = new HashMap<String, TimeZone>();
		List defaultDSTList = Arrays.asList(defaultDSTTimezones);
		for (String s : TimeZone.getAvailableIDs())
		{
			TimeZone t = TimeZone.getTimeZone(s);
			GregorianCalendar calendar = new GregorianCalendar(t);
			// GregorianCalendar months are zero-based, so 0 and 6 are January 1 and July 1.
			// Pairing the two offsets keeps zones apart that share a winter offset but differ in
			// daylight saving, while a zone with no change gives the same offset twice.
			calendar.set(2009, 0, 1, 0, 0, 0);
			long time = calendar.getTime().getTime();
			String offset = niceOffset(t.getOffset(time));
			calendar.set(2009, 6, 1, 0, 0, 0);
			long time2 = calendar.getTime().getTime();
			String offset2 = niceOffset(t.getOffset(time2));
			String key = offset + " " + offset2;
			// Later zones replace the stored one only when they are Etc zones or in
			// defaultDSTTimezones, so among several such candidates for a key the last one in
			// getAvailableIDs order wins.
			if (timezoneMap.get(key) == null || s.startsWith("Etc") || defaultDSTList.contains(s))
			{
				timezoneMap.put(key, t);
			}
		}
	}


    /**
     * @deprecated
     */
    @Deprecated
    public static String niceOffset(int time) 
    {
		return TimeZoneLocaleStaticData.niceOffset(time);
    }
    
    /**
     * @deprecated
     * @return The timezone for which the provided offsets match.
     */
    @Deprecated
    public static TimeZone getTimeZone(String firstHalfOfYearOffset, String secondHalfOfYearOffset) 
    {
		return TimeZoneLocaleStaticData.getTimeZone(firstHalfOfYearOffset, secondHalfOfYearOffset);
    }



	public static TimeZoneLocaleHelper makeHelper() {
		return new TimeZoneLocaleHelper(
		    (String)JxAbstractServlet.getCurrentGlobalJxWebCache().getAttribute("timezoneoffset_jan1"), 
		    (String)JxAbstractServlet.getCurrentGlobalJxWebCache().getAttribute("timezone_jan1"),
		    (String)JxAbstractServlet.getCurrentGlobalJxWebCache().getAttribute("timezoneoffset_jul1"), 
		    (String)JxAbstractServlet.getCurrentGlobalJxWebCache().getAttribute("timezone_jul1"), 
		    (String)JxAbstractServlet.getCurrentGlobalJxWebCache().getAttribute("locale"));
	}

   /**
    * Splits the header on commas and passes the fields in the positions the no-argument makeHelper
    * uses for the cache values: fields 1 and 0 as the January offset and zone, 3 and 2 as the July
    * offset and zone, and 4 as the locale. A header with fewer than five fields, or any exception
    * while building the helper, gives null.
    */
   public static TimeZoneLocaleHelper makeHelper(String xdateHeader)
   {
      if (xdateHeader != null){
         try {
             String tzInputs[] = xdateHeader.split(",");
             return new TimeZoneLocaleHelper(tzInputs[1], tzInputs[0],
                     tzInputs[3], tzInputs[2], tzInputs[4]);
         }
         catch (Exception ex){ return null; }
      }
      return null;
   }

   public static String toClientTime(ApiContext apiCtx, long dateTime)
   {
      if (dateTime == 0){
         return null;
      }

      // With no API context, no HTTP context or no usable header, the time falls back to
      // Date.toString in the server's default time zone; a zero timestamp gives null.
      String xdateHeader = (apiCtx == null || apiCtx.getHttpContext() == null) ? null :
                           apiCtx.getHttpContext().getXdate();
      String local = null;
      TimeZoneLocaleHelper helper = JxDateTimeHelper.makeHelper(xdateHeader);
      if (helper != null)
      {
         local = helper.dateToString(new Date(dateTime));
      }
      else
      {
         local = new Date(dateTime).toString();
      }
      return local;
   }

}
