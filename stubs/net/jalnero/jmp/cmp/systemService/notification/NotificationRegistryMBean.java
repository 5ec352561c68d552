/*
 * Stand-in for the platform's notification registry: keeps the registrations of each client
 * screen ("session:screen:browser") until it unregisters.
 */
package net.jalnero.jmp.cmp.systemService.notification;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class NotificationRegistryMBean implements NotificationRegistryInf {

    private final Map<String, List<ClientRegistrationID>> registrations = new ConcurrentHashMap<String, List<ClientRegistrationID>>();

    /** The registrations of each "session:screen:browser". */
    public Map<String, List<ClientRegistrationID>> getRegistrations() {
        return registrations;
    }

    @Override
    public void register(ClientRegistrationID id) {
        String key = id.getSessionID() + ":" + id.getScreenIndex();
        List<ClientRegistrationID> ids = registrations.get(key);
        if (ids == null) {
            ids = new CopyOnWriteArrayList<ClientRegistrationID>();
            registrations.put(key, ids);
        }
        ids.add(id);
    }

    @Override
    public void unregister(String registrationId) {
        registrations.remove(registrationId);
    }
}
