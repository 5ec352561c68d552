/*
 * Stand-in's resolver of a VARIANT variable's type: the data type of the configuration value.
 */
package net.jalnero.jmp.cmp.rule;

import net.jalnero.jmp.cmp.xmlconfig.XmlDataPath;

public class DataPathTypeResolver implements VariantTypeResolver {

    @Override
    public String resolve(XmlDataPath dataPath) {
        return dataPath.getDataType().name();
    }
}
