/*
 * Stand-in for the platform's rule: a rule of a definition, with the settings of its variables.
 */
package net.jalnero.jmp.cmp.rule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class Rule implements Serializable {
    private static final long serialVersionUID = 1L;

    private final int id;
    private final RuleDefinition ruleDef;
    private Collection<RuleVariableConfig> variableConfigs = new ArrayList<RuleVariableConfig>();

    Rule(int id, RuleDefinition ruleDef) {
        this.id = id;
        this.ruleDef = ruleDef;
    }

    public int getId() { return id; }
    public RuleDefinition getRuleDef() { return ruleDef; }
    public int getRuleDefId() { return ruleDef.getId(); }
    public Collection<RuleVariableConfig> getVariableConfigs() { return variableConfigs; }
    public void setVariableConfigs(Collection<RuleVariableConfig> variableConfigs) { this.variableConfigs = variableConfigs; }
}
