/*
 * Stand-in for the platform's id of a screen (widget) a user has open in a browser.
 */
package net.jalnero.jmp;

import java.io.Serializable;

public class ActiveScreenID implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String sessionId;
    private final String browserId;
    private final String widgetId;

    public ActiveScreenID(String sessionId, String browserId, String widgetId) {
        this.sessionId = sessionId;
        this.browserId = browserId;
        this.widgetId = widgetId;
    }

    @Override
    public String toString() {
        return sessionId + ":" + browserId + ":" + widgetId;
    }
}
