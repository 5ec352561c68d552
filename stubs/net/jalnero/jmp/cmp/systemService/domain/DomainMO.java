/*
 * Stand-in for the platform's domain: a node of the tree of domains that objects belong to.
 */
package net.jalnero.jmp.cmp.systemService.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DomainMO implements Serializable {
    private static final long serialVersionUID = 1L;

    private final int id;
    private final String name;
    private final List<DomainMO> subDomains = new ArrayList<DomainMO>();

    public DomainMO(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<DomainMO> getSubDomains() {
        return subDomains;
    }
}
