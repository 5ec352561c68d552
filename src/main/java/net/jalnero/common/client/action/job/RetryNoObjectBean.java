/*
 * A serializable bean bound to the retry dialog. It holds a schedule object, the read-only retry
 * text (empty by default), and a start time in milliseconds that RetryNoObjectBuilder turns into a
 * Date.
 */
package net.jalnero.common.client.action.job;

import java.io.Serializable;

public class RetryNoObjectBean implements Serializable {
	
private static final long serialVersionUID = 7456558728983153256L;
	
	public void setSchedule(Object schedule) {
		this.schedule = schedule;
	}
	public Object getSchedule() {
		return schedule;
	}
	Object schedule;
	
    public void setRetryInfo(String retryInfo) {
		this.retryInfo = retryInfo;
	}
	public String getRetryInfo() {
		return retryInfo;
	}
	String retryInfo = "";

	/**
	 * @return the startTime
	 */
	public long getStartTime() {
		return startTime;
	}
	/**
	 * @param startTime the startTime to set
	 */
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	long startTime;
}
