/*
 * Stand-in for the platform's job manager service: keeps the jobs it is asked to start, in memory.
 */
package net.jalnero.jmp.cmp.jobManager;

import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicInteger;

import net.jalnero.jmp.ApiContext;

public class JobManagerEJB implements JobManager {

    private final Map<Integer, MonitorableTaskInstanceManagedObject> jobs = new ConcurrentSkipListMap<Integer, MonitorableTaskInstanceManagedObject>();
    private final AtomicInteger lastId = new AtomicInteger();

    /** Starts a job of that service (its JNDI name) and method, scheduled at the given time. */
    public MonitorableTaskInstanceManagedObject startJob(String jndiName, String methodName, String guiName, String taskName,
            long scheduledStart) {
        int id = lastId.incrementAndGet();
        MonitorableTaskInstanceManagedObject job = new MonitorableTaskInstanceManagedObject(id, jndiName, methodName, guiName,
                taskName, scheduledStart);
        jobs.put(id, job);
        return job;
    }

    @Override
    public JobInfoTO getLatestJobInstanceByOperationV1(String jndiName, String methodName, ApiContext ctx) {
        JobInfoTO latest = null;
        for (MonitorableTaskInstanceManagedObject job : jobs.values()) {
            if (job.getJndiName().equals(jndiName) && job.getMethodName().equals(methodName)) {
                latest = new JobInfoTO(job.getId());
            }
        }
        return latest;
    }

    @Override
    public MonitorableTaskInstanceManagedObject getFullJobInstance(int id, ApiContext ctx) {
        return jobs.get(id);
    }
}
