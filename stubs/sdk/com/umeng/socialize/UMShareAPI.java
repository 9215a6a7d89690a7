// Stand-in for the Umeng social SDK's UMShareAPI (a sign-in and share service; no registry serves that SDK).
// One instance per application; the activity-result hand-over has nothing to deliver without the platforms' apps.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static UMShareAPI mInstance;

    private final Context mContext;

    private UMShareAPI(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized UMShareAPI get(Context context) {
        if (mInstance == null) {
            mInstance = new UMShareAPI(context);
        }
        return mInstance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
