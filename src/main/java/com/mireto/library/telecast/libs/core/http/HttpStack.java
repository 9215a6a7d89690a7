/*
 * Abstracts the transport. One blocking call turns a ByteRequest into a Response with the status,
 * the headers and the raw body bytes.
 */
package com.mireto.library.telecast.libs.core.http;

import com.mireto.library.telecast.libs.core.http.impl.ByteRequest;

import java.io.IOException;

/**
 * Performs one request and gives the answer's status and body.
 */
public interface HttpStack {

	Response<byte[]> performRequest(ByteRequest request) throws IOException;
}
