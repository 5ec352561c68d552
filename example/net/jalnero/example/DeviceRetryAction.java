/*
 * Sets up the retry of a device backup job on the devices it failed on, with the device columns of
 * bindDevices in a "DeviceTable" grid. Its rows are loaded through DeviceLandingPageGridAction,
 * the same loader as the devices landing page.
 */
package net.jalnero.example;

import net.jalnero.common.client.action.job.RetryOnFailedObjectsBuilder;
import net.jalnero.common.client.model.JxUIModel;
import net.jalnero.common.client.model.grid.JxLandingPageGridUIModel;
import net.jalnero.common.client.server.JxServlet;

/**
 * Retries a device backup job on the devices it failed on.
 */
public class DeviceRetryAction extends RetryOnFailedObjectsBuilder {

    @Override
    protected JxLandingPageGridUIModel createTableView(JxUIModel containerUIModel) {
        return DeviceGridAction.bindDevices(new JxLandingPageGridUIModel("DeviceTable", containerUIModel));
    }

    @Override
    protected String getStoreHttpProxy() {
        // Rows come from the landing page loader, so its tag, keyword and selection filters apply
        // here too.
        return JxServlet.constructActionURL(DeviceLandingPageGridAction.class);
    }
}
