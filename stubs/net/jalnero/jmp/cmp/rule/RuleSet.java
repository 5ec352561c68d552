/*
 * Stand-in for the platform's rule set: rules in the order they apply.
 */
package net.jalnero.jmp.cmp.rule;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RuleSet implements Serializable {
    private static final long serialVersionUID = 1L;

    private final int id;
    private final List<Rule> rules = new CopyOnWriteArrayList<Rule>();

    RuleSet(int id) {
        this.id = id;
    }

    public int getId() { return id; }
    public List<Rule> getRules() { return rules; }
}
