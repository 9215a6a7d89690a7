// Stand-in for the Umeng social SDK's log helper (no registry serves that SDK): writes to the Android log when
// Config.DEBUG is on, as the SDK's own log stays quiet otherwise.
package com.umeng.socialize.utils;

import com.umeng.socialize.Config;

public class Log {

    public static void e(String tag, String msg) {
        if (Config.DEBUG) {
            android.util.Log.e(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (Config.DEBUG) {
            android.util.Log.i(tag, String.valueOf(msg));
        }
    }
}
