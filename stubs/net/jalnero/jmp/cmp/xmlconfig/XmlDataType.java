/*
 * Stand-in for the platform's data types of configuration values.
 */
package net.jalnero.jmp.cmp.xmlconfig;

public enum XmlDataType { STRING, INTEGER, BOOLEAN, ENUM }
