/*
 * Stand-in for the platform's resolver of the type of a VARIANT rule variable.
 */
package net.jalnero.jmp.cmp.rule;

import net.jalnero.jmp.cmp.xmlconfig.XmlDataPath;

public interface VariantTypeResolver {
    /** The name of the data type of the variable's value. */
    String resolve(XmlDataPath dataPath);
}
