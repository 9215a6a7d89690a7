package com.mireto.telecast.library.support.java_websocket.handshake;

/**
 * Read side of a client's opening request; builders extend it to fill one in.
 */
public interface ClientHandshake extends Handshakedata
{
	/**Returns the request resource descriptor
	 * The GETn part of the request
	 * @return A non empty string specifying the get request
	 * */
	public String getResourceDescriptor();
}
