/*
 * Stand-in's renderer of a VARIANT variable's link: names the configuration value it sets.
 */
package net.jalnero.jmp.cmp.rule;

import net.jalnero.jmp.cmp.xmlconfig.XmlDataPath;

public class DataPathLinkTextRenderer implements RuleVariableLinkTextRenderer {

    @Override
    public String renderLinkText(XmlDataPath dataPath) {
        return "the value of " + (dataPath.getTitle() != null ? dataPath.getTitle() : dataPath.getName());
    }
}
