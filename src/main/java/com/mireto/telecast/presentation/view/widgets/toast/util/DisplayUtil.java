/*
 * Converts dp values to pixels using the screen density.
 */
package com.mireto.telecast.presentation.view.widgets.toast.util;

import android.content.Context;

public class DisplayUtil {

    /**
     * dp to pixels, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values: 3 dp at density 1.5 gives 4.5 + 0.5 =
        // 5 px.
        return (int) (dipValue * scale + 0.5f);
    }
}
