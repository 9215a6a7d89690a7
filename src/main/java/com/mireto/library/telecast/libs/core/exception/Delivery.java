package com.mireto.library.telecast.libs.core.exception;

/**
 * Receives the exceptions the {@link ExceptionManager} catches.
 */
public interface Delivery {

	/**
	 * @return true when the exception has been handled and needs no further treatment
	 */
	boolean onCatch(Level level, Throwable ex);
}
