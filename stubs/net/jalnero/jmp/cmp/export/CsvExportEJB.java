/*
 * Stand-in for the platform's export service: writes the rows of the export settings as a CSV
 * file (zipped for a .zip file name), answered as content or, streamed, as a temporary file.
 */
package net.jalnero.jmp.cmp.export;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class CsvExportEJB implements ExportInterface {

    @Override
    public ExportResult export(Serializable settings) throws IOException {
        ExportSettings export = (ExportSettings) settings;
        StringBuilder csv = new StringBuilder();
        line(csv, export.getColumns());
        for (List<String> row : export.getRows()) {
            line(csv, row);
        }
        byte[] content = csv.toString().getBytes(StandardCharsets.UTF_8);
        String fileName = export.getFileName();
        if (fileName.endsWith(".zip")) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(zipped)) {
                zip.putNextEntry(new ZipEntry(fileName.substring(0, fileName.length() - 4) + ".csv"));
                zip.write(content);
            }
            content = zipped.toByteArray();
        }
        if (export.isStreaming()) {
            File file = File.createTempFile("export", "-" + fileName);
            file.deleteOnExit();
            Files.write(file.toPath(), content);
            return new ExportResult(fileName, file.getPath().getBytes(StandardCharsets.UTF_8), true);
        }
        return new ExportResult(fileName, content, false);
    }

    private static void line(StringBuilder csv, List<String> values) {
        for (int i = 0; i < values.size(); i++) {
            String value = values.get(i) == null ? "" : values.get(i);
            csv.append(i == 0 ? "" : ",");
            csv.append(value.matches(".*[,\"\\n].*") ? "\"" + value.replace("\"", "\"\"") + "\"" : value);
        }
        csv.append("\r\n");
    }
}
