/*
 * Stand-in for the platform's resource distribution service: keeps the load of each server of
 * the fabric, from its settings file fabric.properties beside it.
 */
package net.jalnero.jmp.cmp.resourceDistributionManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public class ResourceDistributionManagerBean implements ResourceDistributionManagerInterface {

    private final Map<String, Integer> serverLoads = new ConcurrentHashMap<String, Integer>();

    public ResourceDistributionManagerBean() {
        Properties settings = new Properties();
        try (InputStream in = ResourceDistributionManagerBean.class.getResourceAsStream("fabric.properties")) {
            settings.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read fabric.properties", e);
        }
        for (String server : settings.stringPropertyNames()) {
            serverLoads.put(server, Integer.valueOf(settings.getProperty(server).trim()));
        }
    }

    @Override
    public FabricMO getFabric() {
        return new FabricMO(serverLoads);
    }
}
