/*
 * Server handshake whose HTTP status code and status message can be set.
 */
package com.mireto.telecast.library.support.java_websocket.handshake;

public interface ServerHandshakeBuilder extends HandshakeBuilder, ServerHandshake
{
	public void setHttpStatus( short status );
	public void setHttpStatusMessage( String message );
}
