/*
 * Stand-in for the platform's export settings: the rows to export, their column names, the file
 * name (a .zip name asks for a zipped file) and whether to stream the file.
 */
package net.jalnero.jmp.cmp.export;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExportSettings implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String fileName;
    private final boolean streaming;
    private final List<String> columns;
    private final List<List<String>> rows = new ArrayList<List<String>>();

    public ExportSettings(String fileName, boolean streaming, List<String> columns) {
        this.fileName = fileName;
        this.streaming = streaming;
        this.columns = columns;
    }

    public void addRow(List<String> row) {
        rows.add(row);
    }

    public String getFileName() { return fileName; }
    public boolean isStreaming() { return streaming; }
    public List<String> getColumns() { return columns; }
    public List<List<String>> getRows() { return rows; }
}
