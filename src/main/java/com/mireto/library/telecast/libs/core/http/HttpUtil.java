/*
 * Holds the charset the HTTP layer encodes with. It also builds the parameter string that
 * HttpClientStack appends to a GET url or sends as a POST body.
 */
package com.mireto.library.telecast.libs.core.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Request helpers of the HTTP layer.
 */
public class HttpUtil {

	public static final String CHARSET = "UTF-8";

	/**
	 * Turns the parameters into a form/query string, for example {a=1, b=x y} gives a=1&b=x+y.
	 * Null values are left out.
	 */
	public static String convertParams(Map<String, ?> params) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		if (params == null) {
			// An empty result tells HttpClientStack there is nothing to append to the url.
			return "";
		}
		for (Map.Entry<String, ?> entry : params.entrySet()) {
			// Entries with a null key are skipped as well. The & goes only between kept pairs, so
			// no leading or doubled separator appears.
			if (entry.getKey() == null || entry.getValue() == null) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(entry.getKey(), CHARSET)).append('=')
					.append(URLEncoder.encode(String.valueOf(entry.getValue()), CHARSET));
		}
		return sb.toString();
	}
}
