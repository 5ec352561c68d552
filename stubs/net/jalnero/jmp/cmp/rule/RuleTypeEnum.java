/*
 * Stand-in for the platform's kinds of rules.
 */
package net.jalnero.jmp.cmp.rule;

public enum RuleTypeEnum { DEVICE_SPECIFIC_VALUE_RESOLUTION_RULE }
