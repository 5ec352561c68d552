/*
 * Stand-in for the platform's sign-in check.
 */
package net.jalnero.jmp.cmp.systemService.utilities;

import javax.ejb.EJBException;

import net.jalnero.common.client.server.JxAbstractServlet;
import net.jalnero.jmp.cmp.systemService.security.JmpPrincipal;

public class JmpSecurityAction {

    /** Passes when the current request is signed in, and throws the platform's failure otherwise. */
    public static void isMeAuthenticated() {
        if (!(JxAbstractServlet.getCurrentRequest().getUserPrincipal() instanceof JmpPrincipal)) {
            throw new EJBException("Authentication failure");
        }
    }
}
