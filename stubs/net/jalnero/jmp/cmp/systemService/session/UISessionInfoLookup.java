/*
 * Stand-in for the platform's UI session registry: which HTTP session belongs to each single-sign-on id.
 */
package net.jalnero.jmp.cmp.systemService.session;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpSession;

import org.jboss.logging.Logger;

public class UISessionInfoLookup {
    private static final Logger logger = Logger.getLogger(UISessionInfoLookup.class);
    private static final UISessionInfoLookup INSTANCE = new UISessionInfoLookup();

    private final Map<String, String> sessionBySSO = new ConcurrentHashMap<String, String>();

    public static UISessionInfoLookup instance() {
        return INSTANCE;
    }

    public void updateSessionInfo(String jsessionId, String ssoId) {
        sessionBySSO.put(ssoId, jsessionId);
    }

    public void updateSessionInfo(HttpSession session) {
        String ssoId = (String) session.getAttribute("SESSIONSSOAttribute");
        if (ssoId != null) {
            updateSessionInfo(session.getId(), ssoId);
        }
    }

    public String getJSessionIdBySSO(String ssoId) {
        return sessionBySSO.get(ssoId);
    }

    public void dump() {
        logger.debug("UI sessions by SSO id: " + sessionBySSO);
    }
}
