/*
 * Holds the live activities in a synchronized list; callers add them on creation and remove them
 * on destruction.
 */
package com.mireto.telecast.library.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the screens that are alive, in the order they were created.
 */
public class UiUtils {

    private static final List<Activity> ACTIVITIES = new ArrayList<Activity>();

    public static synchronized void createActivity(Activity activity) {
        // The contains check keeps an activity from being listed twice.
        if (!ACTIVITIES.contains(activity)) {
            ACTIVITIES.add(activity);
        }
    }

    public static synchronized void destroyActivity(Activity activity) {
        ACTIVITIES.remove(activity);
    }
}
