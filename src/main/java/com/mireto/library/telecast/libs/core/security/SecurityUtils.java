/*
 * Computes MD5 digests as lower-case hex. AesStoreSecurity turns the hex back into key bytes,
 * while UniqueUtils and SupportAccountKeeper use it for ids and file names. Checked errors are
 * rethrown as IllegalStateException, so callers never handle them.
 */
package com.mireto.library.telecast.libs.core.security;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SecurityUtils {

	/**
	 * @return the MD5 of the text's UTF-8 bytes, as 32 lower-case hex digits
	 */
	public static String getMd5(String text) {
		return getMd5(text, "UTF-8");
	}

	/**
	 * @return the MD5 of the text's bytes in the given charset, as 32 lower-case hex digits
	 */
	public static String getMd5(String text, String charset) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(charset));
			StringBuilder sb = new StringBuilder(32);
			for (byte b : digest) {
				// Masking with 0xff maps a negative byte into 0 to 255, and %02x pads to two
				// digits. So byte -1 gives ff and byte 10 gives 0a.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
