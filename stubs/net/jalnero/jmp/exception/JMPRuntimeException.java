/*
 * Stand-in for the platform's runtime exception.
 */
package net.jalnero.jmp.exception;

public class JMPRuntimeException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public JMPRuntimeException(String message) {
        super(message);
    }
}
