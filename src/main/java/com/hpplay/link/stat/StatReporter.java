/*
 * Counts events by name in a static map and writes each event, the channel, and start and release
 * calls to LogCat. All state is static and every writing method is synchronized on the class, so
 * counts stay consistent across threads.
 */
package com.hpplay.link.stat;

import android.content.Context;

import com.hpplay.link.util.LogCat;

import java.util.HashMap;
import java.util.Map;

/**
 * 投屏统计。Stands in for the vendor's statistics service, which cannot be had: the events are counted here per
 * name and written to LogCat; nothing leaves the phone.
 */
public class StatReporter {
    private static final String TAG = "StatReporter";
    /**
     * Null until reportChannel runs, so start and release logs show null before that.
     */
    private static String mChannel;
    private static final Map<String, Integer> mEventCounts = new HashMap<String, Integer>();

    public static synchronized void reportChannel(Context context, String channel) {
        mChannel = channel;
        LogCat.d(TAG, "channel " + channel);
    }

    public static synchronized void reportStart(Context context) {
        LogCat.d(TAG, "start " + mChannel);
    }

    public static synchronized void release(Context context) {
        LogCat.d(TAG, "release " + mChannel);
    }

    public static void onEvent(String event, Map<String, String> params) {
        report(event, params);
    }

    public static void reportEvent(String event, Map<String, String> params) {
        report(event, params);
    }

    public static synchronized void report(String event, Map<String, String> params) {
        Integer count = mEventCounts.get(event);
        // The first report of an event stores 1 and each later one adds 1: the third
        // report("open", null) logs "open #3".
        mEventCounts.put(event, count == null ? 1 : count + 1);
        LogCat.d(TAG, event + (params == null ? "" : " " + params) + " #" + mEventCounts.get(event));
    }
}
