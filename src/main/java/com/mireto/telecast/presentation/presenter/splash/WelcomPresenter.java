/*
 * Forwards a device token to the DeviceTokenBiz that each presenter creates for itself, so the
 * presenter adds no state or checks of its own.
 */
package com.mireto.telecast.presentation.presenter.splash;

import com.mireto.telecast.presentation.model.business.splash.DeviceTokenBiz;

/**
 * Sends this device's push token to the server (home screen, after login and after register).
 */
public class WelcomPresenter {

	/**
	 * Created once in the constructor and never replaced, so every call from this presenter goes
	 * through the same instance.
	 */
	private DeviceTokenBiz mDeviceTokenBiz;

	public WelcomPresenter() {
		mDeviceTokenBiz = new DeviceTokenBiz();
	}

	public void sendDeviceToken(String device_token) {
		mDeviceTokenBiz.sendDeviceToken(device_token);
	}
}
