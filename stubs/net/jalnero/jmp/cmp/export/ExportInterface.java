/*
 * Stand-in for the platform's export service interface.
 */
package net.jalnero.jmp.cmp.export;

import java.io.IOException;
import java.io.Serializable;

public interface ExportInterface {
    ExportResult export(Serializable settings) throws IOException;
}
