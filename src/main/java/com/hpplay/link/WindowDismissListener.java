/*
 * When the dialog is dismissed it marks the window as exited and not shown, then calls
 * stopAirPlay. The isWindowExit flag makes UpdateCheckRunnable skip its remaining steps.
 */
package com.hpplay.link;

import android.content.DialogInterface;

import com.hpplay.link.util.Util;

class WindowDismissListener implements DialogInterface.OnDismissListener {
    final HpplayLinkWindow window;

    WindowDismissListener(HpplayLinkWindow window) {
        this.window = window;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Util.isWindowExit = true;
        HpplayLinkWindow.isShow = false;
        window.stopAirPlay();
    }
}
