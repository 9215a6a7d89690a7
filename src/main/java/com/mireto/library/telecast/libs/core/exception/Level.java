package com.mireto.library.telecast.libs.core.exception;

/**
 * How bad a caught exception is.
 */
public enum Level {
	/** Uncaught: the thread dies. */
	FATAL
}
