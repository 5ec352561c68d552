package net.jalnero.common.client.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.jalnero.common.client.uiModelDef.JxUIModelDef;

/**
 * This UIModel represents a complex component which has children UIModels
 */
public abstract class JxCompositeUIModel extends JxUIModel {

	/**
	 * List of JxUIModels which are children of the model. A container for example will have at least one child
	 */
	private ArrayList<JxUIModel> children;

	/**
	 * Method returns an iterator over children of the composite.
	 * 
	 * @return an iterator
	 */
	public Iterator<JxUIModel> iterator() {
		// Returns null, not an empty iterator, when no child has ever been added.
		return children == null ? null : children.iterator();
	}

	/**
	 * Returns flag denoted if composite doesn't have children.
	 * 
	 * @return flag
	 */
	public boolean isLeaf() {
		// True both when children was never created and when it is empty.
		return children == null || children.size() == 0;
	}

	public List<JxUIModel> getChildren() {
		return this.children;
	}

	public JxUIModel getChildWithName(String name) {
		for (JxUIModel model : getChildren()) {
			if (model.getModelDefinition().equals(name)) {
				return model;
			}
		}
		return null;
	}

	/**
	 * Convenience method for adding multiple children to composite UI Model
	 * 
	 * @param children
	 */
	public void addChildren(JxUIModel... children) {
		for (JxUIModel child : children) {
			addChild(child);
		}
	}

	/**
	 * add child UIModelDef to the parent container's "items"
	 * 
	 * @param child
	 */
	public JxCompositeUIModel addChild(JxUIModel child) {

		// The list is created on the first add.
		if (children == null) {
			children = new ArrayList<JxUIModel>();
		}

		children.add(child);

		// append the child model definition to the parent's
		// items
		JxUIModelDef childModelDef = child.getUIModelDef();
		JxUIModelDef thisModelDef = this.getUIModelDef();
		childModelDef.setParentAttr(thisModelDef);

		return this;
	}

	/**
	 * Method adds child at specific position within container.
	 * 
	 * @param position
	 * @param child
	 */
	public void addChild(int position, JxUIModel child) {

		if (children == null) {
			children = new ArrayList<JxUIModel>();
		}

		// position must be between 0 and the current child count, or ArrayList throws.
		children.add(position, child);

		// append the child model definition to the parent's
		// items
		child.getUIModelDef().setParentAttr(this.getUIModelDef());
	}

    /**
     * Method creates underlying UIModel definition.
     */
    protected JxUIModelDef createUIModelDef() {
        return JxUIModelDef.createChild("", true, null);
    }

	/**
	 * No children gives an empty string, so no "items" entry is rendered.
	 */
	private String children2JSON() {
		// Iterate through all the children UIModels and ask each one to render itself in JSON
		if (children == null || children.size() == 0) {
			return "";
		}

		StringBuffer childrenJSON = new StringBuffer();
		boolean firstTime = true;
		for (JxUIModel child : children) {
			String childJSON = child.toJSON();
			// Children rendering null or empty are skipped. The comma goes before each later
			// child, so no leading or trailing commas appear.
			if (childJSON != null && !childJSON.equals("")) {
				if (firstTime) {
					firstTime = false;
				} else {
					childrenJSON.append(',');
				}
				childrenJSON.append(childJSON);
			}
		}
		// Two children rendering A and B give "items: [A,B]".
		return "items: " + "[" + childrenJSON.toString() + "]"; // create an array of children
	}

	/**
	 * Render any other data relevant to this model instance (not to be confused with the definition)
	 * 
	 * @return JSON rendering of other attributes of this model
	 */
	protected String others2JSON() {

		return children2JSON();
	}

	/**
	 * Depth-first search. Each child is tested before its own subtree, so the first match in child
	 * order wins. Any null argument returns null.
	 */
	public JxUIModel findChild(String property, String value) {
		if (property != null && value != null && children != null) {
			for (JxUIModel curr : children) {
				if (value.equals(curr.getStringProperty(property))) {
					return curr;
				} else if (curr instanceof JxCompositeUIModel) {
					JxUIModel found = ((JxCompositeUIModel) curr).findChild(property, value);
					if (found != null) {
						return found;
					}
				}
			}
		}
		return null;
	}
}
