/*
 * Stand-in for the platform's user manager service: knows the users signed in through the
 * sign-in stand-in.
 */
package net.jalnero.jmp.cmp.systemService.security;

import net.jalnero.jmp.cmp.sessionmgt.JxSignInFilter;

public class UserManagerEJB implements UserManager {

    @Override
    public String getActiveUserCount() {
        return String.valueOf(JxSignInFilter.getSignedInUsers().size());
    }
}
