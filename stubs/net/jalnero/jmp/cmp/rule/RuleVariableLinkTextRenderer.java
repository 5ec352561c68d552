/*
 * Stand-in for the platform's renderer of the link text of a rule variable.
 */
package net.jalnero.jmp.cmp.rule;

import net.jalnero.jmp.cmp.xmlconfig.XmlDataPath;

public interface RuleVariableLinkTextRenderer {
    String renderLinkText(XmlDataPath dataPath);
}
