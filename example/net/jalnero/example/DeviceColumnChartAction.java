package net.jalnero.example;

import java.util.ArrayList;
import java.util.List;

import net.jalnero.common.client.action.componentDataLoadAction.JxAnyColumnChartDataLoadAction;

/**
 * The port of each device whose name holds the text given as properties (all devices without it).
 */
public class DeviceColumnChartAction extends JxAnyColumnChartDataLoadAction {

    @Override
    protected void initDataSeries() {
        String part = (String) getRequest().getEvent().getSource();
        List<AnyChartPoint> points = new ArrayList<AnyChartPoint>();
        for (Device device : Devices.list()) {
            if (part == null || device.getName().contains(part)) {
                points.add(new AnyChartPoint(device.getName(), String.valueOf(device.getPort())));
            }
        }
        addSeries("ports", "Port", points);
    }
}
