// Stand-in for the log of the screen-push SDK (com.mediamaster.pushflip.Log), which no registry
// serves: keeps the push library's lines in the Android log under its own tag prefix.
package com.mediamaster.pushflip;

public class Log {

    private static final String PREFIX = "pushflip/";

    public static void i(String tag, String msg) {
        android.util.Log.i(PREFIX + tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(PREFIX + tag, msg);
    }
}
