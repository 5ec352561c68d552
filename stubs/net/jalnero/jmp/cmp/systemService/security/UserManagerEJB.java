/*
 * Stand-in for the platform's user manager service: knows the users signed in through the
 * sign-in stand-in, and keeps each user's preferences in memory.
 */
package net.jalnero.jmp.cmp.systemService.security;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

import net.jalnero.jmp.cmp.sessionmgt.JxInterceptor;
import net.jalnero.jmp.cmp.sessionmgt.JxSignInFilter;

public class UserManagerEJB implements UserManager {

    private final Map<String, Map<String, String>> preferences = new ConcurrentHashMap<String, Map<String, String>>();

    private Map<String, String> preferencesOfUser() {
        String user = JxInterceptor.username.get();
        Map<String, String> ofUser = preferences.get(user);
        if (ofUser == null) {
            ofUser = new ConcurrentSkipListMap<String, String>();
            preferences.put(user, ofUser);
        }
        return ofUser;
    }

    @Override
    public ArrayList<UserPreferenceStateTO> getUserPreferenceState() {
        ArrayList<UserPreferenceStateTO> states = new ArrayList<UserPreferenceStateTO>();
        for (Map.Entry<String, String> preference : preferencesOfUser().entrySet()) {
            UserPreferenceStateTO state = new UserPreferenceStateTO();
            state.setStateName(preference.getKey());
            state.setStateValue(preference.getValue());
            states.add(state);
        }
        return states;
    }

    @Override
    public void addUserPerferenceState(UserPreferenceStateTO state) {
        preferencesOfUser().put(state.getStateName(), state.getStateValue());
    }

    @Override
    public String getActiveUserCount() {
        return String.valueOf(JxSignInFilter.getSignedInUsers().size());
    }
}
