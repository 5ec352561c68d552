/*
 * Stand-in for the platform's validation message codes.
 */
package net.jalnero.jmp.cmp.validation;

public class ValidationMessageCode {
}
