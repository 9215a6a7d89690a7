/*
 * Fetches raw image bytes for a URL and picks the source by its prefix: HTTP through the shared
 * HttpClientStack, or a local file for file: URLs.
 */
package com.mireto.library.telecast.libs.base.image;

import com.mireto.library.telecast.libs.core.http.HttpStack;
import com.mireto.library.telecast.libs.core.http.Response;
import com.mireto.library.telecast.libs.core.http.impl.ByteRequest;
import com.mireto.library.telecast.libs.core.http.impl.HttpClientStack;

import java.io.FileInputStream;
import java.io.IOException;

public class ImageDownloader {
	public static Response<byte[]> getImage(String url) {
		Response<byte[]> res = null;
		// url must be non-null, and this prefix test also matches https.
		if (url.startsWith("http")) {
			HttpStack httpStack = HttpClientStack.getInstance();
			ByteRequest request = new ByteRequest(1, url,
					null, null);
			try {
				res = httpStack.performRequest(request);
			} catch (Throwable e) {
				// Network failures are only logged, so res stays null.
				e.printStackTrace();
			}
		} else if (url.startsWith("file:")) {
			// Removes every occurrence of file:, so file:/sdcard/a.png becomes /sdcard/a.png.
			String file = url.replace("file:", "");
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
				// The buffer length comes from available(), and the bytes are read in a single
				// call.
				byte[] buffer = new byte[fis.available()];
				fis.read(buffer);
				res = new Response<byte[]>();
				res.setResult(buffer);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} else if (url.startsWith("assets:")) {

		} else if (url.startsWith("drawable")) {

		}
		// Returns null when the prefix is unmatched or loading failed.
		return res;
	}
}
