/*
 * Resolves where analytics files live, names the two fixed files there, and moves data from one
 * file to another by appending. The base directory is on external storage under the app's package
 * name when storage is mounted; otherwise it is a folder in the app's private files directory. The
 * directory is created on demand. The mount check runs on every lookup, so a file's path can
 * change between calls if the storage state changes.
 */
package com.mireto.library.telecast.libs.function.analytics.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件操作工具类;
 */
public class FileUtils {
	/**
	 * 获取统计文件的存放路径(目录);
	 * 
	 * @param context
	 *            上下文;
	 * @return 目录的文件对象;
	 */
	public static File getBaseDir(Context context) {
		// The mount state is read on each call, not cached.
		return getBaseDir(context, isSDCardMounted());
	}

	/**
	 * 获取统计文件的存放路径(目录);
	 * 
	 * @param context
	 *            上下文;
	 * @param sdcardMounted
	 *            SDcard是否已挂载;
	 * @return 目录的文件对象;
	 */
	public static File getBaseDir(Context context, boolean sdcardMounted) {
		String path = null;
		if (sdcardMounted) {
			path = Environment.getExternalStorageDirectory().getAbsolutePath();
			path += "/examplevendor/logs/" + context.getPackageName() + "/";
		} else {
			path = context.getFilesDir().getAbsolutePath();
			path += "/mzwlogs/";
		}
		File f = new File(path);
		if (!f.exists()) {
			// The mkdirs result is not checked, so the returned directory may still be absent.
			f.mkdirs();
		}
		return f;
	}

	/**
	 * 获取统计的临时缓存文件;
	 * 
	 * @param context
	 *            上下文;
	 * @return 临时缓存文件;
	 */
	public static File getTempFileName(Context context) {
		return getFile(context, "logcache.dat");
	}

	/**
	 * 获取统计日志文件;
	 * 
	 * @param context
	 *            上下文;
	 * @return 统计日志文件;
	 */
	public static File getPostFileName(Context context) {
		return getFile(context, "log.dat");
	}

	public static boolean isSDCardMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * 将原始文件内容追加到目标文件，成功后删除原始文件;
	 * 
	 * @param source
	 *            原始文件;
	 * @param dest
	 *            目标文件;
	 * @return true 成功，false 失败;
	 */
	public static boolean copyFile(File source, File dest) {
		// Stays true only when the source exists and every byte was appended.
		boolean result = true;
		InputStream ins = null;
		OutputStream outs = null;
		boolean oldExist = false;
		try {
			if (source.exists()) {
				// Recorded so that a failed copy removes dest only if this call created it,
				// keeping any earlier content.
				oldExist = dest.exists();
				ins = new FileInputStream(source);
				// Append mode keeps the existing dest content and adds the source bytes after it.
				outs = new FileOutputStream(dest, true);
				byte[] buff = new byte[1024];
				int len = 0;
				while ((len = ins.read(buff)) != -1) {
					outs.write(buff, 0, len);
				}
			} else {
				result = false;
			}
		} catch (Throwable e) {
			e.printStackTrace();
			result = false;
		} finally {
			if (outs != null) {
				try {
					outs.close();
					if (!result && !oldExist) {
						dest.delete();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (ins != null) {
				try {
					ins.close();
					if (result) {
						// The source is deleted only after a successful copy and after its stream
						// is closed.
						boolean del = source.delete();
						Log.i("mzw_ana", "delete:" + del);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Returning from finally hands back the result even when a close threw.
			return result;
		}
	}

	public static File getFile(Context context, String fileName) {
		// Each call resolves the base directory again and may create it.
		return new File(getBaseDir(context), fileName);
	}

	public static void closeOutputStream(OutputStream os) {
		if (os != null) {
			try {
				os.close();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

}
