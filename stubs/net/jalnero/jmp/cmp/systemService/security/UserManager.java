/*
 * Stand-in for the platform's user manager interface.
 */
package net.jalnero.jmp.cmp.systemService.security;

public interface UserManager {
    /** The number of users signed in. */
    String getActiveUserCount();
}
