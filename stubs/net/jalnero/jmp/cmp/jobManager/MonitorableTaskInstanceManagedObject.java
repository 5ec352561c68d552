/*
 * Stand-in for the platform's job instance: one run of an operation, and how far it is.
 */
package net.jalnero.jmp.cmp.jobManager;

import java.io.Serializable;

public class MonitorableTaskInstanceManagedObject implements Serializable {
    private static final long serialVersionUID = 1L;

    private final int id;
    private final String jndiName;
    private final String methodName;
    private final String guiName;
    private final String taskName;
    private final long scheduledStartTimestamp;
    private int percentComplete;

    public MonitorableTaskInstanceManagedObject(int id, String jndiName, String methodName, String guiName, String taskName,
            long scheduledStartTimestamp) {
        this.id = id;
        this.jndiName = jndiName;
        this.methodName = methodName;
        this.guiName = guiName;
        this.taskName = taskName;
        this.scheduledStartTimestamp = scheduledStartTimestamp;
    }

    public int getId() { return id; }
    public String getJndiName() { return jndiName; }
    public String getMethodName() { return methodName; }
    public String getGuiName() { return guiName; }
    public String getTaskName() { return taskName; }
    public long getScheduledStartTimestamp() { return scheduledStartTimestamp; }
    public int getPercentComplete() { return percentComplete; }
    public void setPercentComplete(int percentComplete) { this.percentComplete = percentComplete; }
}
