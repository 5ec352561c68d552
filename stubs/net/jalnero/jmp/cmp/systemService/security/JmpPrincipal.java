/*
 * Stand-in for the platform's signed-in user.
 */
package net.jalnero.jmp.cmp.systemService.security;

import java.io.Serializable;
import java.security.Principal;

import net.jalnero.jmp.cmp.systemService.domain.DomainMO;

public class JmpPrincipal implements Principal, Serializable {
    private static final long serialVersionUID = 1L;

    private final String name;
    private final String remoteAddr;
    private final DomainMO domainTree = new DomainMO(1, "Global");

    public JmpPrincipal(String name, String remoteAddr) {
        this.name = name;
        this.remoteAddr = remoteAddr;
    }

    public static JmpPrincipal manualCast(Principal principal) {
        if (principal instanceof JmpPrincipal) {
            return (JmpPrincipal) principal;
        }
        return principal == null ? null : new JmpPrincipal(principal.getName(), null);
    }

    @Override
    public String getName() {
        return name;
    }

    public String getRemoteAddr() {
        return remoteAddr;
    }

    public DomainMO getDomainTree() {
        return domainTree;
    }
}
