package com.mireto.telecast.library.support.java_websocket.handshake;

import java.util.Iterator;

/**
 * Shared read view of a handshake; client and server handshakes and their builders all extend it.
 */
public interface Handshakedata
{
	/**
	 * Iterator to go trough all http header field names
	 * */
	public Iterator<String> iterateHttpFields();
	/**
	 *  Getter to return the value associated with the fieldname
	 * @param name The name of the header field
	 * @return The value for this field
	 * */
	public String getFieldValue( String name );
	/**
	 * Returns if the header field is defined in the header
	 * @param name The name of the header field
	 * @return true if the http header is defined in the header, else false
	 * */
	public boolean hasFieldValue( String name );
	/**
	 * Body bytes of the handshake, kept apart from the header fields that are reached by name.
	 */
	public byte[] getContent();
}
