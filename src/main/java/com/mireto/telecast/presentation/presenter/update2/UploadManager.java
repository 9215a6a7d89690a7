/*
 * Runs the update flow. It checks the server's version code against this app's, then shows an
 * update dialog or goes straight to a download, writes the apk on a worker thread and opens the
 * package installer. The instance is a process-wide singleton, and checkUpLoad must run first
 * because it stores the context that the toast and install later use. All listener callbacks are
 * posted to the main thread. The isUploading and isCancel flags are shared between that thread and
 * the worker, and destoryData ends the cycle.
 */
package com.mireto.telecast.presentation.presenter.update2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.R;
import com.mireto.telecast.library.util.CommenUtils;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.application.QikeApplication;
import com.mireto.telecast.presentation.model.dto.UpdateDto;
import com.mireto.telecast.presentation.presenter.update2.Inter.IOnCheckVersonCallBack;
import com.mireto.telecast.presentation.presenter.update2.Inter.OnUploadListener;
import com.mireto.telecast.presentation.view.widgets.dialog.DialogManager;
import com.mireto.telecast.presentation.view.widgets.dialog.DialogStyle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 版本升级: asks the server for the current version (Paths.UPLOAD_VERSION), offers the update in
 * the UPLOAD dialog when that version is newer than this app's, downloads the apk with progress
 * and hands it to the installer. upgrade 0 is optional (the user taps update); any other value is
 * forced: the download starts at once and the dialog shows its progress.
 */
public class UploadManager {

	/**
	 * Created lazily under the class lock by getInstance and kept for the life of the process.
	 */
	private static UploadManager mInstance;

	/**
	 * Bound to the main looper, so progress, finish and error callbacks from the worker thread
	 * always reach listeners on the UI thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Keyed so that registering again under the same key replaces the older listener. The
	 * LinkedHashMap notifies listeners in the order they were first registered.
	 */
	private Map<String, OnUploadListener> mListeners = new LinkedHashMap<String, OnUploadListener>();
	private BazaarGetDao<UpdateDto> mCheckDao;
	private DialogManager mDialogManager;
	private Context mContext;
	/**
	 * Volatile because the worker thread reads these flags while the main thread sets them.
	 * isUploading blocks a second download and isCancel stops the copy loop.
	 */
	private volatile boolean isUploading = false;
	private volatile boolean isCancel = false;

	public static synchronized UploadManager getInstance() {
		if (mInstance == null) {
			mInstance = new UploadManager();
		}
		return mInstance;
	}

	/**
	 * Also stores context in mContext, so a later toast or install uses the context from the
	 * latest check.
	 */
	public void checkUpLoad(final Context context, final IOnCheckVersonCallBack callBack) {
		mContext = context;
		if (callBack != null) {
			callBack.onCheckStart();
		}
		// A new dao is built on every check, and the listener below reads mCheckDao. A second
		// check started before the first completes therefore makes the first listener read the
		// newer dao.
		mCheckDao = new BazaarGetDao<UpdateDto>(Paths.NEWAPI + Paths.UPLOAD_VERSION, UpdateDto.class, 1);
		mCheckDao.setNoCache();
		mCheckDao.putParams("version_code", CommenUtils.getVersionCode(context));
		mCheckDao.registerListener(new BaseLoadListener() {
			@Override
			public void onComplete(IDao.ResultType resultType) {
				super.onComplete(resultType);
				UpdateDto dto = mCheckDao.getData();
				// A non-200 status or an empty body counts as a server-side failure, so the
				// network flag passed on is always false here.
				if (mCheckDao.getStatus() != 200 || dto == null) {
					if (callBack != null) {
						callBack.onCheckError(mCheckDao.getRawContent(), false);
					}
					return;
				}
				// The update is offered only when the server's code is strictly greater. For
				// example, server 12 against local 11 offers it, while 11 against 11 reports no
				// update.
				if (dto.getVersion_code() > CommenUtils.getVersionCode(context)) {
					boolean isForce = dto.getUpgrade() != 0;
					showUploadDialog(context, isForce, dto.getDesc(), dto.getUrl());
					if (callBack != null) {
						callBack.onCheckFinish(true, isForce);
					}
					// A forced download starts even when showUploadDialog returned early for a
					// non-Activity context.
					if (isForce) {
						startUpload(dto.getUrl());
					}
				} else if (callBack != null) {
					callBack.onCheckFinish(false, false);
				}
			}

			@Override
			public void onError(Result result) {
				super.onError(result);
				if (callBack != null) {
					int code = result.getCode();
					// The second argument is true only for no-network, timeout or request-error
					// codes, which lets the caller tell connectivity trouble apart from other
					// failures.
					callBack.onCheckError(result.getErrmsg(), code == Result.CODE_NO_NET
							|| code == Result.CODE_TIMEOUT || code == Result.CODE_REQUEST_ERROR);
				}
			}
		});
		mCheckDao.asyncNewAPI();
	}

