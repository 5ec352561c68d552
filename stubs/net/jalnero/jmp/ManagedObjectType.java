/*
 * Stand-in for the platform's type of managed objects.
 */
package net.jalnero.jmp;

import java.io.Serializable;

public class ManagedObjectType implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String name;
    private final String moRbacMgrName;

    public ManagedObjectType(String name, String moRbacMgrName) {
        this.name = name;
        this.moRbacMgrName = moRbacMgrName;
    }

    public String getName() {
        return name;
    }

    /** The service that checks the domains of objects of this type. */
    public String getMoRbacMgrName() {
        return moRbacMgrName;
    }
}
