/*
 * Stand-in for the platform's type of managed objects.
 */
package net.jalnero.jmp;

import java.io.Serializable;

public class ManagedObjectType implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String name;

    public ManagedObjectType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
