/*
 * Stand-in for the platform's session interceptor: the name of the user the current thread works for.
 */
package net.jalnero.jmp.cmp.sessionmgt;

public class JxInterceptor {
    public static final ThreadLocal<String> username = new ThreadLocal<String>();
}
