/*
 * Stand-in for the platform's audit log record.
 */
package net.jalnero.jmp.cmp.systemService.security;

import java.io.Serializable;
import java.util.ArrayList;

public class AuditlogTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String userName;
    private String userIpAddr;
    private long timeStamp;
    private String execResult;
    private String correlationTag;
    private String description;
    private String taskName;
    private String workSpaceName;
    private String applicationName;
    private ArrayList<ModifiedObjectTO> targetList;
    private int jobId;

    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getUserIpAddr() { return userIpAddr; }
    public void setUserIpAddr(String userIpAddr) { this.userIpAddr = userIpAddr; }
    public long getTimeStamp() { return timeStamp; }
    public void setTimeStamp(long timeStamp) { this.timeStamp = timeStamp; }
    public String getExecResult() { return execResult; }
    public void setExecResult(String execResult) { this.execResult = execResult; }
    public String getCorrelationTag() { return correlationTag; }
    public void setCorrelationTag(String correlationTag) { this.correlationTag = correlationTag; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getTaskName() { return taskName; }
    public void setTaskName(String taskName) { this.taskName = taskName; }
    public String getWorkSpaceName() { return workSpaceName; }
    public void setWorkSpaceName(String workSpaceName) { this.workSpaceName = workSpaceName; }
    public String getApplicationName() { return applicationName; }
    public void setApplicationName(String applicationName) { this.applicationName = applicationName; }
    public ArrayList<ModifiedObjectTO> getTargetList() { return targetList; }
    public void setTargetList(ArrayList<ModifiedObjectTO> targetList) { this.targetList = targetList; }
    public int getJobId() { return jobId; }
    public void setJobId(int jobId) { this.jobId = jobId; }

    @Override
    public String toString() {
        return userName + "@" + userIpAddr + " " + taskName + " (" + workSpaceName + "/" + applicationName + "): "
                + execResult + " " + description + (jobId != 0 ? " job " + jobId : "") + " " + targetList;
    }
}
