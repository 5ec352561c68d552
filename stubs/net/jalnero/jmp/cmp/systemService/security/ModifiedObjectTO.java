/*
 * Stand-in for the platform's audit log entry of one changed object.
 */
package net.jalnero.jmp.cmp.systemService.security;

import java.io.Serializable;

public class ModifiedObjectTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String modifiedObjectName;
    private String modifiedObjectType;
    private String modifiedObjectDetail;

    public void setModifiedObjectName(String modifiedObjectName) { this.modifiedObjectName = modifiedObjectName; }
    public void setModifiedObjectType(String modifiedObjectType) { this.modifiedObjectType = modifiedObjectType; }
    public void setModifiedObjectDetail(String modifiedObjectDetail) { this.modifiedObjectDetail = modifiedObjectDetail; }

    @Override
    public String toString() {
        return modifiedObjectType + " " + modifiedObjectName + " [" + modifiedObjectDetail + "]";
    }
}
