package com.mireto.telecast.library.support.rootshell.execution;

/**
 * This exception is thrown if the execution of a command requires root access 
 * but the Java process is not granted root access.
 *
 */
public class RootDeniedException extends Exception {

	/**
	 * Fixed serialization id; changing it stops instances serialized earlier from being read back.
	 */
	private static final long serialVersionUID = -8713947214162841310L;

	/**
	 * Creates a new exception with the given message string.
	 * 
	 * @param msg	The message to append to the exception message.
	 */
	public RootDeniedException(String msg) {
		super(msg);
	}

}
