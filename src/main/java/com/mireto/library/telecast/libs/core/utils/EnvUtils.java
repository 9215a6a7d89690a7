/*
 * Reports the device's preferred ABI and whether the active network is Wi-Fi or mobile, read from
 * the platform APIs.
 */
package com.mireto.library.telecast.libs.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * What the device runs on: its CPU type and which network is connected.
 */
public class EnvUtils {

	@SuppressWarnings("deprecation")
	public static String getCpuType() {
		// The first entry of SUPPORTED_ABIS is the preferred ABI. CPU_ABI is used when the array
		// is null or empty.
		if (Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0) {
			return Build.SUPPORTED_ABIS[0];
		}
		return Build.CPU_ABI;
	}

	public static boolean isWifiEnable(Context context) {
		return isConnected(context, ConnectivityManager.TYPE_WIFI);
	}

	public static boolean isGPRSEnable(Context context) {
		return isConnected(context, ConnectivityManager.TYPE_MOBILE);
	}

	@SuppressWarnings("deprecation")
	private static boolean isConnected(Context context, int type) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// Only the active network counts. With both Wi-Fi and mobile up, only the one the system
		// currently uses reports true.
		return info != null && info.isConnected() && info.getType() == type;
	}
}
