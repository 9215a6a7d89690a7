/*
 * Persists objects as Gson JSON, encoded as UTF-8 and encrypted by AesStoreSecurity, in a folder
 * that is created on construction. Every method maps a key straight to a file name in that folder,
 * and read is the one shared path that reads the bytes, decrypts them and parses the result.
 * Errors are printed and swallowed: a failed save gives the caller no signal, and a failed read
 * gives null.
 */
package com.mireto.library.telecast.libs.core.store.impl;

import com.google.gson.Gson;
import com.mireto.library.telecast.libs.core.security.AesStoreSecurity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps objects as encrypted JSON files in one folder, one file per key. A file that can't be read
 * or decrypted loads as null (and is left out of loadAll).
 */
public class JsonStore {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	private final File mDir;
	private final AesStoreSecurity mSecurity;
	private final Gson mGson = new Gson();

	public JsonStore(String path, AesStoreSecurity security) {
		mDir = new File(path);
		mSecurity = security;
		if (!mDir.exists()) {
			mDir.mkdirs();
		}
	}

	public File getStoreFile(String key) {
		// The key is used unchanged as the file name, so keys must be valid single file names.
		return new File(mDir, key);
	}

	public void save(Object obj, String key) {
		OutputStream out = null;
		try {
			// Encryption happens before the file is opened, so an encryption failure leaves an
			// existing file untouched.
			byte[] data = mSecurity.encrypt(mGson.toJson(obj).getBytes(UTF8));
			out = new FileOutputStream(getStoreFile(key));
			out.write(data);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(out);
		}
	}

	public <T> T load(Class<T> c, String key) {
		File file = getStoreFile(key);
		return file.isFile() ? read(c, file) : null;
	}

	public <T> List<T> loadAll(Class<T> c) {
		List<T> list = new ArrayList<T>();
		// listFiles returns null when the folder is missing or unreadable, which yields an empty
		// list. The order of the files is not defined.
		File[] files = mDir.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			// Every plain file is parsed as the given class, so the folder is expected to hold
			// only that type. Subfolders and files that don't decrypt or parse are dropped.
			T obj = files[i].isFile() ? read(c, files[i]) : null;
			if (obj != null) {
				list.add(obj);
			}
		}
		return list;
	}

	public void delete(String key) {
		getStoreFile(key).delete();
	}

	private <T> T read(Class<T> c, File file) {
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, len);
			}
			// decrypt throws on data shorter than the IV or on a padding failure, and that
			// exception lands in the catch below.
			return mGson.fromJson(new String(mSecurity.decrypt(bytes.toByteArray()), UTF8), c);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			close(in);
		}
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
