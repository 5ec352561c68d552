/*
 * Stand-in for the platform's validation failure.
 */
package net.jalnero.jmp.cmp.validation;

public class ValidationExceptions extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public ValidationExceptions(String webMessage) {
        super(webMessage);
    }

    public String getWebMessage() {
        return getMessage();
    }
}