	private void showUploadDialog(Context context, boolean isForce, String desc, String url) {
		// The dialog needs an Activity context, so other contexts get no dialog at all.
		if (!(context instanceof Activity)) {
			return;
		}
		mDialogManager = new DialogManager(context);
		mDialogManager.showDialog(DialogStyle.UPLOAD, new DialogManager.OnClickListenerContent() {
			@Override
			public void onClick(View v, Object... object) {
				int id = v.getId();
				if (id == R.id.tv_update) {
					// 非强制更新: the download goes on after the dialog closes.
					mDialogManager.dismissDialog();
					Toast.makeText(mContext, "正在下载最新版本", Toast.LENGTH_SHORT).show();
					// object[0] is cast to String and used as the download url. The same cast is
					// used for the retry button.
					startUpload((String) object[0]);
				} else if (id == R.id.tv_progress_load) {
					// 重试
					startUpload((String) object[0]);
				} else if (id == R.id.iv_cancel) {
					mDialogManager.dismissDialog();
				}
			}
		}, isForce, desc, url);
	}

	public void registOnUploadListener(String key, OnUploadListener listener) {
		mListeners.put(key, listener);
	}

	public void unRegistOnUploadListener(String key) {
		mListeners.remove(key);
	}

	private List<OnUploadListener> listeners() {
		// Iterates over a copy, so a listener can register or unregister during a callback without
		// disturbing the loop.
		return new ArrayList<OnUploadListener>(mListeners.values());
	}

	/**
	 * Downloads the apk into the app's apk folder on a worker thread; a second call while one runs
	 * is ignored.
	 */
	private void startUpload(final String url) {
		// An empty url is ignored here, so nothing is downloaded and no listener hears of it.
		if (isUploading || TextUtils.isEmpty(url)) {
			return;
		}
		isUploading = true;
		// Cleared on each new start so that a cancel from an earlier run does not stop this one.
		isCancel = false;
		for (OnUploadListener l : listeners()) {
			l.onStartUpload();
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				download(url);
			}
		}).start();
	}

	/**
	 * Runs on the worker thread. It always ends with a finish, error or silent cancel, and the
	 * finally block closes the streams and connection on every path.
	 */
	private void download(String url) {
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		File file = null;
		try {
			File dir = new File(QikeApplication.mCacheApkDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// The file is named after the url's last path segment, or "update.apk" when the url
			// has none. An existing file with that name is overwritten.
			String name = Uri.parse(url).getLastPathSegment();
			file = new File(dir, TextUtils.isEmpty(name) ? "update.apk" : name);
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Connect times out after 5 s and each read after 10 s. Either timeout throws into the
			// catch below.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			// Any status other than 200 becomes an exception, so it goes down the same
			// cleanup-and-error path as I/O failures.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception("HTTP " + conn.getResponseCode());
			}
			final long total = conn.getContentLength();
			in = conn.getInputStream();
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			long size = 0;
			int lastPercent = -1;
			int len;
			while ((len = in.read(buffer)) != -1) {
				// Checked once per chunk before writing, so a cancel takes effect within one read.
				// It deletes the partial file and returns without any callback, because
				// destoryData has already sent onUploadCancel.
				if (isCancel) {
					out.close();
					out = null;
					file.delete();
					return;
				}
				out.write(buffer, 0, len);
				size += len;
				// When the length is unknown (total -1), percent stays 0, so listeners get a
				// single progress call. With total 2,000,000 and size 8192 the result is 0, and at
				// size 20,000 it is 1.
				final int percent = total > 0 ? (int) (size * 100 / total) : 0;
				// Posts only when the whole percent changes, which caps progress posts at about
				// 101 however many chunks arrive.
				if (percent != lastPercent) {
					lastPercent = percent;
					final long uploadSize = size;
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							for (OnUploadListener l : listeners()) {
								l.onUploadProgress(total, uploadSize, percent);
							}
						}
					});
				}
			}
			out.close();
			out = null;
			final String path = file.getAbsolutePath();
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					// Cleared on the main thread just before listeners run, so a listener may
					// start a new download from its callback.
					isUploading = false;
					for (OnUploadListener l : listeners()) {
						l.onUploadFinish(path);
					}
					// Skipped when destoryData has already cleared mContext.
					install(path);
				}
			});
		} catch (final Exception e) {
			e.printStackTrace();
			// Deletes the partial or empty file, so a failed download never leaves an apk for a
			// later install.
			if (file != null) {
				file.delete();
			}
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					isUploading = false;
					for (OnUploadListener l : listeners()) {
						l.onUploadError(e.toString());
					}
				}
			});
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void install(String path) {
		if (mContext == null) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Passes the file uri with the apk MIME type so that the system package installer handles
		// it. NEW_TASK is added because mContext may not be an Activity.
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		mContext.startActivity(intent);
	}

	/**
	 * The home screen is gone: a running download is cancelled and the dialog, listeners and
	 * context are dropped.
	 */
	public void destoryData() {
		// Setting isCancel makes the worker stop at its next chunk. isUploading is cleared here at
		// once, since the cancel path on the worker never clears it.
		if (isUploading) {
			isCancel = true;
			isUploading = false;
			for (OnUploadListener l : listeners()) {
				l.onUploadCancel();
			}
		}
		// Cleared after onUploadCancel so that current listeners still hear of the cancel.
		mListeners.clear();
		if (mDialogManager != null) {
			mDialogManager.dismissDialog();
			mDialogManager = null;
		}
		// Clearing the context also makes a late finish post skip install.
		mContext = null;
	}
}
