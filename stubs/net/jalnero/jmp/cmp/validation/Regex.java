/*
 * Stand-in for the platform's marker of a regular-expression constraint annotation.
 */
package net.jalnero.jmp.cmp.validation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.ANNOTATION_TYPE)
public @interface Regex {
}
