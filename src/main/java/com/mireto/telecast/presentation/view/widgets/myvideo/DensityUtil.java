/*
 * Converts density-independent units to pixels, reads the screen size in pixels and formats a
 * millisecond duration as a clock label.
 */
package com.mireto.telecast.presentation.view.widgets.myvideo;

import android.content.Context;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * Screen sizes and time labels for the video layout.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 3dp at density
        // 1.5 is 4.5, which becomes 5.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getWidthInPx(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getHeightInPx(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /** Milliseconds as mm:ss, or hh:mm:ss from one hour on. */
    public static String formatTime(long ms) {
        // Fractions of a second are dropped. 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds,
        // shown as 01:02:05, while 65,400 ms shows 01:05.
        long totalSeconds = ms / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
