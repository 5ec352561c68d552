/*
 * Stand-in for the platform's authorization manager interface.
 */
package net.jalnero.jmp.cmp.systemService.security;

import net.jalnero.jmp.ManagedObjectType;

public interface AuthManager {
    ManagedObjectType getManagedObjectTypeByName(String name);
}
