/*
 * Stand-in for the platform's managed object: a named object of the network-management model.
 */
package net.jalnero.jmp;

import java.io.Serializable;

public abstract class AbstractManagedObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public abstract String getName();

    /** The text the audit log keeps about this object. */
    public String getAuditDetail() {
        return getClass().getSimpleName() + " " + getName();
    }
}
