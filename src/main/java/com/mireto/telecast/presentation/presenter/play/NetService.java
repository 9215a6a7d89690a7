package com.mireto.telecast.presentation.presenter.play;

import android.content.Context;

import com.mireto.telecast.library.util.Device;

/**
 * Whether the device has a connected network, asked before login, register and sending.
 */
public class NetService {

	public static boolean isNetdevice(Context context) {
		return Device.isOnline(context);
	}
}
