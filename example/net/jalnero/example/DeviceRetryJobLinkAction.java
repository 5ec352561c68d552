package net.jalnero.example;

import net.jalnero.common.client.action.job.RetryJobLinkUIBuilder;

/**
 * The link to the job that retries a device backup.
 */
public class DeviceRetryJobLinkAction extends RetryJobLinkUIBuilder {

    @Override
    protected String getWindowTitle() {
        return "Retry Device Backup";
    }

    @Override
    protected String getUIModelDefRootName() {
        return "DeviceRetryJobLink";
    }
}
