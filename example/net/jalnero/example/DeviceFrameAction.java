package net.jalnero.example;

import net.jalnero.common.client.nativejs.JxIfNativeJsAction;

/**
 * A page of a device in a frame; the frame reads the device's name and address.
 */
public class DeviceFrameAction extends JxIfNativeJsAction {

    @Override
    protected void setupProperties() {
        Device device = Devices.get((String) getRequest().getEvent().getSource());
        putStringProperty("deviceName", device.getName());
        putStringProperty("deviceAddress", device.getIpAddress());
    }
}
