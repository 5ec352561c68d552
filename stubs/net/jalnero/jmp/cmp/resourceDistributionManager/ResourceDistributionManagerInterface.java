/*
 * Stand-in for the platform's resource distribution manager: the fabric of servers the platform
 * runs on.
 */
package net.jalnero.jmp.cmp.resourceDistributionManager;

public interface ResourceDistributionManagerInterface {
    FabricMO getFabric();
}
