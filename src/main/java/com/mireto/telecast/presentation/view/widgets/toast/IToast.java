/*
 * Toast-like contract whose setters return IToast, so configuration calls can be chained before
 * show.
 */
package com.mireto.telecast.presentation.view.widgets.toast;

import android.view.View;

public interface IToast {

    void cancel();

    void show();

    IToast setDuration(long duration);

    IToast setGravity(int gravity, int xOffset, int yOffset);

    IToast setText(String message);

    IToast setMargin(float horizontalMargin, float verticalMargin);
    
    IToast setView(View view);

}
