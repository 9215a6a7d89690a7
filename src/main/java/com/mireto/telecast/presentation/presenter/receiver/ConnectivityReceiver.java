/*
 * Turns connectivity broadcasts into connect or disconnect calls on one optional listener. The
 * first broadcast after construction only clears a flag; each later CONNECTIVITY_ACTION queries
 * the active network, and an available Wi-Fi, Ethernet or mobile network calls netConnect while no
 * available network calls netDisconnect.
 */
package com.mireto.telecast.presentation.presenter.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状况变化监听
 */
public class ConnectivityReceiver extends BroadcastReceiver {

	private ConnectityChangeListener mConnectityChangeListener;
	/**
	 * True until the first onReceive call, which only clears it, so the broadcast delivered at
	 * registration never reaches the listener.
	 */
	private boolean firstCreat = true;

	public void setConnectListener(ConnectityChangeListener mConnectityChangeListener) {
		this.mConnectityChangeListener = mConnectityChangeListener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// 首次收到的广播（注册时的粘性广播）被忽略
		if (!firstCreat) {
			if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				ConnectivityManager mConnectivityManager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				// getActiveNetworkInfo returns null when there is no default network; that case
				// falls into the netDisconnect branch below.
				NetworkInfo netInfo = mConnectivityManager.getActiveNetworkInfo();
				if (netInfo != null && netInfo.isAvailable()) {

					String name = netInfo.getTypeName();
					// An available network of any other type produces no callback at all.
					if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
						if (mConnectityChangeListener != null) {
							mConnectityChangeListener.netConnect();
						}
					} else if (netInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
						if (mConnectityChangeListener != null) {
							mConnectityChangeListener.netConnect();
						}
					} else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
						if (mConnectityChangeListener != null) {
							mConnectityChangeListener.netConnect();
						}
					}

				} else {
					if (mConnectityChangeListener != null) {
						mConnectityChangeListener.netDisconnect();
					}
				}
			}
		} else {
			firstCreat = false;
		}
	}

	public interface ConnectityChangeListener {
		/**
		 * 网络可用
		 */
		void netConnect();

		/**
		 * 网络不可用
		 */
		void netDisconnect();
	}
}
