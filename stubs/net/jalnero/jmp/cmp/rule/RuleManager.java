/*
 * Stand-in for the platform's rule manager interface.
 */
package net.jalnero.jmp.cmp.rule;

import java.util.Collection;

public interface RuleManager {
    RuleSet getRuleSet(int ruleSetId);

    void createRuleInRuleSet(int ruleSetId, int ruleDefId);

    Rule getRule(int ruleId);

    void updateRule(Rule rule);

    void removeRuleById(int ruleId);

    /** Moves the rule before the rule that precedes it (preRuleId); postRuleId follows it. */
    void moveRuleUp(int ruleId, int postRuleId, int preRuleId);

    void moveRuleDown(int ruleId);

    void cloneRuleById(int ruleId);

    Collection<RuleDefinition> getAllRuleDefs(RuleTypeEnum type);
}
