/*
 * Stand-in for the platform's kinds of filter expression nodes.
 */
package net.jalnero.jmp.criteria;

public enum NodeType { VARIABLE, CONST, OPERATOR }
