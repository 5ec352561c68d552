/*
 * Stand-in for the platform's domain access check of a type of objects.
 */
package net.jalnero.jmp.cmp.systemService.domain;

import java.util.Collection;

public interface DomainACInf {
    /** Whether the objects of the category with these ids are all in the domain. */
    Boolean isInCurrentDomain(String category, Collection<Integer> ids, int domainId);
}
