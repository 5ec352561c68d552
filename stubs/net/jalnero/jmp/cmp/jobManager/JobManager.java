/*
 * Stand-in for the platform's job manager interface.
 */
package net.jalnero.jmp.cmp.jobManager;

import net.jalnero.jmp.ApiContext;

public interface JobManager {
    /** The latest job run by that service (its JNDI name) and method, or null. */
    JobInfoTO getLatestJobInstanceByOperationV1(String jndiName, String methodName, ApiContext ctx);

    MonitorableTaskInstanceManagedObject getFullJobInstance(int id, ApiContext ctx);
}
