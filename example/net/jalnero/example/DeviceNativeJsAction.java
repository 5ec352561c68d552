package net.jalnero.example;

import java.util.ArrayList;
import java.util.List;

import net.jalnero.common.client.nativejs.JxNativeJsAction;
import net.jalnero.jmp.cmp.validation.ValidationExceptions;

/**
 * A native script page on the devices; its script calls the public methods below.
 */
public class DeviceNativeJsAction extends JxNativeJsAction {

    /** Moves a device to another port; answers its new address. */
    public String movePort(String deviceId, Integer port) {
        if (port < 1 || port > 65535) {
            throw new ValidationExceptions("The port must be between 1 and 65535.");
        }
        Device device = Devices.get(deviceId);
        device.setPort(port);
        return device.getIpAddress() + ":" + device.getPort();
    }

    /** The devices whose names start with the prefix. */
    public List<Device> findDevices(String prefix) {
        List<Device> found = new ArrayList<Device>();
        for (Device device : Devices.list()) {
            if (device.getName().startsWith(prefix)) {
                found.add(device);
            }
        }
        return found;
    }
}
