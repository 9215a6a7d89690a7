/*
 * Installs itself once as the process's default uncaught-exception handler and keeps the handler
 * that was there before, so it can pass the crash on. init must run before a crash can be caught.
 * It holds only the application context, so no activity is kept alive. The crash file is written
 * before the two preferences, and uploadFile later reads the saved path on a new start.
 */
package com.mireto.telecast.library.util;

import android.content.Context;

import com.mireto.library.telecast.libs.core.exception.ExceptionManager;
import com.mireto.library.telecast.libs.core.exception.Level;
import com.mireto.telecast.presentation.application.QikeApplication;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Catches what no thread catches: the registered deliveries get it first; otherwise its stack trace is written to a
 * file under the cache folder and remembered ("player_is_creash", "player_creash_path_key"), so that the home
 * screen reports it at the next start ({@link #uploadFile(String)}); then the default handler ends the process.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static CrashHandler mInstance;

	private Context mContext;
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	public static synchronized CrashHandler getInstance() {
		if (mInstance == null) {
			mInstance = new CrashHandler();
		}
		return mInstance;
	}

	public void init(Context context) {
		mContext = context.getApplicationContext();
		// Skips a repeated init, which would otherwise store this handler as its own default and
		// make it call itself without end.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// When a delivery takes the crash, no file is written and the previous handler is not
		// called.
		if (!ExceptionManager.getInstance().deliver(Level.FATAL, ex)) {
			saveCrashFile(ex);
			if (mDefaultHandler != null) {
				mDefaultHandler.uncaughtException(thread, ex);
			}
		}
	}

	private void saveCrashFile(Throwable ex) {
		File dir = new File(QikeApplication.mCacheFileDir != null ? QikeApplication.mCacheFileDir
				: mContext.getCacheDir().getAbsolutePath());
		dir.mkdirs();
		File file = new File(dir, "crash_" + System.currentTimeMillis() + ".txt");
		try (PrintWriter writer = new PrintWriter(new FileWriter(file))) {
			ex.printStackTrace(writer);
		} catch (IOException e) {
			// A failed write leaves the preferences unset, so no path to a partly written file is
			// stored.
			return;
		}
		PreferencesUtils.savePrefBoolean(mContext, "player_is_creash", true);
		PreferencesUtils.savePrefString(mContext, "player_creash_path_key", file.getAbsolutePath());
	}

	/**
	 * Reports a saved crash file through the analytics service and deletes it.
	 */
	public static void uploadFile(String filePath) {
		File file = new File(filePath);
		if (!file.isFile()) {
			return;
		}
		byte[] data = new byte[(int) file.length()];
		try (FileInputStream in = new FileInputStream(file)) {
			int read = 0;
			// Loops because one read may return fewer bytes than asked for. A shorter file ends
			// the loop at -1.
			while (read < data.length) {
				int n = in.read(data, read, data.length - read);
				if (n < 0) break;
				read += n;
			}
		} catch (IOException e) {
			return;
		}
		MobclickAgent.reportError(QikeApplication.getApplication(), new String(data));
		file.delete();
	}
}
