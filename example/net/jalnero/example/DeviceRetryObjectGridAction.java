/*
 * Shows the devices a backup job could not retry, in a "DeviceTable" grid with the device columns
 * of DeviceGridAction.bindDevices.
 */
package net.jalnero.example;

import net.jalnero.common.client.action.job.RetryJobObjectGridViewBuilder;
import net.jalnero.common.client.model.JxUIModel;
import net.jalnero.common.client.model.grid.JxLandingPageGridUIModel;

/**
 * The devices a backup job could not retry.
 */
public class DeviceRetryObjectGridAction extends RetryJobObjectGridViewBuilder {

    @Override
    protected JxLandingPageGridUIModel createTableView(JxUIModel containerUIModel) {
        // Same table name and columns as the landing page and retry grids.
        return DeviceGridAction.bindDevices(new JxLandingPageGridUIModel("DeviceTable", containerUIModel));
    }
}
