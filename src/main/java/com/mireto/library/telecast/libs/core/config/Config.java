/*
 * Runtime-retained annotation for types that carries a sign number and two base paths, readable
 * through reflection.
 */
package com.mireto.library.telecast.libs.core.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Config {
	int sign();

	String publicBasePath();

	String globalBasePath();
}
