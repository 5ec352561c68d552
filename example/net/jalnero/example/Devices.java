/*
 * Holds the example's devices in a static sorted map keyed by numeric id. A static block seeds
 * twelve devices, get and put use that map directly, and list returns a copy.
 */
package net.jalnero.example;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * The example's devices, kept in memory.
 */
public class Devices {

    /**
     * A ConcurrentSkipListMap keeps ids in ascending order, so list() returns devices sorted by
     * id, and it allows concurrent reads and writes.
     */
    private static final Map<Integer, Device> devices = new ConcurrentSkipListMap<Integer, Device>();

    static {
        String[] names = { "alpha", "bravo", "charlie", "delta", "echo", "foxtrot", "golf", "hotel", "india", "juliett", "kilo", "lima" };
        for (int i = 1; i <= names.length; i++) {
            // Device i gets id "i", address 10.0.0.i and port 8000 + (i*7)%12; for example i=1
            // gives 8007, i=2 gives 8002 and i=12 gives 8000. Its date is i times 86400000 ms
            // after the base value.
            devices.put(i, new Device(String.valueOf(i), names[i - 1], "10.0.0." + i, 8000 + i * 7 % 12, new Date(1262304000000L + i * 86400000L)));
        }
    }

    /** The device of that id (quotes around it are ignored), or null. */
    public static Device get(String id) {
        // For example, "\"3\"" becomes 3 and gives charlie. A non-numeric id makes Integer.valueOf
        // throw.
        return devices.get(Integer.valueOf(id.replace("\"", "").trim()));
    }

    public static void put(Device device) {
        devices.put(Integer.valueOf(device.getId()), device);
    }

    public static List<Device> list() {
        // A new list each call, so callers can change it without touching the map.
        return new ArrayList<Device>(devices.values());
    }
}
