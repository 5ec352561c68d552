/*
 * Shows every device as a picture titled with its name, on the device columns that
 * DeviceGridAction.bindDevices adds.
 */
package net.jalnero.example;

import java.util.List;

import net.jalnero.common.client.action.grid.JxImageDataViewBuilderAction;
import net.jalnero.common.client.model.JxImageDataViewUIModel;
import net.jalnero.common.client.model.JxUIModel;

/**
 * The devices as pictures with their names.
 */
public class DeviceImageViewAction extends JxImageDataViewBuilderAction {

    @Override
    protected JxUIModel constructUIModel() {
        // bindDevices returns the view it was given, so the setters below still apply to it.
        JxImageDataViewUIModel view = DeviceGridAction.bindDevices(new JxImageDataViewUIModel(getUIModelDefRootName(), "Devices"));
        // Records are identified by IpAddress and titled by Name; both ids contain the root name
        // DeviceImageView, which they must keep matching.
        view.setStoreRecIdField("$DeviceImageView_0_IpAddress");
        view.setStoreRecTitles(new String[] { "$DeviceImageView_0_Name" });
        return view;
    }

    @Override
    protected String getUIModelDefRootName() {
        return "DeviceImageView";
    }

    @Override
    protected List fetchObjectList() {
        return Devices.list();
    }
}
