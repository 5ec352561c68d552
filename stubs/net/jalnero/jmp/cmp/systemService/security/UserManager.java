/*
 * Stand-in for the platform's user manager interface.
 */
package net.jalnero.jmp.cmp.systemService.security;

import java.util.ArrayList;

public interface UserManager {
    /** The number of users signed in. */
    String getActiveUserCount();

    /** The preferences of the signed-in user. */
    ArrayList<UserPreferenceStateTO> getUserPreferenceState();

    /** Keeps a preference of the signed-in user, in place of the one of that name. */
    void addUserPerferenceState(UserPreferenceStateTO state);
}
