/*
 * Stand-in for the platform's domain settings of a call.
 */
package net.jalnero.jmp;

public class DomainContext {
    public enum AccessMode { CONTAINER }
}
