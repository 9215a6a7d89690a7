/*
 * A single static helper that colours part of a text and keeps no state.
 */
package com.mireto.telecast.presentation.presenter.play;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * Text helpers of the gift panels.
 */
public class ImgOperateController {

    /**
     * The whole text with the first occurrence of part in the given colour, e.g. the balance
     * figure inside "my coins: 120". A part that does not occur leaves the text plain.
     */
    public static CharSequence operateColorTextStr(Context context, String part, String whole, int colorRes) {
        if (whole == null) {
            // A null text gives an empty string, with no span.
            return "";
        }
        SpannableString text = new SpannableString(whole);
        if (!TextUtils.isEmpty(part)) {
            // Only the first match is coloured: for part "12" in "12 of 120", only positions 0 to
            // 2 are coloured.
            int start = whole.indexOf(part);
            if (start >= 0) {
                // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the span uncoloured.
                text.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorRes)), start,
                        start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return text;
    }
}
