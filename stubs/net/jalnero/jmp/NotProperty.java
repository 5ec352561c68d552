/*
 * Stand-in for the platform's mark of a getter that is not a bean property.
 */
package net.jalnero.jmp;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface NotProperty {
}
