/*
 * Sends a ByteRequest through HttpURLConnection and returns the status, headers and body bytes.
 * performRequest first builds the parameter string and turns MULTIPART into POST when no File is
 * present. It then appends the string to a GET url, writes it as a form body, or hands off to
 * writeMultipart. For status 400 and above the body comes from the error stream, so callers get
 * the server's answer rather than an exception. One shared instance is made lazily and keeps no
 * per-request state.
 */
package com.mireto.library.telecast.libs.core.http.impl;

import com.mireto.library.telecast.libs.core.http.HttpStack;
import com.mireto.library.telecast.libs.core.http.HttpUtil;
import com.mireto.library.telecast.libs.core.http.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The HTTP stack of the library, over HttpURLConnection. GET sends the parameters in the query
 * string, POST as a url-encoded form, and a multipart POST streams File values as file parts while
 * it reports the bytes written.
 */
public class HttpClientStack implements HttpStack {

	/**
	 * 15 s to connect and 30 s of silence while reading. Either expiry surfaces as a
	 * SocketTimeoutException, which HttpActionProxy maps to CODE_TIMEOUT.
	 */
	private static final int CONNECT_TIMEOUT = 15 * 1000;
	private static final int READ_TIMEOUT = 30 * 1000;
	/**
	 * The same boundary opens every part, closes the body with a trailing --, and is named in the
	 * Content-Type header.
	 */
	private static final String BOUNDARY = "----TelecastFormBoundary7MA4YWxk";

	private static HttpClientStack mInstance;

	public static synchronized HttpClientStack getInstance() {
		if (mInstance == null) {
			mInstance = new HttpClientStack();
		}
		return mInstance;
	}

	@Override
	public Response<byte[]> performRequest(ByteRequest request) throws IOException {
		String url = request.getUrl();
		String query = HttpUtil.convertParams(request.getParams());
		int method = request.getMethod();
		if (method == ByteRequest.MULTIPART && !request.hasFile()) {
			method = ByteRequest.POST;
		}
		if (method == ByteRequest.GET && query.length() > 0) {
			// Example: a url ending in p?x=1 with params {a=1} becomes p?x=1&a=1, and a url ending
			// in p becomes p?a=1. POST and MULTIPART leave the url untouched.
			url = url + (url.contains("?") ? "&" : "?") + query;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setUseCaches(false);
			for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
				conn.setRequestProperty(header.getKey(), header.getValue());
			}
			if (method == ByteRequest.POST) {
				byte[] body = query.getBytes(HttpUtil.CHARSET);
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				// Fixed-length streaming sends a Content-Length and keeps the connection from
				// buffering the whole body. The byte count must match what is written.
				conn.setFixedLengthStreamingMode(body.length);
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			} else if (method == ByteRequest.MULTIPART) {
				writeMultipart(conn, request);
			}
			Response<byte[]> response = new Response<byte[]>();
			// getResponseCode blocks until the status line has arrived.
			int status = conn.getResponseCode();
			response.setStatusCode(status);
			Map<String, String> headers = new HashMap<String, String>();
			for (Map.Entry<String, List<String>> entry : conn.getHeaderFields().entrySet()) {
				// The status line comes back under a null key and is skipped. For a repeated
				// header only its first value is kept.
				if (entry.getKey() != null && !entry.getValue().isEmpty()) {
					headers.put(entry.getKey(), entry.getValue().get(0));
				}
			}
			response.setHeaders(headers);
			// For 4xx and 5xx, getInputStream throws, so the error stream is read instead. The
			// error stream can be null when there is no body, which gives an empty array.
			InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
			response.setResult(in == null ? new byte[0] : readAll(in));
			return response;
		} finally {
			// disconnect runs in finally, so the connection is released whether reading succeeds
			// or throws.
			conn.disconnect();
		}
	}

	/**
	 * Computes the exact body length before writing so that fixed-length streaming can be used.
	 * Each file part counts its head, the file length and a closing CRLF; the text parts are
	 * pre-rendered; and the closing boundary is added last. On the wire, all text parts come
	 * first, then the file parts in map order, whatever order the parameters had.
	 */
	private void writeMultipart(HttpURLConnection conn, ByteRequest request) throws IOException {
		Map<String, Object> params = request.getParams();
		// The text parts and the heads of the file parts are built first so the total is known.
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		// Keyed by File, so the same File object under two names keeps only the last head and is
		// sent once.
		Map<File, byte[]> fileHeads = new java.util.LinkedHashMap<File, byte[]>();
		long total = 0;
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			Object value = entry.getValue();
			if (value instanceof File) {
				File file = (File) value;
				byte[] head = ("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
						+ "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
						.getBytes(HttpUtil.CHARSET);
				fileHeads.put(file, head);
				// Example: a 120-byte head and a 1000-byte file add 1122 to the total, where the 2
				// is the CRLF written after the file.
				total += head.length + file.length() + 2;
			} else if (value != null) {
				text.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
						+ "\"\r\n\r\n" + value + "\r\n").getBytes(HttpUtil.CHARSET));
			}
		}
		byte[] end = ("--" + BOUNDARY + "--\r\n").getBytes(HttpUtil.CHARSET);
		total += text.size() + end.length;
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
		conn.setFixedLengthStreamingMode(total);
		ByteRequest.ProgressListener progress = request.getProgressListener();
		OutputStream out = conn.getOutputStream();
		long written = 0;
		// The text block reports no progress of its own. The first callback comes after the first
		// file chunk, with the text and that file's head already counted in written.
		out.write(text.toByteArray());
		written += text.size();
		byte[] buffer = new byte[8192];
		for (Map.Entry<File, byte[]> entry : fileHeads.entrySet()) {
			out.write(entry.getValue());
			written += entry.getValue().length;
			InputStream in = new FileInputStream(entry.getKey());
			try {
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
					written += len;
					if (progress != null) {
						progress.onProgress(written, total);
					}
				}
			} finally {
				in.close();
			}
			out.write("\r\n".getBytes(HttpUtil.CHARSET));
			written += 2;
		}
		out.write(end);
		written += end.length;
		out.close();
		// A final callback after close reports the full count, even when no file chunk triggered
		// one.
		if (progress != null) {
			progress.onProgress(written, total);
		}
	}

	/**
	 * Reads the stream to its end into memory and closes it in finally, even when a read throws.
	 */
	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
