/*
 * Stand-in for the platform's per-user session settings.
 */
package net.jalnero.jmp.cmp.systemService.paradigm;

import java.io.Serializable;

public interface PersistentUserSessionManager extends Serializable {
    void incrementTaskCounter(Task task);
}
