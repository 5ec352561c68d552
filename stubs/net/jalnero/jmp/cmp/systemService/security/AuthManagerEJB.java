/*
 * Stand-in for the platform's authorization service: knows the object types of the paradigm
 * manager stand-in's settings.
 */
package net.jalnero.jmp.cmp.systemService.security;

import net.jalnero.jmp.ManagedObjectType;
import net.jalnero.jmp.cmp.system.JxServiceLocator;
import net.jalnero.jmp.cmp.systemService.paradigm.ParadigmManagerEJB;

public class AuthManagerEJB implements AuthManager {

    @Override
    public ManagedObjectType getManagedObjectTypeByName(String name) {
        return ((ParadigmManagerEJB) JxServiceLocator.lookup("cmp.sm.ParadigmManagerEJB")).getMOType(name);
    }
}
