/*
 * Stand-in for the platform's log-in redirect servlet: the sign-in stand-in knows no disabled users.
 */
package net.jalnero.jmp.cmp.sessionmgt;

public class JxRedirectServlet {
    public static boolean isUserDisabled() {
        return false;
    }
}
