package net.jalnero.common.client;

/**
 * A data converter-implementation which can operate on any given type, for the
 * creation and character-serialized object data as performed by the defined
 * implementation.
 *
 * @param <T>
 */
public interface JxExternalizer<T> {
	
	/**
	 * Instantiates and obtains the object instsance representing the given
	 * object structure.
	 * 
	 * @param s
	 *            The character representation of the object.
	 * @return Returns the object of the represented object data.
	 */
	public T fromString(String s);

	/**
	 * Obtains the character-serialized representation of the given object.
	 * 
	 * @param o
	 *            The object instance to represent as a sequence of characters.
	 * @return Returns the string, representin the object data.
	 */
	public String toString(T o);
}
