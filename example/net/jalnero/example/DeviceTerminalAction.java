package net.jalnero.example;

import javax.servlet.ServletContext;

import net.jalnero.common.client.action.TerminalBuilder;
import net.jalnero.common.client.server.JxServlet;

/**
 * A terminal on a device, signed in as the example's administrator of the devices (web.xml's settings).
 */
public class DeviceTerminalAction extends TerminalBuilder {

    @Override
    protected void setupProperties() {
        Device device = Devices.get((String) getRequest().getEvent().getSource());
        setWindowTitle("Terminal: " + device.getName());
        ServletContext settings = JxServlet.getCurrentServletConfig().getServletContext();
        appendInfo(device.getIpAddress(), settings.getInitParameter("deviceTerminalUser"), settings.getInitParameter("deviceTerminalPassword"), "22");
    }
}
