/*
 * Handshake data that can be filled with header fields and body content.
 */
package com.mireto.telecast.library.support.java_websocket.handshake;

public interface HandshakeBuilder extends Handshakedata
{

	public void put( String name, String value );
	public void setContent( byte[] content ) ;
}
