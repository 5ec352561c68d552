/*
 * Stand-in for the platform's domain checks.
 */
package net.jalnero.jmp.cmp.systemService.domain;

import java.util.Set;
import java.util.TreeSet;

public class DomainPermissionEvaluator {

    /** The ids of the domains of the tree whose name contains the given text. */
    public static Set<Integer> getDomainIds(String name, DomainMO tree) {
        Set<Integer> ids = new TreeSet<Integer>();
        collect(name.toLowerCase(), tree, ids);
        return ids;
    }

    private static void collect(String name, DomainMO domain, Set<Integer> ids) {
        if (domain.getName().toLowerCase().contains(name)) {
            ids.add(domain.getId());
        }
        for (DomainMO sub : domain.getSubDomains()) {
            collect(name, sub, ids);
        }
    }
}
