/*
 * Sends the device token to api/setting/set_device_token with token_type 1 and caching off,
 * without registering a listener, so success or failure is not reported anywhere.
 */
package com.mireto.telecast.presentation.model.business.splash;

import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;

/**
 * 跟设备token相关的业务
 */
public class DeviceTokenBiz {
	private BazaarGetDao<String> mDao;

	/**
	 * 向服务器发送设备的device_token
	 */
	public void sendDeviceToken(String device_token) {
		// A fresh dao is built on every call, so parameters never carry over between sends.
		mDao = new BazaarGetDao<String>(Paths.NEWAPI + "api/setting/set_device_token", String.class, 1);
		// A null token is sent as an empty value rather than left out.
		if (device_token == null) {
			mDao.putParams("device_token", "");
		} else {
			mDao.putParams("device_token", device_token);
		}
		mDao.putParams("token_type", "1");
		mDao.setNoCache();
		mDao.asyncNewAPI();
	}
}
