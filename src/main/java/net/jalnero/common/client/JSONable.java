package net.jalnero.common.client;

/**
 * Provides an interface for obtaining a JSON data-serialized string of the
 * given instance. Can be used by any implementing class which represents an
 * object able to be serialized into a JSON-formatted string.
 * 
 */
public interface JSONable {
	/**
	 * Shared constant that implementations may return from toJSON; it is the empty string.
	 */
	final static String EMPTY_JSON = "";

	/**
	 * Obtains a JSON data-serialized string representation of the
	 * implementing-object's structure.
	 * 
	 * @see JSONable#EMPTY_JSON
	 */
	public String toJSON();

}
