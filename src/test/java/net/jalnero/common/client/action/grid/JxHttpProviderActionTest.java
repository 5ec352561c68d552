/*
 * Checks that the preference provider action keeps a separate preference string for each user. A
 * submit updates the signed-in user's stored string and a load answers it.
 */
package net.jalnero.common.client.action.grid;

import static net.jalnero.common.client.JxTestServer.action;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;

import org.junit.Test;

public class JxHttpProviderActionTest {

    private static final String PREFERENCES = "action=net.jalnero.common.client.action.grid.JxHttpProviderAction&eventId=";

    @Test
    public void keepsThePreferencesOfEachUser() throws Exception {
        action(PREFERENCES + "submit&properties=" + URLEncoder.encode("\"columns=3|theme=dark\"", "UTF-8"), "pref-a");
        action(PREFERENCES + "submit&properties=" + URLEncoder.encode("\"theme=light\"", "UTF-8"), "pref-b");
        // A later submit for pref-a changes only the key it names: theme becomes blue while
        // columns=3 stays, and pref-b is untouched.
        action(PREFERENCES + "submit&properties=" + URLEncoder.encode("\"theme=blue\"", "UTF-8"), "pref-a");
        assertTrue(action(PREFERENCES + "load", "pref-a").startsWith("{data: \"columns=3|theme=blue\","));
        assertTrue(action(PREFERENCES + "load", "pref-b").startsWith("{data: \"theme=light\","));
    }
}
