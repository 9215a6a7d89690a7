package com.mireto.telecast.library.support.java_websocket.handshake;

/**
 * Reply side of the handshake; it adds the status code and message to the shared header and body
 * access.
 */
public interface ServerHandshake extends Handshakedata
{
	/***
	 *The HTTP Status-Code 101: Switching Protocols.
	 * @return 101
	 * */
	short getHttpStatus();
	/**
	 * Getter for status message
	 * The HTTP Status-Code signals that the request was successful but the client needs to take some other action before it can obtain the requested resource.
	 * @return the message describing the status code
	 * */
	String getHttpStatusMessage();
}
