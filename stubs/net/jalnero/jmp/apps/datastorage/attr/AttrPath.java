/*
 * Stand-in for the platform's device configuration schema: the path of a schema node, in the
 * XPath form "/<schema>:configuration/...", where a collection reads "collection-of-<name>", the
 * element of a collection its name, and a union "union-of-<name>".
 */
package net.jalnero.jmp.apps.datastorage.attr;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class AttrPath {

    /** Every node of the schema by its path. */
    private static final Map<String, XMLAttribute> schema = new HashMap<String, XMLAttribute>();

    /** The subtrees of each named perspective. */
    private static final Map<String, String[]> perspectives = new HashMap<String, String[]>();

    static {
        try (InputStream in = AttrPath.class.getResourceAsStream("schema.xml")) {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
                if ("node".equals(n.getNodeName())) {
                    read((Element) n, null, "/" + root.getAttribute("prefix") + ":" + ((Element) n).getAttribute("name"));
                } else if ("perspective".equals(n.getNodeName())) {
                    perspectives.put(((Element) n).getAttribute("id"), ((Element) n).getAttribute("subtrees").split("\\s+"));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read schema.xml", e);
        }
    }

    private static XMLAttribute read(Element e, XMLAttribute parent, String xpath) {
        String name = e.getAttribute("name");
        String type = e.getAttribute("type");
        boolean keyField = parent != null && parent.getUniqueKey() != null && name.equals(parent.getUniqueKey().getKeys()[0].getKey());
        XMLAttribute node = new XMLAttribute(name, type, parent, xpath, keyField);
        schema.put(xpath, node);
        XMLAttribute attr = node;
        if ("collection".equals(type)) {
            String elementPath = xpath.substring(0, xpath.lastIndexOf('/') + 1) + name;
            XMLAttribute element = new XMLAttribute("*", "set", attr, elementPath, false);
            if (e.hasAttribute("key")) {
                element.uniqueKey = new Attribute.UniqueKey(new Attribute.Key[] { new Attribute.Key(e.getAttribute("key")) });
            }
            schema.put(elementPath, element);
            attr.children.add(element);
            attr = element;
        }
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                Element child = (Element) n;
                String childType = child.getAttribute("type");
                String prefix = "collection".equals(childType) ? "collection-of-" : "union".equals(childType) ? "union-of-" : "";
                attr.children.add(read(child, attr, attr.xpath + "/" + prefix + child.getAttribute("name")));
            }
        }
        return node;
    }

    /** The subtrees that a perspective of the schema shows, or null for an unknown one. */
    public static String[] getPerspectiveSubtrees(String perspectiveId) {
        return perspectives.get(perspectiveId);
    }

    private final String path;

    private AttrPath(String path) {
        this.path = path;
    }

    public static AttrPath getPath(String path) {
        return new AttrPath(path);
    }

    /** The node at the end of the path, or null when the schema has no such node. */
    public Attribute getLastAttribute() {
        return schema.get(path);
    }

    public String getPathAsXPathString() {
        return path;
    }

    @Override
    public String toString() {
        return path;
    }
}
