/*
 * Wraps one system Toast behind the IToast interface. makeText creates it, and each setter
 * forwards to that same Toast and returns this, so calls can be chained before show or cancel.
 */
package com.mireto.telecast.presentation.view.widgets.toast;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * An IToast over the system Toast.
 */
public class ToastCompat implements IToast {

    private final Toast mToast;

    private ToastCompat(Toast toast) {
        mToast = toast;
    }

    public static IToast makeText(Context context, String text, int duration) {
        return new ToastCompat(Toast.makeText(context, text, duration));
    }

    @Override
    public void cancel() {
        mToast.cancel();
    }

    @Override
    public void show() {
        mToast.show();
    }

    /**
     * Toast knows only its short and long durations; anything above the short one is long.
     */
    @Override
    public IToast setDuration(long duration) {
        // LENGTH_SHORT is 0 and LENGTH_LONG is 1, so any positive value, e.g. 2000, gives the long
        // toast, while 0 or a negative value gives the short one.
        mToast.setDuration(duration > Toast.LENGTH_SHORT ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        return this;
    }

    @Override
    public IToast setGravity(int gravity, int xOffset, int yOffset) {
        mToast.setGravity(gravity, xOffset, yOffset);
        return this;
    }

    @Override
    public IToast setText(String message) {
        mToast.setText(message);
        return this;
    }

    @Override
    public IToast setMargin(float horizontalMargin, float verticalMargin) {
        mToast.setMargin(horizontalMargin, verticalMargin);
        return this;
    }

    @Override
    public IToast setView(View view) {
        mToast.setView(view);
        return this;
    }
}
