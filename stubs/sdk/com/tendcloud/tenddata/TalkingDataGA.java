// Stand-in for the TalkingData game analytics SDK's TalkingDataGA (no registry serves that SDK): does nothing.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;

public class TalkingDataGA {

    public static void init(Context context, String appId, String channel) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
