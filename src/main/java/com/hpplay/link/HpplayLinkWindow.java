/*
 * Shows the cast-device picker and drives either the launch or the download of the companion app.
 * The constructors call init, which checks whether that app is installed, creates the main-looper
 * handler, registers the device-update receiver, starts device browsing, builds and shows the
 * picker dialog, and schedules an empty-list check after ten seconds. Helper classes such as the
 * receiver, click listeners, tasks and WindowHandler call back into the package-private methods
 * here. showDialog reports connect and download states in a lazily created popup, and onCallBack
 * feeds download progress to the handler. stopAirPlay releases the dialog, receiver, browsing and
 * pending handler messages.
 */
package com.hpplay.link;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvono.link.R;
import com.hpplay.link.bean.CastDevice;
import com.hpplay.link.device.Device;
import com.hpplay.link.stat.StatReporter;
import com.hpplay.link.util.CallBack;
import com.hpplay.link.util.LogCat;
import com.hpplay.link.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 投屏设备选择窗口 需要在主线程调用
 *
 */
@SuppressLint("HandlerLeak")
public class HpplayLinkWindow implements CallBack {
	/**
	 * 1000 * 10 ms = 10 s, the delay before EmptyDeviceCheckRunnable runs after the window opens.
	 */
	private static final int CONNECT_OUT_TIME = 1000 * 10;
	/**
	 * Static, so it is shared by all windows; this class only ever sets it to true.
	 */
	static boolean isShow = false;
	private String mAppPath = Environment.getExternalStorageDirectory().getPath() + "/hpplayTV.apk";

	Activity mActivity;
	List<CastDevice> mListDevice = new ArrayList<CastDevice>();
	// 播放设备
	CastDevice mCastDevice;
	DeviceAdapter mDeviceAdapter;
	// 投屏设备搜索
	Device mDevice;
	HpplayLinkControl mLeBoRemoteTCP;
	int mSelect = -1;

	private CustomDialog mDialog;
	private View mPopViewLayout;
	private ListView mListView;
	private View mSeachLayout;
	private View mNoFindView;
	private View mDownButtonView;
	private TextView mTextView;
	ProgressBar mProgressBar;
	private int mWidth;
	private int mHeigh;
	View mPopupWindowView;
	PopupWindow mPopupWindow;
	private TextView mDialogTx;
	private ProgressBar mConnProgressBar;
	private ImageView mImageView;
	private Button mButton;

	Handler mHandler = null;
	private boolean isInstall;
	File mFile;
	/**
	 * mFileLength and mUploadLength hold the total and current byte counts from onCallBack, and
	 * startActivity compares them.
	 */
	long mFileLength;
	long mUploadLength;
	boolean isF = true;
	private BroadcastReceiver myBroadcastReceiver = new DeviceUpdateReceiver(this);

	String mUrl;
	String mAdd;
	int mPosition;

	/**
	 * Initialization runs only with a non-null activity; otherwise the object keeps null views and
	 * no dialog.
	 */
	public HpplayLinkWindow(Activity activity, String url) {
		if ((!isShow || (mDialog == null)) && activity != null) {
			mUrl = url;
			isShow = true;
			mActivity = activity;
			init();
		}
	}
	public HpplayLinkWindow(Activity activity, String url,int time) {
		// The position is stored even when init is skipped.
		mPosition = time;
		if ((!isShow || (mDialog == null)) && activity != null) {
			mUrl = url;
			isShow = true;
			mActivity = activity;
			init();
		}
	}

