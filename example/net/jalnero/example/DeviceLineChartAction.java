/*
 * Builds the "count" line series: a point per device in list order, labelled with its creation day
 * and valued by how many devices came before it plus one.
 */
package net.jalnero.example;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import net.jalnero.common.client.action.componentDataLoadAction.JxAnyLineChartDataLoadAction;

/**
 * The number of devices there were on each day one was created.
 */
public class DeviceLineChartAction extends JxAnyLineChartDataLoadAction {

    @Override
    protected void initDataSeries() {
        List<AnyChartPoint> points = new ArrayList<AnyChartPoint>();
        int count = 0;
        for (Device device : Devices.list()) {
            // With three devices, two created on day D and one on day E, the points are D 1, D 2
            // and E 3; days repeat and follow list order, not time order.
            points.add(new AnyChartPoint(new SimpleDateFormat("yyyy-MM-dd").format(device.getCreated()), String.valueOf(++count)));
        }
        addSeries("count", "Devices", points);
    }
}
