// Stand-in for the TalkingData analytics SDK's TCAgent (no registry serves that SDK): events are only logged.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class TCAgent {

    public static boolean LOG_ON = false;

    public static void init(Context context, String appId, String channel) {
        if (LOG_ON) Log.d("TCAgent", "init " + channel);
    }

    /**
     * Ignored here; TalkingData's SDK reports uncaught exceptions when this is true.
     */
    public static void setReportUncaughtExceptions(boolean report) {
    }

    public static void onEvent(Context context, String eventId) {
        if (LOG_ON) Log.d("TCAgent", eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        if (LOG_ON) Log.d("TCAgent", eventId + " " + label);
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, String> kv) {
        if (LOG_ON) Log.d("TCAgent", eventId + " " + label + " " + kv);
    }
}
