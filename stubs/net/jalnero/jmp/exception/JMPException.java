/*
 * Stand-in for the platform's exception.
 */
package net.jalnero.jmp.exception;

public class JMPException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public JMPException(String message) {
        super(message);
    }
}
