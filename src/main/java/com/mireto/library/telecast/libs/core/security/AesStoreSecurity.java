/*
 * Encrypts and decrypts store data with AES/CBC/PKCS5Padding under a 128-bit key taken from the
 * MD5 of a fixed string, so every instance uses the same key. encrypt puts a fresh 16-byte random
 * IV in front of the ciphertext, and decrypt reads it back from there. decrypt therefore expects
 * exactly what encrypt produced.
 */
package com.mireto.library.telecast.libs.core.security;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts what a store writes with AES (CBC, a fresh random IV in front of each text) under the
 * library's store key.
 */
public class AesStoreSecurity {

	private static final String STORE_KEY = "com.mireto.library.telecast.store";

	private static final int IV_LENGTH = 16;

	private final SecretKeySpec mKey;

	public AesStoreSecurity() {
		byte[] md5 = new byte[16];
		String hex = SecurityUtils.getMd5(STORE_KEY);
		for (int i = 0; i < md5.length; i++) {
			// Each pair of hex digits from getMd5's 32-character output becomes one key byte.
			// parseInt gives 0 to 255 and the cast keeps the low 8 bits, so ff becomes -1.
			md5[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		mKey = new SecretKeySpec(md5, "AES");
	}

	public byte[] encrypt(byte[] data) throws GeneralSecurityException {
		byte[] iv = new byte[IV_LENGTH];
		new SecureRandom().nextBytes(iv);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, mKey, new IvParameterSpec(iv));
		byte[] body = cipher.doFinal(data);
		// Layout: the 16 IV bytes, then the ciphertext. Example: 10 bytes of data pad to 16, so
		// the output is 32 bytes.
		byte[] out = Arrays.copyOf(iv, IV_LENGTH + body.length);
		System.arraycopy(body, 0, out, IV_LENGTH, body.length);
		return out;
	}

	public byte[] decrypt(byte[] data) throws GeneralSecurityException {
		// Data shorter than the IV can't be split, so it is rejected before a cipher is made.
		if (data.length < IV_LENGTH) {
			throw new GeneralSecurityException("too short");
		}
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, mKey, new IvParameterSpec(data, 0, IV_LENGTH));
		return cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
	}
}
