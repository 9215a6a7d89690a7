/*
 * Answers questions about the device from Build, resources, the connectivity service, network
 * interfaces and a trial microphone read. Every method is static and keeps no state, so each call
 * queries the system again. The network checks differ in scope: isOnline and the type helpers look
 * at the active network only, while isNetAvailable looks at every network.
 */
package com.mireto.telecast.library.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * What the device is and can do: system version, screen, network, and whether it can record.
 */
public class Device {

	/** Screen capture for a live stream starts at API 19 (root capture), and 21 and up use MediaProjection. */
	public static final int MIN_RECORD_SDK = 19;

	public static boolean checkCanRecored() {
		return getSysVersion() >= MIN_RECORD_SDK;
	}

	/**
	 * Opens the microphone for a short read. False when it cannot be opened or gives no data,
	 * which is what a refused record permission looks like on the older systems.
	 */
	public static boolean checkAudioRecord(Context context) {
		int rate = 44100;
		// A size of 0 or less is an error code, meaning the rate and format are not supported.
		int size = AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
		if (size <= 0) {
			return false;
		}
		AudioRecord record = null;
		try {
			record = new AudioRecord(MediaRecorder.AudioSource.MIC, rate, AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT, size);
			// Returns early on a bad state, and the finally still releases the recorder.
			if (record.getState() != AudioRecord.STATE_INITIALIZED) {
				return false;
			}
			record.startRecording();
			if (record.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
				return false;
			}
			byte[] buffer = new byte[size];
			// Does one read of the minimum buffer size. Any positive count counts as working
			// input, even if it is silence.
			return record.read(buffer, 0, size) > 0;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (record != null) {
				try {
					// stop throws IllegalStateException when recording never started, so the
					// exception is swallowed to reach release.
					record.stop();
				} catch (Exception e) {
				}
				record.release();
			}
		}
	}

	public static int getSysVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static String getSysVersionName() {
		return Build.VERSION.RELEASE;
	}

	public static String getModelName() {
		return Build.MODEL;
	}

	public static String getProductName() {
		return Build.PRODUCT;
	}

	/** The app's version name, "" when the package cannot be read. */
	public static String getVersion(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionName == null ? "" : info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String getSoftVersion(Context context) {
		return getVersion(context);
	}

	/** { width, height } in pixels. */
	public static int[] getScreenWidthAndHeight(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// For an Activity, the metrics come from its window's display instead of from the
		// resources.
		if (context instanceof Activity) {
			dm = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		}
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// 0 when the platform dimension is not found.
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest value for positive input: 3 dip at
		// density 1.5 gives 4.5 + 0.5, so 5.
		return (int) (dipValue * scale + 0.5f);
	}

	public static void showSoftInputMethod(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// SHOW_FORCED toggles the keyboard, so if it is already shown this call hides it.
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		}
	}

	private static NetworkInfo getActiveInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	/** True when the active network is connected. */
	public static boolean isOnline(Context context) {
		NetworkInfo info = getActiveInfo(context);
		// A network that is connecting or suspended counts as offline.
		return info != null && info.isConnected();
	}

	/** True when any network is connected, active or not. */
	public static boolean isNetAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		// Stops at the first CONNECTED entry of any type.
		NetworkInfo[] infos = cm.getAllNetworkInfo();
		if (infos != null) {
			for (NetworkInfo info : infos) {
				if (info != null && info.getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
		}
		return false;
	}

	public static boolean isWifyType(Context context) {
		NetworkInfo info = getActiveInfo(context);
		// Mobile data and other types give false even when connected.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/** "WIFI" on Wi-Fi, the type name ("MOBILE", ...) otherwise, "" without a network. */
	public static String getConnectTypeName(Context context) {
		NetworkInfo info = getActiveInfo(context);
		if (info == null || !info.isConnected()) {
			return "";
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : info.getTypeName();
	}

	/** The first IPv4 address that is not loopback, "" when there is none. */
	public static String getLocalIpAddress() {
		try {
			Enumeration<NetworkInterface> nets = NetworkInterface.getNetworkInterfaces();
			while (nets != null && nets.hasMoreElements()) {
				// Interfaces and addresses are taken in enumeration order, so with several
				// interfaces up the result depends on that order, not on which one carries
				// traffic.
				Enumeration<InetAddress> addrs = nets.nextElement().getInetAddresses();
				while (addrs.hasMoreElements()) {
					InetAddress addr = addrs.nextElement();
					if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) {
						return addr.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			// A SocketException from the enumeration ends in "".
			e.printStackTrace();
		}
		return "";
	}
}
