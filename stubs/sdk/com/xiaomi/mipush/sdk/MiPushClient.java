// Stand-in for the Xiaomi push SDK's MiPushClient (a push service; no registry serves that SDK): registration is
// kept, no message ever arrives.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    private static String mAppId;

    /**
     * Nothing is sent to Xiaomi's push server here.
     */
    public static void registerPush(Context context, String appId, String appKey) {
        mAppId = appId;
    }

    /** @return the app id of the last registration, or null */
    public static String getRegisteredAppId() {
        return mAppId;
    }
}
