/*
 * Stand-in for the platform's configuration templates: a template's schema is rooted at
 * "/template-<name>", and each node below it stands for the device configuration node at the
 * same path.
 */
package net.jalnero.jmp.apps.datastorage.attr;

public class TemplateSchemaInfo {

    /** A page of the template: a node right below the template's root. */
    public static boolean isConfigPage(XMLAttribute attr) {
        return attr.getParent() != null && ((XMLAttribute) attr.getParent()).getParent() == null;
    }

    /** The device configuration path the template node stands for. */
    public static String getDmiPath(XMLAttribute attr) {
        String xpath = attr.getPath().getPathAsXPathString();
        return xpath.substring(xpath.indexOf('/', 1));
    }
}
