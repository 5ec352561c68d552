/*
 * Stand-in for the platform's managed object id: "<category>:<id>".
 */
package net.jalnero.jmp;

import java.io.Serializable;

public class MOID implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String entityCategory;
    private final int entityId;

    public MOID(String entityCategory, int entityId) {
        this.entityCategory = entityCategory;
        this.entityId = entityId;
    }

    /** The id of "<category>:<number>", or null when the text is no such id. */
    public static MOID parse(String moid) {
        int colon = moid == null ? -1 : moid.lastIndexOf(':');
        if (colon <= 0) {
            return null;
        }
        try {
            return new MOID(moid.substring(0, colon), Integer.parseInt(moid.substring(colon + 1).trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public String getEntityCategory() {
        return entityCategory;
    }

    public int getEntityId() {
        return entityId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MOID && ((MOID) o).entityId == entityId && ((MOID) o).entityCategory.equals(entityCategory);
    }

    @Override
    public int hashCode() {
        return entityCategory.hashCode() * 31 + entityId;
    }

    @Override
    public String toString() {
        return entityCategory + ":" + entityId;
    }
}
