/*
 * Stand-in for the platform's kinds of rule variables: a value of the type of the configuration
 * value (VARIANT), a tag, or a plain string or integer.
 */
package net.jalnero.jmp.cmp.rule;

public enum RuleVariableTypeEnum { VARIANT, TAG, STRING, INTEGER }
