/*
 * Stand-in for the platform's device-specific value configuration: the rule set that resolves the
 * value at an XPath for a device.
 */
package net.jalnero.jmp.cmp.xmlconfig;

import java.io.Serializable;

public class MSVResolutionConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    private String xpath;
    private int msvRuleSetId;

    public String getXpath() { return xpath; }
    public void setXpath(String xpath) { this.xpath = xpath; }
    public int getMsvRuleSetId() { return msvRuleSetId; }
    public void setMsvRuleSetId(int msvRuleSetId) { this.msvRuleSetId = msvRuleSetId; }
}
