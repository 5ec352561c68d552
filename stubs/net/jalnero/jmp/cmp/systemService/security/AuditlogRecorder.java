/*
 * Stand-in for the platform's audit log.
 */
package net.jalnero.jmp.cmp.systemService.security;

import net.jalnero.jmp.ApiContext;

public interface AuditlogRecorder {
    void recordAuditLogMessage(AuditlogTO record, ApiContext ctx);

    void recordAuditLogJobMessage(AuditlogTO record, ApiContext ctx);
}
