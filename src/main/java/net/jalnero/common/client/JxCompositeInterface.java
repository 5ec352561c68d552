package net.jalnero.common.client;

import java.util.Iterator;

/**
 * Defines a composite access object. Can be used by implementing classes as a
 * means for tracking class inheritance composition in a hierarchical fashion.
 * 
 *
 * @param <Type> The class-object which extends this interface.
 */
public interface JxCompositeInterface<Type> {
	
	/**
	 * Obtains an iterator for the available children.
	 */
	public Iterator iterator();

	/**
	 * Determines whether this instance is a leaf-member of its composition tree
	 * or not.
	 */
	public boolean isLeaf();

	/**
	 * Obtains the parent of the node in the composite tree.
	 */
    public Type getParent();
}
