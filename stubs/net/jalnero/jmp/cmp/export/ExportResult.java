/*
 * Stand-in for the platform's export result: the file's name and its content, or, when streamed,
 * the path of the file as content.
 */
package net.jalnero.jmp.cmp.export;

import java.io.Serializable;

public class ExportResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String fileName;
    private final byte[] content;
    private final boolean useStreaming;

    public ExportResult(String fileName, byte[] content, boolean useStreaming) {
        this.fileName = fileName;
        this.content = content;
        this.useStreaming = useStreaming;
    }

    public String getFileName() {
        return fileName;
    }

    public byte[] getContent() {
        return content;
    }

    public boolean getUseStreaming() {
        return useStreaming;
    }
}
