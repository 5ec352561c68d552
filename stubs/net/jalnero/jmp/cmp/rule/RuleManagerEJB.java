/*
 * Stand-in for the platform's rule service: keeps the rule sets and their rules in memory; the
 * rule definitions come from its settings file rules.xml beside it.
 */
package net.jalnero.jmp.cmp.rule;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class RuleManagerEJB implements RuleManager {

    private final Map<Integer, RuleDefinition> ruleDefs = new ConcurrentSkipListMap<Integer, RuleDefinition>();
    private final Map<Integer, RuleSet> ruleSets = new ConcurrentHashMap<Integer, RuleSet>();
    private final AtomicInteger lastRuleSetId = new AtomicInteger();
    private final AtomicInteger lastRuleId = new AtomicInteger();

    public RuleManagerEJB() {
        try (InputStream in = RuleManagerEJB.class.getResourceAsStream("rules.xml")) {
            NodeList defs = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("ruleDefinition");
            for (int i = 0; i < defs.getLength(); i++) {
                Element d = (Element) defs.item(i);
                RuleDefinition def = new RuleDefinition(Integer.parseInt(d.getAttribute("id")), RuleTypeEnum.valueOf(d.getAttribute("type")),
                        d.getAttribute("title"), d.getAttribute("template"));
                NodeList vars = d.getElementsByTagName("variable");
                for (int j = 0; j < vars.getLength(); j++) {
                    Element v = (Element) vars.item(j);
                    def.getVariables().add(new RuleVariable(v.getAttribute("name"), RuleVariableTypeEnum.valueOf(v.getAttribute("type")),
                            v.hasAttribute("linkDefaultText") ? v.getAttribute("linkDefaultText") : null,
                            v.getAttribute("renderer"), v.getAttribute("resolver")));
                }
                ruleDefs.put(def.getId(), def);
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read rules.xml", e);
        }
    }

    /** A new, empty rule set; answers its id. */
    public int createRuleSet() {
        RuleSet ruleSet = new RuleSet(lastRuleSetId.incrementAndGet());
        ruleSets.put(ruleSet.getId(), ruleSet);
        return ruleSet.getId();
    }

    private List<Rule> rulesOf(int ruleId) {
        for (RuleSet ruleSet : ruleSets.values()) {
            for (Rule rule : ruleSet.getRules()) {
                if (rule.getId() == ruleId) {
                    return ruleSet.getRules();
                }
            }
        }
        throw new IllegalArgumentException("No rule " + ruleId);
    }

    private static void swap(List<Rule> rules, int index, int other) {
        Rule rule = rules.get(index);
        rules.set(index, rules.get(other));
        rules.set(other, rule);
    }

    @Override
    public RuleSet getRuleSet(int ruleSetId) {
        return ruleSets.get(ruleSetId);
    }

    @Override
    public void createRuleInRuleSet(int ruleSetId, int ruleDefId) {
        ruleSets.get(ruleSetId).getRules().add(new Rule(lastRuleId.incrementAndGet(), ruleDefs.get(ruleDefId)));
    }

    @Override
    public Rule getRule(int ruleId) {
        for (Rule rule : rulesOf(ruleId)) {
            if (rule.getId() == ruleId) {
                return rule;
            }
        }
        return null;
    }

    @Override
    public void updateRule(Rule rule) {
        List<Rule> rules = rulesOf(rule.getId());
        rules.set(rules.indexOf(getRule(rule.getId())), rule);
    }

    @Override
    public void removeRuleById(int ruleId) {
        List<Rule> rules = rulesOf(ruleId);
        rules.remove(getRule(ruleId));
    }

    @Override
    public void moveRuleUp(int ruleId, int postRuleId, int preRuleId) {
        List<Rule> rules = rulesOf(ruleId);
        int index = rules.indexOf(getRule(ruleId));
        if (index > 0) {
            swap(rules, index, index - 1);
        }
    }

    @Override
    public void moveRuleDown(int ruleId) {
        List<Rule> rules = rulesOf(ruleId);
        int index = rules.indexOf(getRule(ruleId));
        if (index < rules.size() - 1) {
            swap(rules, index, index + 1);
        }
    }

    @Override
    public void cloneRuleById(int ruleId) {
        Rule original = getRule(ruleId);
        Rule clone = new Rule(lastRuleId.incrementAndGet(), original.getRuleDef());
        Collection<RuleVariableConfig> configs = new ArrayList<RuleVariableConfig>();
        for (RuleVariableConfig config : original.getVariableConfigs()) {
            RuleVariableConfig copy = new RuleVariableConfig();
            copy.setVariableName(config.getVariableName());
            copy.setConfig(config.getConfig());
            copy.setError(config.getError());
            configs.add(copy);
        }
        clone.setVariableConfigs(configs);
        List<Rule> rules = rulesOf(ruleId);
        rules.add(rules.indexOf(original) + 1, clone);
    }

    @Override
    public Collection<RuleDefinition> getAllRuleDefs(RuleTypeEnum type) {
        List<RuleDefinition> ofType = new ArrayList<RuleDefinition>();
        for (RuleDefinition def : ruleDefs.values()) {
            if (def.getType() == type) {
                ofType.add(def);
            }
        }
        return ofType;
    }
}
