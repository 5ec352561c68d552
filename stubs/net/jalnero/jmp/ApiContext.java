/*
 * Stand-in for the platform's call context: what a caller hands along with a platform call, such
 * as the client notifications it wants for the objects the call returns.
 */
package net.jalnero.jmp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ApiContext implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The notification categories asked for, each with the "session:screen:browser" it goes to. */
    private final List<String> clientNotifications = new ArrayList<String>();

    /** The HTTP request the call came with, where it came through the platform's REST interface. */
    private HttpContext httpContext;

    public HttpContext getHttpContext() {
        return httpContext;
    }

    public void enableClientNotificationForReturnedObjectCategory(String sessionId, String screenId, String browserId) {
        enableClientNotifications(java.util.Collections.singletonList("ObjectCategory"), sessionId, screenId, browserId);
    }

    public void enableClientNotificationForReturnedStats(String sessionId, String screenId, String browserId) {
        enableClientNotifications(java.util.Collections.singletonList("Stats"), sessionId, screenId, browserId);
    }

    public void enableClientNotifications(List<String> categories, String sessionId, String screenId, String browserId) {
        for (String category : categories) {
            clientNotifications.add(category + "@" + sessionId + ":" + screenId + ":" + browserId);
        }
    }

    public static class HttpContext implements Serializable {
        private static final long serialVersionUID = 1L;

        /** The client's time zone, as "zoneJan1,offsetJan1,zoneJul1,offsetJul1,locale". */
        private String xdate;

        public String getXdate() {
            return xdate;
        }
    }
}
