/*
 * Stand-in for the platform's fabric: its servers' load and health.
 */
package net.jalnero.jmp.cmp.resourceDistributionManager;

import java.io.Serializable;
import java.util.Map;

public class FabricMO implements Serializable {
    private static final long serialVersionUID = 1L;

    private final int load;
    private final int health;

    /** The fabric of the given servers, each with its load in percent, or -1 for a server that is down. */
    FabricMO(Map<String, Integer> serverLoads) {
        int up = 0;
        int totalLoad = 0;
        for (int serverLoad : serverLoads.values()) {
            if (serverLoad >= 0) {
                up++;
                totalLoad += serverLoad;
            }
        }
        this.load = up == 0 ? 0 : totalLoad / up;
        this.health = serverLoads.isEmpty() ? 0 : 100 * up / serverLoads.size();
    }

    /** The average load of the servers that are up, in percent. */
    public int getLoad() {
        return load;
    }

    /** The share of the servers that are up, in percent. */
    public int getHealth() {
        return health;
    }
}
