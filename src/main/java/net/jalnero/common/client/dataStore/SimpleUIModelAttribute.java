/*
 * Model attribute node in a tree of named definitions, built with createChild or attached later
 * with setParentAttr. Any child of a collection node is flagged as a star, and a star attached
 * later turns its parent into a collection. getChild finds a child by name with a linear scan, and
 * getPathString joins names from the root with "." and caches the result. Equality and hashing use
 * only the name.
 */
package net.jalnero.common.client.dataStore;

import java.util.Iterator;

import net.jalnero.common.client.JxComposite;
import net.jalnero.jmp.apps.datastorage.attr.AttributeInterface;

class SimpleUIModelAttribute extends JxComposite<SimpleUIModelAttribute> implements AttributeInterface<SimpleUIModelAttribute> {

    private String attrKey;
    private boolean isCollection;

    private boolean isStar;

    private String pathString;

    /**
     * Private, so nodes come from createChild, which also registers them with the parent.
     */
    private SimpleUIModelAttribute(String attrKey, boolean isCollection, SimpleUIModelAttribute parent) {
        super(parent); // sets parent
        this.attrKey = attrKey;
        this.isCollection = isCollection;
    }

    /**
     * create an attribute and register it as a child of the given parent
     * @param attrKey
     * @param isCollection
     * @param parentAttr
     */
    public static SimpleUIModelAttribute createChild(String attrKey, boolean isCollection, SimpleUIModelAttribute parentAttr) {
        SimpleUIModelAttribute attr = new SimpleUIModelAttribute(attrKey, isCollection, parentAttr);
        if(parentAttr != null) {
            parentAttr.addChild(attr);
            if(parentAttr.isCollection()) {
                // Children of a collection stand for its elements, so they are marked as stars.
                attr.isStar = true;
            }
        }
        return attr;
    }

    /**
     * set the parent after this attribute was created
     * @param parentAttr
     */
    void setParentAttr(SimpleUIModelAttribute parentAttr) {
        super.setParent(parentAttr); // sets parent
        if(parentAttr != null) {
            parentAttr.addChild(this);
            // The star flag flows down from a collection parent, or upward by making the parent a
            // collection when this node was already a star.
            if(parentAttr.isCollection()) {
                isStar = true;
            } else if(isStar) {
                // make the parent a collection if applicable
                parentAttr.isCollection = true;
            }
        }
    }

    @Override
    public String getName() {
        return attrKey;
    }

    @Override
    public boolean isCollection() {
        return isCollection;
    }

    @Override
    public boolean isStar() {
        return isStar;
    }

    @Override
    public SimpleUIModelAttribute getChild(String attrKey) {
        // Returns the first child with an equal name, or null when none matches or there are no
        // children.
        Iterator<SimpleUIModelAttribute> it = iterator();
        if(it != null) {
            while(it.hasNext()) {
                SimpleUIModelAttribute childAttr = it.next();
                if(attrKey.equals(childAttr.getName())) {
                    return childAttr;
                }
            }
        }
        return null;
    }

    public String getPathString() {
        // Computed once and cached, e.g. root "a" with child "b" gives "a.b"; a later
        // setParentAttr does not change the cached string.
        if(pathString == null) {
            SimpleUIModelAttribute parent = getParent();
            if(parent == null) {
                pathString = getName();
            } else {
                pathString = parent.getPathString() + getSeparator() + getName();
            }
        }
        return pathString;
    }

    public static String getSeparator() {
        return ".";
    }

    public static String getCollectionChildMarker() {
        return "*";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SimpleUIModelAttribute that = (SimpleUIModelAttribute) o;

        // Only the name is compared, so attributes with the same name under different parents are
        // equal; hashCode uses the same field to stay consistent.
        if (attrKey != null ? !attrKey.equals(that.attrKey) : that.attrKey != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = (attrKey != null ? attrKey.hashCode() : 0);
        return result;
    }
}
