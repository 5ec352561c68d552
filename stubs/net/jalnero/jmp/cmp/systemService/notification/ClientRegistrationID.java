/*
 * Stand-in for the platform's client notification registration: what a client screen wants to
 * hear about.
 */
package net.jalnero.jmp.cmp.systemService.notification;

import java.io.Serializable;

public class ClientRegistrationID implements Serializable {
    private static final long serialVersionUID = 1L;

    public enum RegistrationType { MO, CATEGORY }

    private String registrationContext;
    private RegistrationType registrationType;
    private String sessionID;
    private String screenIndex;

    public void setRegistrationContext(String context, RegistrationType type) {
        this.registrationContext = context;
        this.registrationType = type;
    }

    public String getRegistrationContext() {
        return registrationContext;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public String getSessionID() {
        return sessionID;
    }

    /** The screen, as "screen:browser". */
    public void setScreenIndex(String screenIndex) {
        this.screenIndex = screenIndex;
    }

    public String getScreenIndex() {
        return screenIndex;
    }

    @Override
    public String toString() {
        return registrationType + " " + registrationContext;
    }
}
