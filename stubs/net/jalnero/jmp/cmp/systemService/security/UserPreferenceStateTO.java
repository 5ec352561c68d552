/*
 * Stand-in for the platform's user preference: a named value a user keeps.
 */
package net.jalnero.jmp.cmp.systemService.security;

import java.io.Serializable;

public class UserPreferenceStateTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String stateName;
    private String stateValue;

    public String getStateName() { return stateName; }
    public void setStateName(String stateName) { this.stateName = stateName; }
    public String getStateValue() { return stateValue; }
    public void setStateValue(String stateValue) { this.stateValue = stateValue; }
}
