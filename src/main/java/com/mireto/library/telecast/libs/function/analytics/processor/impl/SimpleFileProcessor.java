/*
 * Buffers analytics text in a cache file for each tag and, on close, appends that cache to a
 * matching log file and deletes the cache. The write method lazily opens one shared PrintStream on
 * the cache, and close releases it and merges the two files. Read and delete act only on the log
 * file, so text written since the last close is not seen by read. Every public method is
 * synchronized on the instance because they share the stream and both files.
 */
package com.mireto.library.telecast.libs.function.analytics.processor.impl;

import android.os.Environment;

import com.mireto.library.telecast.libs.function.analytics.processor.AnalyticsFileProcessor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * 统计文件处理器：先写入缓存文件，关闭时追加到日志文件;
 */
public class SimpleFileProcessor implements AnalyticsFileProcessor {

	/**
	 * Part of both file names: with number "7" and tag "t" the cache is ".../t/7_cache" and the
	 * log is ".../t/7".
	 */
	private String number = null;
	private String tag = null;
	/**
	 * Open stream to the cache file; it is null until the first write while storage is mounted,
	 * and null again after close.
	 */
	private PrintStream ps;

	public SimpleFileProcessor(String number, String tag) {
		this.number = number;
		this.tag = tag;
	}

	@Override
	public synchronized void write(String content) {
		try {
			// When external storage is not mounted, the content is dropped rather than queued.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				if (ps == null) {
					// Opened in append mode with auto-flush, so later sessions keep adding to the
					// same cache; if getOutputStream returned null, this constructor throws and
					// the catch below prints it.
					ps = new PrintStream(getOutputStream(getLogCachePath(tag)),
							true, "UTF-8");
				}
				ps.print(content);
				ps.flush();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates any missing parent directories and opens the file for appending; returns null on any
	 * failure.
	 */
	private FileOutputStream getOutputStream(String pathname) {
		FileOutputStream outs = null;
		try {
			File f = new File(pathname);
			File p = f.getParentFile();
			if (!p.exists()) {
				p.mkdirs();
			}
			outs = new FileOutputStream(f, true);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return outs;
	}

	private String getLogCachePath(String tag) {
		String path = getRootPath(tag);
		path += number + "_cache";
		return path;
	}

	private String getLogPath(String tag) {
		String path = getRootPath(tag);
		path += number;
		return path;
	}

	private String getRootPath(String tag) {
		String path = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		path += "/examplevendor/logs/" + tag + "/";
		return path;
	}

	@Override
	public synchronized String read() {
		String content = null;
		try {
			ByteArrayOutputStream bao = new ByteArrayOutputStream();
			File file = new File(getLogPath(tag));
			if (file.exists()) {
				// in2Out closes both streams after copying; the bytes are decoded as UTF-8 to
				// match how write encodes them, and a missing log leaves the result null.
				in2Out(new FileInputStream(file), bao, true);
				byte[] bb = bao.toByteArray();
				content = new String(bb, "UTF-8");
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return content;
	}

	@Override
	public synchronized void close() {
		if (ps != null) {
			try {
				// Closing first releases the cache file before it is read and deleted; nulling the
				// field lets the next write reopen a fresh cache.
				ps.close();
				ps = null;
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

		try {
			FileOutputStream outs = getOutputStream(getLogPath(tag));
			if (outs == null) {
				return;
			}

			// Appends the whole cache onto the log and closes both streams, then removes the cache
			// so its text is not merged twice.
			in2Out(new FileInputStream(getLogCachePath(tag)), outs, true);
			File cache = new File(getLogCachePath(tag));
			cache.delete();
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	private static void in2Out(InputStream ins, OutputStream os, boolean closed) {
		try {
			// Copies in chunks of up to 1024 bytes; a 2500-byte input takes three writes of 1024,
			// 1024 and 452 bytes.
			byte[] b = new byte[1024];
			int len = 0;
			while ((len = ins.read(b)) != -1) {
				os.write(b, 0, len);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			// Both streams are closed even when the copy fails part way.
			if (closed) {
				if (ins != null) {
					try {
						ins.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (os != null) {
					try {
						os.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

	}

	@Override
	public synchronized void delete() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			try {
				// Only the merged log is removed; a pending cache file stays in place.
				File file = new File(getLogPath(tag));
				file.delete();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
}
