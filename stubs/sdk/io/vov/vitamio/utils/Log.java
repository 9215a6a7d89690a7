// Stand-in for the Vitamio player's log helper (a media engine no registry serves): writes to the Android log.
package io.vov.vitamio.utils;

public class Log {

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }
}
