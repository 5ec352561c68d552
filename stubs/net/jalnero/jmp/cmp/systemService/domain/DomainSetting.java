/*
 * Stand-in for the platform's domain settings of a call.
 */
package net.jalnero.jmp.cmp.systemService.domain;

import net.jalnero.jmp.ApiContext;
import net.jalnero.jmp.DomainContext;
import net.jalnero.jmp.cmp.systemService.security.JmpPrincipal;

public class DomainSetting {

    /**
     * Lets the call see the objects of every domain the user may see. The stand-in has one domain
     * that holds every object, so each call already sees them all.
     */
    public static void updateApiContextForFullAccess(ApiContext ctx, JmpPrincipal user) {
    }

    public static void updateApiContextForFullAccess(ApiContext ctx, JmpPrincipal user, DomainContext.AccessMode mode) {
    }
}
