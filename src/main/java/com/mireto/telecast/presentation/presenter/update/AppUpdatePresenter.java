/*
 * Checks for a newer app version as soon as it is constructed and, if the server reports one,
 * shows an update dialog whose confirm action starts a download service. Download progress comes
 * back as broadcasts on ACTION, which a receiver registered in the constructor forwards to the
 * dialog. The owner must call unRegistReceiver when done, because nothing here unregisters it.
 */
package com.mireto.telecast.presentation.presenter.update;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Toast;

import com.mireto.telecast.library.util.CommenUtils;
import com.mireto.telecast.presentation.model.BaseCallbackBiz;
import com.mireto.telecast.presentation.model.business.update.UpdateBiz;
import com.mireto.telecast.presentation.model.dto.UpdateDto;
import com.mireto.telecast.presentation.view.widgets.dialog.UpdateDialog;

public class AppUpdatePresenter implements BaseCallbackBiz {
	private Context mContext;
	private UpdateBiz mUpdateBiz;
	private ProgressDialog mDialog;
	private int mVersionCode;
	private UpdateDialog mUpdateDialog;
	private boolean bIsRun = true;
	public static final String ACTION = "com.qile.telecast.UPDATE_PROGRESS";

	public void cancelNetworkRequest() {
	}

	public AppUpdatePresenter(Context ctx) {
		mContext = ctx;
		registReceiver();
		// Registration comes before the request so progress broadcasts are caught; the receiver
		// field is already set because field initializers run before the constructor body.
		asyncLoadData();

	}

	private void asyncLoadData() {
		mUpdateBiz = new UpdateBiz();
		mUpdateBiz.getUpdateInfo(this);
	}

	public void registReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION);
		mContext.registerReceiver(mUpdateReceiver, filter);
	}

	public void unRegistReceiver() {
		mContext.unregisterReceiver(mUpdateReceiver);
	}

	private void createDialog(final String apkUrl, String description, final boolean force_upgrade) {
		mUpdateDialog = new UpdateDialog(mContext, description, force_upgrade);
		mUpdateDialog.setListener(new UpdateDialog.UpdateListener() {
			@Override
			public void update() {
				Intent serverIntent = new Intent(mContext, AppUpdateService.class);
				serverIntent.setAction("download_action");
				serverIntent.putExtra("download_url", apkUrl);
				serverIntent.putExtra("force_upgrade", force_upgrade);
				mContext.startService(serverIntent);
			}
		});
		mUpdateDialog.show();
	}

	@Override
	public void dataResult(Object obj) {
		if (obj instanceof UpdateDto) {
			UpdateDto dto = (UpdateDto) obj;
			mVersionCode = dto.getVersion_code();
			dto.getStart_pic();
			int versionCode = CommenUtils.getVersionCode(mContext);
			// A dialog appears only when the installed code is lower: installed 5 against server 7
			// shows it, while 7 against 7 does nothing.
			if (versionCode < mVersionCode) {
				// Upgrade 0 gives an optional dialog plus a toast; any other value makes the
				// dialog forced.
				if (dto.getUpgrade() == 0) {
					createDialog(dto.getUrl(), dto.getDesc(), false);
					Toast.makeText(mContext, "正在下载最新版本", Toast.LENGTH_SHORT).show();
				} else {
					createDialog(dto.getUrl(), dto.getDesc(), true);
				}
			}
		}
	}

	@Override
	public void errerResult(int code, String msg) {
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}

	private BroadcastReceiver mUpdateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (ACTION.equals(intent.getAction())) {
				// A broadcast without a progress extra counts as 0.
				int progress = intent.getIntExtra("progress", 0);
				if (mUpdateDialog != null) {
					mUpdateDialog.setProgress(progress);
				}
				// At 100 the dialog is dismissed; lower values only move its progress.
				if (progress == 100 && mUpdateDialog != null) {
					mUpdateDialog.dismiss();
				}
				System.out.println("myReceiver receive----" + progress);
			}
		}
	};
}
