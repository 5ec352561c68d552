/*
 * Stand-in for the platform's managed object contract: an object with an id (MOID) and a type.
 */
package net.jalnero.jmp;

public interface ManagedObject {
    String getMOID();

    void setMOID(String moid);

    ManagedObjectType getManagedObjectType();
}
