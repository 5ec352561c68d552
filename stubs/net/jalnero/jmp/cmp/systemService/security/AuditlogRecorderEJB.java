/*
 * Stand-in for the platform's audit log service: keeps the records it is given, and logs them.
 */
package net.jalnero.jmp.cmp.systemService.security;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.jalnero.jmp.ApiContext;

import org.jboss.logging.Logger;

public class AuditlogRecorderEJB implements AuditlogRecorder {
    private static final Logger logger = Logger.getLogger(AuditlogRecorderEJB.class);

    private final List<AuditlogTO> records = new CopyOnWriteArrayList<AuditlogTO>();

    public List<AuditlogTO> getRecords() {
        return records;
    }

    @Override
    public void recordAuditLogMessage(AuditlogTO record, ApiContext ctx) {
        records.add(record);
        logger.info("Audit: " + record);
    }

    @Override
    public void recordAuditLogJobMessage(AuditlogTO record, ApiContext ctx) {
        recordAuditLogMessage(record, ctx);
    }
}
