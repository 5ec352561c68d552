/*
 * Stand-in for the platform's parameter of a predefined filter.
 */
package net.jalnero.jmp;

import java.io.Serializable;

public class PDFParam implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String paramType;
    private final String name;
    private final String value;

    public PDFParam(String paramType, String name, String value) {
        this.paramType = paramType;
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return paramType + ":" + name + "=" + value;
    }
}
