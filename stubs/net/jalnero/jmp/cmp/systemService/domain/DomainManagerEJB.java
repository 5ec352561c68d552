/*
 * Stand-in for the platform's domain service: the stand-in has one domain, Global (id 1), that
 * holds every object.
 */
package net.jalnero.jmp.cmp.systemService.domain;

import java.util.Collection;

public class DomainManagerEJB implements DomainACInf {

    public static final int GLOBAL_DOMAIN = 1;

    @Override
    public Boolean isInCurrentDomain(String category, Collection<Integer> ids, int domainId) {
        return domainId == GLOBAL_DOMAIN;
    }
}
