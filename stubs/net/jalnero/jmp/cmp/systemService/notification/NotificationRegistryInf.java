/*
 * Stand-in for the platform's registry of client notifications.
 */
package net.jalnero.jmp.cmp.systemService.notification;

public interface NotificationRegistryInf {
    void register(ClientRegistrationID id);

    /** Removes the registrations of "session:screen:browser". */
    void unregister(String registrationId);
}
