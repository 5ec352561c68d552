/*
 * Lets the user pick a device from pictures, using the device columns of
 * DeviceGridAction.bindDevices and listing all devices.
 */
package net.jalnero.example;

import java.util.List;

import net.jalnero.common.client.action.grid.ImageChooserBuilderAction;
import net.jalnero.common.client.model.ImageChooserUIModel;
import net.jalnero.common.client.model.JxUIModel;

/**
 * A device picked by its picture.
 */
public class DeviceImageChooserAction extends ImageChooserBuilderAction {

    @Override
    protected JxUIModel constructUIModel() {
        // bindDevices returns the chooser it was given, so the setters below still apply to it.
        ImageChooserUIModel chooser = DeviceGridAction.bindDevices(new ImageChooserUIModel(getUIModelDefRootName(), "Devices"));
        // Records are identified by their IpAddress field and titled by Name; both ids spell out
        // the root name DeviceImageChooser, which they must keep matching.
        chooser.setStoreRecIdField("$DeviceImageChooser_0_IpAddress");
        chooser.setTitleFormatId("$DeviceImageChooser_0_Name");
        return chooser;
    }

    @Override
    protected String getUIModelDefRootName() {
        return "DeviceImageChooser";
    }

    @Override
    protected List fetchObjectList() {
        // No paging or filtering: every device is a choice.
        return Devices.list();
    }
}
