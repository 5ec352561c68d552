/*
 * Stand-in for the platform's variable of a rule definition.
 */
package net.jalnero.jmp.cmp.rule;

import java.io.Serializable;

public class RuleVariable implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String name;
    private final RuleVariableTypeEnum type;
    private final String linkDefaultText;
    private final String linkTextRenderer;
    private final String variantTypeResolver;

    RuleVariable(String name, RuleVariableTypeEnum type, String linkDefaultText, String linkTextRenderer, String variantTypeResolver) {
        this.name = name;
        this.type = type;
        this.linkDefaultText = linkDefaultText;
        this.linkTextRenderer = linkTextRenderer;
        this.variantTypeResolver = variantTypeResolver;
    }

    public String getName() { return name; }
    public RuleVariableTypeEnum getType() { return type; }
    public String getLinkDefaultText() { return linkDefaultText; }
    /** The class that renders the link text of a VARIANT variable. */
    public String getLinkTextRenderer() { return linkTextRenderer; }
    /** The class that resolves the type of a VARIANT variable. */
    public String getVariantTypeResolver() { return variantTypeResolver; }
}
