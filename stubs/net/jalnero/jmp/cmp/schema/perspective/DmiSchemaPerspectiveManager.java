/*
 * Stand-in for the platform's schema perspectives: a perspective shows only some subtrees of the
 * device configuration schema (the perspectives of the schema stand-in's data file).
 */
package net.jalnero.jmp.cmp.schema.perspective;

public interface DmiSchemaPerspectiveManager {
    boolean isNodeIncluded(String xpath, String perspectiveId);
}
