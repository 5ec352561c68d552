/*
 * Stand-in for the platform's rule definition: a kind of rule, its template and its variables.
 */
package net.jalnero.jmp.cmp.rule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class RuleDefinition implements Serializable {
    private static final long serialVersionUID = 1L;

    private final int id;
    private final RuleTypeEnum type;
    private final String title;
    private final String template;
    private final Collection<RuleVariable> variables = new ArrayList<RuleVariable>();

    RuleDefinition(int id, RuleTypeEnum type, String title, String template) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.template = template;
    }

    public int getId() { return id; }
    RuleTypeEnum getType() { return type; }
    public String getTitle() { return title; }
    public String getTemplate() { return template; }
    public Collection<RuleVariable> getVariables() { return variables; }
}
