package net.jalnero.common.client.json;

/**
 * Thrown when a JSON text cannot be read.
 */
public class JSONException extends Exception {
    private static final long serialVersionUID = 1L;

    public JSONException(String message) {
        super(message);
    }
}
