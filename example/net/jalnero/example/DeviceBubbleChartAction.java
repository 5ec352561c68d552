/*
 * Builds one bubble chart series, "devices", with a point per device in list order: the device's
 * id and name, then its port less 8000 and the length of its name as the last two values.
 */
package net.jalnero.example;

import java.util.ArrayList;
import java.util.List;

import net.jalnero.common.client.action.componentDataLoadAction.JxAnyBubbleChartDataLoadAction;

/**
 * Each device at its port, sized by the length of its name.
 */
public class DeviceBubbleChartAction extends JxAnyBubbleChartDataLoadAction {

    @Override
    protected void initDataSeries() {
        List<AnyChartPoint> points = new ArrayList<AnyChartPoint>();
        for (Device device : Devices.list()) {
            // For a device named "router" on port 8005 the last two values are "5" and "6".
            points.add(new AnyChartPoint(device.getId(), device.getName(), String.valueOf(device.getPort() - 8000),
                    String.valueOf(device.getName().length())));
        }
        addSeries("devices", "Devices", points);
    }
}
