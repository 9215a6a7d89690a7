/*
 * Client handshake whose request resource descriptor can also be set.
 */
package com.mireto.telecast.library.support.java_websocket.handshake;

public interface ClientHandshakeBuilder extends HandshakeBuilder , ClientHandshake
{
	public void setResourceDescriptor( String resourceDescriptor );
}
