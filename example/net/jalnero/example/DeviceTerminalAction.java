package net.jalnero.example;

import net.jalnero.common.client.action.TerminalBuilder;

/**
 * A terminal on a device, signed in as the example's administrator of the devices.
 */
public class DeviceTerminalAction extends TerminalBuilder {

    static final String USER = "netadmin";
    static final String PASSWORD = "netadmin-secret";

    @Override
    protected void setupProperties() {
        Device device = Devices.get((String) getRequest().getEvent().getSource());
        setWindowTitle("Terminal: " + device.getName());
        appendInfo(device.getIpAddress(), USER, PASSWORD, "22");
    }
}
