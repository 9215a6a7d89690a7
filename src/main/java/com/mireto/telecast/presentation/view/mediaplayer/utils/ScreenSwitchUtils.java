/*
 * Process-wide singleton that listens to the orientation sensor between start and stop. It sets
 * the requested orientation of the activity passed to start. Only readings near 0°, 90° and 270°
 * switch the screen; readings in between leave it as it is.
 */
package com.mireto.telecast.presentation.view.mediaplayer.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

/**
 * Turns the old player between portrait and landscape as the phone is turned, while started.
 */
public class ScreenSwitchUtils {

	private static ScreenSwitchUtils mInstance;

	private final Context mContext;
	private OrientationEventListener mListener;
	private Activity mActivity;

	private ScreenSwitchUtils(Context context) {
		mContext = context;
	}

	/**
	 * The first context given is kept for the listener; later calls return the same instance and
	 * ignore their argument.
	 */
	public static synchronized ScreenSwitchUtils init(Context context) {
		if (mInstance == null) {
			mInstance = new ScreenSwitchUtils(context);
		}
		return mInstance;
	}

	public void start(Activity activity) {
		mActivity = activity;
		// The listener is built only once and reused; each start just swaps mActivity and enables
		// it again.
		if (mListener == null) {
			mListener = new OrientationEventListener(mContext) {
				@Override
				public void onOrientationChanged(int orientation) {
					if (mActivity == null || orientation == ORIENTATION_UNKNOWN) {
						return;
					}
					// Example readings: 355 or 5 give portrait, 90 gives reverse landscape and 270
					// landscape. 45 or 180 fall in no band and change nothing.
					if (orientation > 350 || orientation < 10) {
						mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					} else if (orientation > 80 && orientation < 100) {
						mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
					} else if (orientation > 260 && orientation < 280) {
						mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					}
				}
			};
		}
		mListener.enable();
	}

	public void stop() {
		if (mListener != null) {
			mListener.disable();
		}
		// With the activity cleared, any late callback returns early.
		mActivity = null;
	}
}
