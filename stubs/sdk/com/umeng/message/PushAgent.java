// Stand-in for the Umeng push SDK's PushAgent (a push service; no registry serves that SDK). Enabling registers
// this device with a token made from its Android id; no message ever arrives.
package com.umeng.message;

import android.content.Context;
import android.provider.Settings;

public class PushAgent {

    private static PushAgent mInstance;

    private final Context mContext;
    private boolean mEnabled;
    private String mRegistrationId = "";

    private PushAgent(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new PushAgent(context);
        }
        return mInstance;
    }

    public void onAppStart() {
    }

    public void enable() {
        enable(null);
    }

    public void enable(IUmengRegisterCallback callback) {
        mEnabled = true;
        String androidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        mRegistrationId = "umeng-" + (androidId == null ? "device" : androidId);
        if (callback != null) {
            // The callback runs at once on the calling thread here, whereas the Umeng SDK answers
            // only after its server has registered the device.
            callback.onRegistered(mRegistrationId);
        }
    }

    public void disable() {
        mEnabled = false;
        mRegistrationId = "";
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    String getRegistrationId() {
        return mRegistrationId;
    }
}
