/*
 * Describes one request for HttpClientStack: the method code, url, parameters and headers, plus an
 * optional progress listener. HttpClientStack reads the same parameter map for all three methods,
 * and the method code only picks where the parameters go.
 */
package com.mireto.library.telecast.libs.core.http.impl;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request whose answer is read as bytes. The method is GET (1), a url-encoded form POST (2) or a
 * multipart POST (3); a multipart request sends File values as file parts.
 */
public class ByteRequest {

	public static final int GET = 1;
	public static final int POST = 2;
	public static final int MULTIPART = 3;

	/**
	 * Told how many bytes of a multipart body have been written.
	 */
	public interface ProgressListener {
		void onProgress(long bytesWritten, long totalSize);
	}

	private final int mMethod;
	private final String mUrl;
	private final Map<String, Object> mParams;
	private final Map<String, String> mHeaders;
	/**
	 * Only the multipart writer calls this listener; GET and form POST bodies report no progress.
	 */
	private ProgressListener mProgressListener;

	public ByteRequest(int method, String url, Map<String, Object> params, Map<String, String> headers) {
		mMethod = method;
		mUrl = url;
		// A passed map is kept as given, not copied, so later changes by the caller show up in the
		// request. A null map becomes an empty insertion-ordered map, so the stack can iterate
		// without checks.
		mParams = params == null ? new LinkedHashMap<String, Object>() : params;
		mHeaders = headers == null ? new LinkedHashMap<String, String>() : headers;
	}

	public int getMethod() {
		return mMethod;
	}

	public String getUrl() {
		return mUrl;
	}

	public Map<String, Object> getParams() {
		return mParams;
	}

	public Map<String, String> getHeaders() {
		return mHeaders;
	}

	/**
	 * HttpClientStack sends a MULTIPART request as a form POST when no value is a File, so this
	 * result decides the body format.
	 */
	public boolean hasFile() {
		for (Object value : mParams.values()) {
			if (value instanceof File) {
				return true;
			}
		}
		return false;
	}

	public ProgressListener getProgressListener() {
		return mProgressListener;
	}

	public void setProgressListener(ProgressListener progressListener) {
		mProgressListener = progressListener;
	}
}
