/*
 * Stand-in for the platform's filter expression: a tree whose leaves are variables (column
 * names) and constants, and whose inner nodes are operators.
 */
package net.jalnero.jmp.criteria;

import java.io.Serializable;

public class FilterCriteria implements Serializable {
    private static final long serialVersionUID = 1L;

    private final FilterCriteria left;
    private final String value;
    private final FilterCriteria right;
    private final NodeType nodeType;

    /** A leaf: a variable or a constant. */
    public FilterCriteria(String value, NodeType nodeType) {
        this(null, value, null, nodeType);
    }

    /** An inner node: left operator right. */
    public FilterCriteria(FilterCriteria left, String operator, FilterCriteria right, NodeType nodeType) {
        this.left = left;
        this.value = operator;
        this.right = right;
        this.nodeType = nodeType;
    }

    public FilterCriteria getLeft() { return left; }
    public FilterCriteria getRight() { return right; }
    /** The variable name, the constant, or the operator. */
    public String getValue() { return value; }
    public NodeType getNodeType() { return nodeType; }

    @Override
    public String toString() {
        switch (nodeType) {
        case CONST:
            return "'" + value.replace("'", "''") + "'";
        case VARIABLE:
            return value;
        default:
            return "(" + left + " " + value + " " + right + ")";
        }
    }
}
