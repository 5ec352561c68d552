package net.jalnero.example;

import net.jalnero.common.client.action.componentDataLoadAction.JxAnyProgressBarAction;

/**
 * The share of the devices that have a name of five letters or more.
 */
public class DeviceProgressBarAction extends JxAnyProgressBarAction {

    @Override
    protected void setPct() {
        int named = 0;
        for (Device device : Devices.list()) {
            if (device.getName().length() >= 5) {
                named++;
            }
        }
        pct = 100 * named / Devices.list().size();
        tip = named + " devices";
        pointName = "named";
        seriesName = "Named devices";
    }
}