	private void init() {
		try {
			Util.isWindowExit = false;
			PackageManager packageManager = mActivity.getPackageManager();
			List<PackageInfo> packages = packageManager.getInstalledPackages(0);
			for (int i = 0; i < packages.size(); i++) {
				PackageInfo packageInfo = packages.get(i);
				// This is a substring match, so any installed package whose name contains this
				// string counts, and the loop stops at the first hit; the result picks the label
				// and the action of the download button.
				if (packageInfo.packageName.contains("com.hpplay.happycast")) {
					isInstall = true;
					break;
				}
			}
			// Order matters: initAirPlay creates mHandler, which the postDelayed below needs; if
			// the handler stays null, the NullPointerException is caught and logged and the
			// delayed check never runs.
			initAirPlay();
			initView();
			mHandler.postDelayed(new EmptyDeviceCheckRunnable(this), CONNECT_OUT_TIME);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initAirPlay() {
		// The handler is bound to the main looper, so messages sent from download threads are
		// handled on the UI thread.
		if (Looper.getMainLooper() != null) {
			mHandler = new WindowHandler(this, Looper.getMainLooper());
		}
		Util.mContext = mActivity.getApplicationContext();
		// The receiver registered here is unregistered once in stopAirPlay, which then nulls the
		// field.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.hpplaysdk.happycast.updatedevice");
		// 注册广播
		mActivity.registerReceiver(myBroadcastReceiver, intentFilter);
		mDevice = new Device(mActivity);
		mDevice.startBrowse();
		StatReporter.report("打开自带界面搜索", null);
	}

	private void initView() {
		DisplayMetrics dm = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		mWidth = dm.widthPixels;
		mHeigh = dm.heightPixels;
		LogCat.d("---------------", mHeigh + "----------------" + mWidth);
		mPopViewLayout = View.inflate(mActivity, R.layout.popwindow_layout, null);
		int contentViewTop = mActivity.getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();

		mListView = (ListView) mPopViewLayout.findViewById(R.id.listview);
		mTextView = (TextView) mPopViewLayout.findViewById(R.id.button_layout_tx);
		mTextView.setVisibility(View.INVISIBLE);
		mSeachLayout = mPopViewLayout.findViewById(R.id.seaching_device_layout);
		// The portrait list height is what remains below a 16:10 area of full width; for a 1080 x
		// 1920 screen with the content top at 72 px it is 1920 - 675 - 72 = 1173.
		int mListViewHeight = mHeigh - (mWidth * 10 / 16) - contentViewTop;
		mDeviceAdapter = new DeviceAdapter(mActivity);
		mListView.setAdapter(mDeviceAdapter);
		mDeviceAdapter.setList(mListDevice);
		mNoFindView = mPopViewLayout.findViewById(R.id.not_find_device_layout);
		mDownButtonView = mPopViewLayout.findViewById(R.id.down_hpplay_app);
		if("contoso".equals("fabrikam")){
			mPopViewLayout.findViewById(R.id.bottom_layout).setVisibility(View.INVISIBLE);
			mDownButtonView.setClickable(false);
		}
		mDownButtonView.setOnClickListener(new ApkDownloadClickListener(this));
		if (isInstall) {
			TextView textView = (TextView) mPopViewLayout.findViewById(R.id.textview);
			textView.setText("打开星映投屏");
		}
		mProgressBar = (ProgressBar) mPopViewLayout.findViewById(R.id.down_progresbar);
		// The builder constructor resets the shared dialog size, so the builder must exist before
		// setSize and setOffset are called.
		CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(mActivity);
		// Orientation 2 is landscape: the dialog is as wide as the screen height and as tall as
		// that height minus the title area h, shifted down by half of that; mHeigh then becomes h
		// / 2 and is later used to lift the status popup.
		if (mActivity.getResources().getConfiguration().orientation == 2) {
			int h = contentViewTop + mActivity.getResources().getDimensionPixelSize(R.dimen.layout_title_height_48dp);
			builder.setSize(mHeigh, (mHeigh - h));
			builder.setOffset(0, (mHeigh - h) / 2);
			mHeigh = h / 2;
		} else if (mActivity.getResources().getConfiguration().orientation == 1) {
			// Portrait uses full width and the list height from above, shifted down by half of it;
			// with the example numbers mHeigh becomes (1920 - 1173) / 2 = 373.
			builder.setSize(mWidth, mListViewHeight);
			builder.setOffset(0, (mListViewHeight) / 2);
			mHeigh = (mHeigh - mListViewHeight) / 2;
		}
		builder.setContent(mPopViewLayout);
		mDialog = builder.create();
		LogCat.d("~~~~~~~~~~", "~~~~~-----------~~~~~");
		// Showing a dialog on a finishing activity can throw, so it is skipped then, and any other
		// exception from show() is logged.
		if (!mActivity.isFinishing()) {
			if (!mDialog.isShowing()) {
				try {
					mDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// The dismiss listener is attached after show(), and mSelect is reset so that no device
		// counts as chosen in this window.
		mDialog.setOnDismissListener(new WindowDismissListener(this));
		mLeBoRemoteTCP = HpplayLinkControl.getInstance();
		mSelect = -1;
		mListView.setOnItemClickListener(new DeviceItemClickListener(this));
	}

	/**
	 * 打开已安装的投屏应用，或下载并安装其APK
	 */
	final void setDownLoadApk() {
		// With the app installed, its welcome activity is started in a new task and any failure is
		// ignored; otherwise the APK is downloaded.
		if (isInstall) {
			StatReporter.report("打开手机星映投屏", null);
			try {
				Intent intent = new Intent();
				ComponentName cn = new ComponentName("com.hpplay.happycast", "com.hpplay.happycast.WelcomeActivity");
				intent.setComponent(cn);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mActivity.startActivity(intent);
			} catch (Exception e) {
			}
		} else {
			boolean isNetworkAvailable = Util.isNetworkAvailable();
			if (!isNetworkAvailable) {
				Toast.makeText(mActivity, R.string.no_net_connect, Toast.LENGTH_SHORT).show();
			} else {
				mFile = new File(mAppPath);
				// A file left from an earlier download is deleted first; if it exists and cannot
				// be deleted, the download does not start.
				if (mFile.exists() && !mFile.delete()) {
					Toast.makeText(mActivity, R.string.down_device_error, Toast.LENGTH_SHORT).show();
				} else {
					StatReporter.report("下载手机星映投屏", null);
					mProgressBar.setVisibility(View.VISIBLE);
					mDownButtonView.setVisibility(View.GONE);
					mTextView.setText(R.string.downing_dalvono_tv);
					new DownloadTask(this, null, 0);
				}
			}
		}
	}

	final void setLeboRemote() {
		// UpdateCheckRunnable runs on its own thread, off the UI thread.
		new Thread(new UpdateCheckRunnable(this)).start();
	}

	/**
	 * @param id
	 *            -1等待下载 1正在连接 2下载中 3连接失败 4下载成功 5下载失败 6连接成功
	 */
	final void showDialog(int id) {
		try {
			// The popup is built on the first call only; later calls just update its text, icon
			// and progress bar.
			if (mPopupWindowView != null) {
				setPopWindowsView(id);
			} else {
				DisplayMetrics dm = new DisplayMetrics();
				mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
				int density = dm.densityDpi;
				LogCat.d("---------------", "----------------" + density);
				mPopupWindowView = View.inflate(mActivity, R.layout.dialog_full_layout, null);
				mConnProgressBar = (ProgressBar) mPopupWindowView.findViewById(R.id.dialog_full_bar);
				mImageView = (ImageView) mPopupWindowView.findViewById(R.id.dialog_full_img);
				mDialogTx = (TextView) mPopupWindowView.findViewById(R.id.dialog_full_tx);
				mButton = (Button) mPopupWindowView.findViewById(R.id.popwindow_button);
				int h;
				int w;
				// The size is picked in pixels by screen density: below 480 dpi it is 534 x 375,
				// or 267 x 187 when the screen is at most 480 px wide; otherwise it is 800 x 500.
				if (density < 480) {
					w = 534;
					h = 375;
					if (mWidth <= 480) {
						w = 267;
						h = 187;
					}
				} else {
					w = 800;
					h = 500;
				}
				mPopupWindow = new PopupWindow(mPopupWindowView, w, h);
				mPopupWindow.setTouchable(true);
				mPopupWindow.setOutsideTouchable(true);
				// A background drawable lets the outside-touch setting close the popup, and the
				// color 0 keeps it transparent.
				mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
				// Centered over the picker and lifted by mHeigh, the value set in initView.
				mPopupWindow.showAtLocation(mPopViewLayout, Gravity.CENTER, 0, -mHeigh);
				mPopupWindow.setOnDismissListener(new PopupDismissListener(this));
				mButton.setOnClickListener(new ClosePopupClickListener(this));
				setPopWindowsView(id);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setPopWindowsView(int id) {
		// States -1, 1 and 2 show the spinner and leave the button label unchanged; 3 to 6 swap in
		// a success or error icon and set the button to OK; any other id changes nothing.
		if (id == -1) {// 下载APK
			mDialogTx.setText(R.string.wait_down_apk);
			mConnProgressBar.setVisibility(View.VISIBLE);
			mImageView.setVisibility(View.GONE);
		} else if (id == 1) {// 连接中
			mDialogTx.setText(R.string.connecting_device);
			mConnProgressBar.setVisibility(View.VISIBLE);
			mImageView.setVisibility(View.GONE);
		} else if (id == 2) {// 下载数据中
			mDialogTx.setText(R.string.downing_dalvono_tv);
			mConnProgressBar.setVisibility(View.VISIBLE);
			mImageView.setVisibility(View.GONE);
		} else if (id == 3) {// 连接失败
			mButton.setText(R.string.button_ok);
			mConnProgressBar.setVisibility(View.GONE);
			mImageView.setVisibility(View.VISIBLE);
			mImageView.setImageResource(R.drawable.alert_error);
			mDialogTx.setText(R.string.connect_device_error);
		} else if (id == 4) {// 下载成功
			mButton.setText(R.string.button_ok);
			mConnProgressBar.setVisibility(View.GONE);
			mImageView.setVisibility(View.VISIBLE);
			mImageView.setImageResource(R.drawable.alert_right);
			mDialogTx.setText(R.string.down_apk_succeed);
		} else if (id == 5) {// 下载失败
			mButton.setText(R.string.button_ok);
			mConnProgressBar.setVisibility(View.GONE);
			mImageView.setVisibility(View.VISIBLE);
			mImageView.setImageResource(R.drawable.alert_error);
			mDialogTx.setText(R.string.down_device_error);
		} else if (id == 6) {// 连接成功
			mButton.setText(R.string.button_ok);
			mConnProgressBar.setVisibility(View.GONE);
			mImageView.setVisibility(View.VISIBLE);
			mImageView.setImageResource(R.drawable.alert_right);
			mDialogTx.setText(R.string.connect_device_succeed);
			// 推送成功消息，由 mHandler 处理
			mHandler.sendEmptyMessageDelayed(-2, 500);
		}
	}

	/**
	 * 设置选择框
	 */
	final void setDialogView() {
		// The searching layout is hidden in both branches, so after this call the window shows
		// either the list or the not-found view.
		if (mListView != null && mNoFindView!=null && mPopViewLayout!=null) {
			int size = mListDevice.size();
			if (size > 0) {
				mDeviceAdapter.setList(mListDevice);
				mSeachLayout.setVisibility(View.GONE);
				mNoFindView.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
			} else {
				mNoFindView.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
				mSeachLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 关闭窗口并停止设备搜索
	 */
	public void stopAirPlay() {
		try {
			// Each resource is released at most once: the dialog and receiver fields are nulled
			// after release, so a second call skips them.
			if (mDialog != null) {
				mDialog.dismiss();
				mDialog = null;
			}
			if (myBroadcastReceiver != null) {
				mActivity.unregisterReceiver(myBroadcastReceiver);
				// 注销
				myBroadcastReceiver = null;
			}
			if (mDevice != null) {
				mDevice.stopBrowse();
			}
			if (mHandler != null) {
				// Removing all callbacks also cancels the pending empty-list check and the delayed
				// message from state 6.
				mHandler.removeCallbacksAndMessages(null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 开始安装APK
	 */
	final synchronized void startActivity() {
		try {
			// Runs only when the reported progress has reached the total; resetting mUploadLength
			// to 0 afterwards stops a repeat call from opening the installer again while the total
			// is positive.
			if (mUploadLength >= mFileLength) {
				if (mActivity != null) {
					StatReporter.report("成功下载手机星映投屏", null);
					if (mTextView != null) {
						mTextView.setText(R.string.down_seccuse_dalvono_tv);
					}
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(mFile), "application/vnd.android.package-archive");
					mActivity.startActivity(intent);
					StatReporter.report("安装手机星映投屏", null);
					mUploadLength = 0;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 下载进度
	 */
	@Override
	public void onCallBack(long current, long total) {
		// Message 1 carries no arguments, so the progress values travel to the handler only
		// through these two fields.
		mFileLength = total;
		mUploadLength = current;
		// 下载进度消息，由 mHandler 处理
		mHandler.sendEmptyMessage(1);
	}

}
