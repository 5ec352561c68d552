/*
 * Lists every device for a grid, with the data schema of the device columns from
 * DeviceGridAction.bindDevices.
 */
package net.jalnero.example;

import java.util.List;

import net.jalnero.common.client.action.grid.JxFetchGridListAction;
import net.jalnero.common.client.model.grid.JxGridUIModel;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;

/**
 * The first devices of the list.
 */
public class DeviceListAction extends JxFetchGridListAction {

    @Override
    protected List fetchObjectList() {
        return Devices.list();
    }

    @Override
    protected JxUIModelDef createUIModelDataSchema() {
        // The grid named "DeviceList" exists only to build the schema; its definition holds the
        // Name, IpAddress, Port and Created fields.
        return DeviceGridAction.bindDevices(new JxGridUIModel("DeviceList", "Devices")).getUIModelDef();
    }
}
