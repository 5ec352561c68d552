/*
 * Exports the example device grid: a submit to the grid action sets the file name (and optionally
 * ",stream") for the browser, then a GET of /mainui/export with the deviceExport settings and an
 * EJB name downloads it as CSV or zip. The CSV test also waits for the audit record the servlet
 * writes after the download.
 */
package net.jalnero.common.client.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipInputStream;

import net.jalnero.common.client.JxTestServer.Browser;
import net.jalnero.common.client.JxTestServer.Response;
import net.jalnero.jmp.cmp.system.JxServiceLocator;
import net.jalnero.jmp.cmp.systemService.security.AuditlogRecorderEJB;

import org.junit.Test;

public class JxExportServletTest {

    private static final String EXPORT = "/mainui/export?settings=deviceExport&_browserId=1&ejb=";
    /**
     * Lines end in CRLF; the header is followed by the first device, alpha.
     */
    private static final String CSV_START = "Name,IpAddress,Port\r\nalpha,10.0.0.1,8007\r\n";

    @Test
    public void exportsTheGridAsCsvContent() throws Exception {
        Browser browser = new Browser("admin");
        // The file name is set by this submit and must come before the export request of the same
        // browser.
        browser.action("action=net.jalnero.example.DeviceGridAction&eventId=submit&properties=devices.csv");
        AuditlogRecorderEJB audit = (AuditlogRecorderEJB) JxServiceLocator.lookup("cmp.sm.AuditlogRecorderEJB");
        // Counts the records first, so the export's record is the one at this index.
        int records = audit.getRecords().size();
        Response csv = browser.get(EXPORT + "cmp.export.CsvExportEJB");
        assertEquals("application/octet-stream", csv.contentType);
        assertEquals("attachment; filename=\"devices.csv\"", csv.disposition);
        assertTrue(csv.body, csv.body.startsWith(CSV_START));
        // 13 lines are the header plus 12 devices; split drops the trailing empty string left by
        // the last CRLF.
        assertEquals(13, csv.body.split("\r\n").length);
        // the servlet records the export after it has sent the file
        for (int wait = 0; wait < 50 && audit.getRecords().size() == records; wait++) {
            // Polls at most 50 times 20 ms, about one second; if no record appears, get(records)
            // below throws IndexOutOfBoundsException.
            Thread.sleep(20);
        }
        assertEquals("Download Physical Inventory Export File", audit.getRecords().get(records).getDescription());
    }

    @Test
    public void streamsAZippedExport() throws Exception {
        Browser browser = new Browser("admin");
        // A .zip name with ",stream", fetched through the ".remote" EJB name, answers a zip
        // instead of plain CSV.
        browser.action("action=net.jalnero.example.DeviceGridAction&eventId=submit&properties=devices.zip,stream");
        Response zip = browser.get(EXPORT + "cmp.export.CsvExportEJB.remote");
        assertEquals("application/zip", zip.contentType);
        assertEquals("attachment; filename=\"devices.zip\"", zip.disposition);
        // ISO-8859-1 turns each character 0 to 255 back into one byte, so the zip bytes come back
        // only if the body text was decoded the same way.
        ZipInputStream entries = new ZipInputStream(new ByteArrayInputStream(zip.body.getBytes(StandardCharsets.ISO_8859_1)));
        assertEquals("devices.csv", entries.getNextEntry().getName());
    }
}
