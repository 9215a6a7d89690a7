/*
 * Runtime-retained annotation for fields that carries an integer event id, so reflection can read
 * it while the app runs.
 */
package com.mireto.library.telecast.libs.function.analytics.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
public @interface LogEvent {

	/**
	 * 事件ID
	 */
	int value();

}
