/*
 * Stand-in for the platform's application module.
 */
package net.jalnero.jmp.cmp.systemService.paradigm;

import java.io.Serializable;

public class Module implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String name;
    private final boolean deployed;

    Module(String name, boolean deployed) {
        this.name = name;
        this.deployed = deployed;
    }

    public String getName() {
        return name;
    }

    public boolean isDeployed() {
        return deployed;
    }
}
