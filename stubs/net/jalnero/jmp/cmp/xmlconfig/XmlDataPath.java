/*
 * Stand-in for the platform's path of a configuration value of a device: the device (MOID), the
 * XPath of the value in its configuration, and what the schema says of the value.
 */
package net.jalnero.jmp.cmp.xmlconfig;

import java.io.Serializable;
import java.util.List;

public class XmlDataPath implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String moid;
    private final String xpath;
    private final String title;
    private final String description;
    private final XmlDataType dataType;
    private final List<String> enumValues;

    public XmlDataPath(String moid, String xpath, String title, String description, XmlDataType dataType, List<String> enumValues) {
        this.moid = moid;
        this.xpath = xpath;
        this.title = title;
        this.description = description;
        this.dataType = dataType;
        this.enumValues = enumValues;
    }

    public String getMOID() { return moid; }
    public String toXPathStr() { return xpath; }
    /** The last element of the path. */
    public String getName() { return xpath.substring(xpath.lastIndexOf('/') + 1); }
    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public XmlDataType getDataType() { return dataType; }
    /** The choices of an ENUM value, each "value[,label]". */
    public List<String> getEnumValues() { return enumValues; }

    @Override
    public String toString() {
        return moid + xpath;
    }
}
