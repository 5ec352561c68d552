package net.jalnero.example;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.jalnero.common.client.nativejs.JxNativeJsPagingAction;

/**
 * A native script page with a store of the devices, a page at a time.
 */
public class DevicePagingJsAction extends JxNativeJsPagingAction {

    /** A page of the devices, sorted by name when sortBy is "name". */
    public List<Device> pageDevices(String start, String limit, String sortDir, String filter, String sortBy) {
        List<Device> devices = new ArrayList<Device>(Devices.list());
        if (sortBy.equals("name")) {
            Comparator<Device> byName = new Comparator<Device>() {
                @Override
                public int compare(Device a, Device b) {
                    return a.getName().compareTo(b.getName());
                }
            };
            Collections.sort(devices, sortDir.equals("DESC") ? Collections.reverseOrder(byName) : byName);
        }
        setTotalRows(devices.size());
        setContentClass(Device.class);
        int from = Math.min(devices.size(), Integer.parseInt(start));
        return devices.subList(from, Math.min(devices.size(), from + Integer.parseInt(limit)));
    }
}
