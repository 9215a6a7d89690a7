/*
 * Thin wrapper over android.util.Log that prints nothing until setDebug(true) turns on IS_DEBUG,
 * which starts false. Every tag gets APP_TAG as prefix, and d, v and e all log at error level
 * while i logs at info. All methods lock on the class, so calls from different threads log one at
 * a time.
 */
package com.hpplay.link.util;

import android.util.Log;

/**
 * Outputs log information
 */
public class LogCat {

    private static final String APP_TAG = "com.hphlay.lelink --->";
    /**
     * Static, so one call to setDebug switches logging for the whole process.
     */
    private static boolean IS_DEBUG = false;

    /**
     *The log flag set all output information
     * @param logFlag Logmark
     */
    public synchronized static void setDebug(boolean logFlag) {
        LogCat.IS_DEBUG = logFlag;
    }

    /**
     * @return Logmark
     */
    public synchronized static boolean getDebug() {
        return IS_DEBUG;
    }

    /**
     * @param msg LogMessage body
     * @param tag custom
     */
    public synchronized static void d(String tag, String msg) {
        if (IS_DEBUG)
            Log.e(APP_TAG + tag, msg);
    }

    /**
     * @param msg LogMessage body
     * @param tag custom
     */
    public synchronized static void v(String tag, String msg) {
        if (IS_DEBUG)
            Log.e(APP_TAG + tag, msg);
    }

    /**
     * @param msg LogMessage body
     * @param tag custom
     */
    public synchronized static void i(String tag, String msg) {
        if (IS_DEBUG)
            Log.i(APP_TAG + tag, msg);
    }

    /**
     * @param msg LogMessage body
     * @param tag custom
     */
    public synchronized static void e(String tag, String msg) {
        if (IS_DEBUG)
            Log.e(APP_TAG + tag, msg);
    }

}
