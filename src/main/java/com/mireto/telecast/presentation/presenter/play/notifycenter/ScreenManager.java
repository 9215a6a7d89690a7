/*
 * Each instance owns one receiver for screen on, screen off and user-present broadcasts. begin
 * registers it on the given context and unregisterListener removes it. begin reports the current
 * screen state right after registering, and the receiver forwards each broadcast only while a
 * listener is set. unregisterListener acts only when the listener is non-null, so calling it
 * before begin, or twice, does nothing.
 */
package com.mireto.telecast.presentation.presenter.play.notifycenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

/**
 * Tells a listener when the screen goes on or off and when the user unlocks it. begin reports the
 * present state at once, then listens until unregisterListener.
 */
public class ScreenManager {

    private Context mContext;
    private ScreenBroadcastReceiver mScreenReceiver;
    private ScreenStateListener mScreenStateListener;

    public ScreenManager(Context context) {
        mContext = context;
        mScreenReceiver = new ScreenBroadcastReceiver();
    }

    public void begin(ScreenStateListener listener) {
        mScreenStateListener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        mContext.registerReceiver(mScreenReceiver, filter);
        PowerManager manager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        // When no PowerManager is available, the screen is taken as on.
        if (manager == null || manager.isScreenOn()) {
            mScreenStateListener.onScreenOn();
        } else {
            mScreenStateListener.onScreenOff();
        }
    }

    public void unregisterListener() {
        if (mScreenStateListener != null) {
            // Clearing the listener first is what turns a second call into a no-op, so the
            // receiver is not unregistered twice.
            mScreenStateListener = null;
            mContext.unregisterReceiver(mScreenReceiver);
        }
    }

    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Drops any broadcast that arrives after the listener was cleared.
            if (mScreenStateListener == null) {
                return;
            }
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                mScreenStateListener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                mScreenStateListener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                mScreenStateListener.onUserPresent();
            }
        }
    }

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }
}
