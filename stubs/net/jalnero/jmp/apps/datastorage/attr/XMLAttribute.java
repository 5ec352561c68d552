/*
 * Stand-in for the platform's device configuration schema: a node of the schema as the XML
 * configuration names it.
 */
package net.jalnero.jmp.apps.datastorage.attr;

public class XMLAttribute extends Attribute {

    private final boolean keyField;

    XMLAttribute(String name, String type, Attribute parent, String xpath, boolean keyField) {
        super(name, type, parent, xpath);
        this.keyField = keyField;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return name;
    }

    public Attribute getParent() {
        return parent;
    }

    public Attribute getChild(int index) {
        return children.get(index);
    }

    public boolean isCollection() {
        return "collection".equals(type);
    }

    public boolean hasStarChild() {
        return getChild("*") != null;
    }

    public boolean isKeyField() {
        return keyField;
    }

    public boolean isUnion() {
        return "union".equals(type);
    }
}
