/*
 * Plain holder that HttpClientStack fills with the status code, the first value of each header and
 * the body. The headers start as an empty immutable map, so a response whose headers were never
 * set still reads without a null check.
 */
package com.mireto.library.telecast.libs.core.http;

import java.util.Collections;
import java.util.Map;

/**
 * The answer of one request: HTTP status, headers and the result.
 */
public class Response<T> {

	private int mStatusCode;
	private Map<String, String> mHeaders = Collections.emptyMap();
	private T mResult;

	public int getStatusCode() {
		return mStatusCode;
	}

	public void setStatusCode(int statusCode) {
		mStatusCode = statusCode;
	}

	public Map<String, String> getHeaders() {
		return mHeaders;
	}

	public void setHeaders(Map<String, String> headers) {
		mHeaders = headers;
	}

	public T getResult() {
		return mResult;
	}

	public void setResult(T result) {
		mResult = result;
	}
}
