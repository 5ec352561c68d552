/*
 * Stand-in for the platform's setting of a rule's variable.
 */
package net.jalnero.jmp.cmp.rule;

import java.io.Serializable;

public class RuleVariableConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    private String variableName;
    private String config;
    private String error;

    public String getVariableName() { return variableName; }
    public void setVariableName(String variableName) { this.variableName = variableName; }
    public String getConfig() { return config; }
    public void setConfig(String config) { this.config = config; }
    public String getError() { return error; }
    public void setError(String error) { this.error = error; }
}
