/*
 * Stand-in for the platform's call context: what a caller hands along with a platform call. The
 * client notifications it asks for are registered with the notification registry stand-in at once.
 */
package net.jalnero.jmp;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import net.jalnero.jmp.cmp.system.JxServiceLocator;
import net.jalnero.jmp.cmp.systemService.notification.ClientRegistrationID;
import net.jalnero.jmp.cmp.systemService.notification.NotificationRegistryInf;

public class ApiContext implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The HTTP request the call came with, where it came through the platform's REST interface. */
    private HttpContext httpContext;

    public HttpContext getHttpContext() {
        return httpContext;
    }

    public void enableClientNotificationForReturnedObjectCategory(String sessionId, String screenId, String browserId) {
        enableClientNotifications(Collections.singletonList("ObjectCategory"), sessionId, screenId, browserId);
    }

    public void enableClientNotificationForReturnedStats(String sessionId, String screenId, String browserId) {
        enableClientNotifications(Collections.singletonList("Stats"), sessionId, screenId, browserId);
    }

    public void enableClientNotification(String category, String sessionId, String screenId, String browserId) {
        enableClientNotifications(Collections.singletonList(category), sessionId, screenId, browserId);
    }

    public void enableClientNotifications(List<String> categories, String sessionId, String screenId, String browserId) {
        NotificationRegistryInf registry = (NotificationRegistryInf) JxServiceLocator.lookup("cmp.notification.NotificationRegistryMBean");
        for (String category : categories) {
            ClientRegistrationID id = new ClientRegistrationID();
            id.setRegistrationContext(category, ClientRegistrationID.RegistrationType.CATEGORY);
            id.setSessionID(sessionId);
            id.setScreenIndex(screenId + ":" + browserId);
            registry.register(id);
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
