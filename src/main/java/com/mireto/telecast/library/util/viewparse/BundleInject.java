/*
 * Field annotation carrying a name, retained at runtime so reflection-based parsers can read it.
 */
package com.mireto.telecast.library.util.viewparse;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BundleInject {
	/**
	 * set属性名
	 * 
	 * @return String
	 */
	String name();
}
