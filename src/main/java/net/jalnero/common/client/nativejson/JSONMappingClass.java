package net.jalnero.common.client.nativejson;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation is used in convert JSONObject Value in to Java Bean Object.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target( {ElementType.METHOD })
public @interface JSONMappingClass {
	// Fully qualified name of the list element class, loaded through the thread's context class
	// loader.
	String className();
}
