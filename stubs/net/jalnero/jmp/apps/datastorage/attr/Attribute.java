/*
 * Stand-in for the platform's device configuration schema: a node of the schema. The schema is
 * read from the stand-in's data file schema.xml beside this class.
 */
package net.jalnero.jmp.apps.datastorage.attr;

import java.util.ArrayList;
import java.util.List;

public class Attribute {

    final String name;
    final String type;
    final Attribute parent;
    final List<Attribute> children = new ArrayList<Attribute>();
    final String xpath;
    UniqueKey uniqueKey;

    Attribute(String name, String type, Attribute parent, String xpath) {
        this.name = name;
        this.type = type;
        this.parent = parent;
        this.xpath = xpath;
    }

    /** The children, none for a leaf; a collection has one, the "*" element. */
    public Attribute[] getChildren() {
        return children.toArray(new Attribute[children.size()]);
    }

    public Attribute getChild(String childName) {
        for (Attribute child : children) {
            if (child.name.equals(childName)) {
                return child;
            }
        }
        return null;
    }

    public int size() {
        return children.size();
    }

    /** set, string, long, empty, union or collection */
    public String getType() {
        return type;
    }

    public AttrPath getPath() {
        return AttrPath.getPath(xpath);
    }

    /** The key fields of a collection's element, or null. */
    public UniqueKey getUniqueKey() {
        return uniqueKey;
    }

    public static class UniqueKey {
        private final Key[] keys;

        UniqueKey(Key[] keys) {
            this.keys = keys;
        }

        public Key[] getKeys() {
            return keys;
        }
    }

    public static class Key {
        private final String key;

        Key(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }
}
