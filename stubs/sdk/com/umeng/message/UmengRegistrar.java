// Stand-in for the Umeng push SDK's UmengRegistrar (a push service; no registry serves that SDK): the device token
// PushAgent was given, or "" before registration.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

    public static String getRegistrationId(Context context) {
        return PushAgent.getInstance(context).getRegistrationId();
    }
}
