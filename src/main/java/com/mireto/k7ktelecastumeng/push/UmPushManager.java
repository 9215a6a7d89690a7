/*
 * Wraps the Umeng PushAgent behind a lazily created single instance that turns push on with a
 * registration callback, turns it off, reports app start and checks whether push is on. Each
 * method fetches the PushAgent for the Context it is given instead of holding one, so the manager
 * keeps no state of its own.
 */
package com.mireto.k7ktelecastumeng.push;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

public class UmPushManager {

	private static UmPushManager INSTANCE;

	private UmPushManager() {
		initPushUm();
	}

	private void initPushUm() {
	}

	public static UmPushManager getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new UmPushManager();
		}
		return INSTANCE;
	}

	public void startPush(Context contexe) {
		PushAgent mPushAgent = PushAgent.getInstance(contexe);
		mPushAgent.enable(new IUmengRegisterCallback() {
			@Override
			public void onRegistered(final String registrationId) {
				// The id is logged from a Runnable posted to the Handler of the thread running the
				// callback, not inline.
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						Log.d("device_token", registrationId);

					}
				});
			}
		});
		// Logs the registrar's current id, separately from the callback above.
		getDeviceToken(contexe);
	}

	public void endPush(Context context) {
		PushAgent mPushAgent = PushAgent.getInstance(context);
		mPushAgent.disable();
	}

	public void appPush(Context context) {
		PushAgent.getInstance(context).onAppStart();
	}

	public boolean isEnablePush(Context context) {
		PushAgent mPushAgent = PushAgent.getInstance(context);
		return mPushAgent.isEnabled();
	}


	private void getDeviceToken(Context context) {
		String device_token = UmengRegistrar.getRegistrationId(context);
		Log.i("test", "UmDeviceToken=" + device_token);
	}

}
