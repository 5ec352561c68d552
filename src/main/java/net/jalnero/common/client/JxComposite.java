package net.jalnero.common.client;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Defines a composite access object. Can be used by implementing classes as a
 * means for tracking class inheritance composition in a hierarchal fashion.
 * 
 * 
 * @param <Type> The class object which extends this interface.
 */
public class JxComposite<Type extends JxComposite> implements
		JxCompositeInterface<Type> {
	/**
	 * Stays null until the first addChild. A null list is what marks a leaf, so clearing or
	 * removing children never turns a node back into a leaf.
	 */
	private ArrayList<Type> children = null;

	private Type parent;

	/**
	 * Initializes and obtains a composite instance using the given parent
	 * instance of the new instance.
	 * 
	 * @param parent
	 *            The inherited data.
	 */
	public JxComposite(Type parent) {
		this.parent = parent;
	}

	/**
	 * Obtains an iterator for the available children.
	 */
	@Override
	public Iterator<Type> iterator() {
		// A leaf gives null rather than an empty iterator, so callers must check for null or use
		// isLeaf before looping.
		return isLeaf() ? null : children.iterator();
	}

	/**
	 * Determines whether this instance is a leaf-member of its composition tree
	 * or not
	 */
	@Override
	public boolean isLeaf() {
		return children == null;
	}

	/**
	 * Obtains the parent of the node in the composite tree.
	 */
	@Override
	public Type getParent() {
		return parent;
	}

	/**
	 * Obtains the child object at the given index location.
	 * 
	 * @param index
	 *            The valid 0-based location.
	 * @return Returns the object, if existing at the given index.
	 */
	public Type getChild(int index) {
		// A leaf gives null. On a non-leaf, an out-of-range index throws IndexOutOfBoundsException
		// from ArrayList.
		return isLeaf() ? null : children.get(index);
	}

	/**
	 * Resets the data's parent with the given reference. Can be used by any
	 * class functionality which manages its inherited relationship, outside of
	 * direct constructor invocation.
	 * 
	 * @param parent
	 *            The inherited data.
	 */
	protected void setParent(Type parent) {
		this.parent = parent;
	}

	/**
	 * Adds a child of the same composition type as the current instance. The
	 * given method override is a convenience for calling
	 * {@link JxComposite#addChild(int, JxComposite)} where the position
	 * parameter value is -1.
	 * 
	 * @param t
	 *            The defined child for the parent-composite instance.
	 * 
	 * @see JxComposite#addChild(int, JxComposite)
	 */
	public void addChild(Type t) {
		// -1 is always out of range, so the child is appended to the end.
		addChild(-1, t);
	}

	/**
	 * Attempts to add the given instance of the composition type, to the
	 * current instance of the composite. If the position is a valid index value
	 * location within the current list, then it is added to that position's
	 * location, otherwise, it is added to the end of the list.
	 * 
	 * @param position
	 *            The ideal index location to add the data.
	 * @param t
	 *            The child to add to the composition list.
	 * @return Returns true if the object did not exist and was added
	 *         successfully, false if it already exists in the list.
	 */
	public boolean addChild(int position, Type t) {
		// The list is created before the duplicate check. The first call always adds, so after any
		// call the node is no longer a leaf.
		if (children == null) {
			children = new ArrayList<Type>();
		}

		// Duplicates are found by equals and rejected. The child's parent is not set here.
		if (!children.contains(t)) {
			// position == size is valid for ArrayList.add and appends. Negative or larger values
			// are clamped to the end, e.g. size 3 and position 7 inserts at 3.
			if (position < 0 || position > children.size()) {
				position = children.size();
			}

			children.add(position, t);
			return true;
		}

		return false;
	}

	/**
	 * Removes the object representing the particular child from the current
	 * node.
	 * 
	 * @param t
	 *            The node to remove from the composition list.
	 */
	protected void removeChild(Type t) {
		// Only the list entry is removed. The child's parent reference is not touched.
		if (children != null) {
			children.remove(t);
		}
	}

	/**
	 * Removes all node children.
	 */
	public void removeChildren() {
		if (children != null) {
			children.clear();
		}
	}
}
