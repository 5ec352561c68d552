/*
 * Builds a two-slice pie series, "ports": the devices with a port below 8006 and the devices with
 * the rest.
 */
package net.jalnero.example;

import java.util.ArrayList;
import java.util.List;

import net.jalnero.common.client.action.componentDataLoadAction.JxAny3DPieChartDataLoadAction;

/**
 * The devices on low and high ports.
 */
public class DevicePieChartAction extends JxAny3DPieChartDataLoadAction {

    @Override
    protected void initDataSeries() {
        int low = 0;
        for (Device device : Devices.list()) {
            // Ports up to 8005 count as low; 8006 goes to the other slice.
            if (device.getPort() < 8006) {
                low++;
            }
        }
        List<AnyChartPoint> points = new ArrayList<AnyChartPoint>();
        points.add(new AnyChartPoint("Ports below 8006", String.valueOf(low)));
        // Ten devices with four low ports give slices "4" and "6".
        points.add(new AnyChartPoint("Ports from 8006", String.valueOf(Devices.list().size() - low)));
        addSeries("ports", "Ports", points);
    }
}
