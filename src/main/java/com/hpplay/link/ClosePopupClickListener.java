/*
 * Click handler that raises the shared Util.isWindowExit flag and then dismisses the window's
 * popup.
 */
package com.hpplay.link;

import android.view.View;

import com.hpplay.link.util.Util;

class ClosePopupClickListener implements View.OnClickListener {
    final HpplayLinkWindow window;

    ClosePopupClickListener(HpplayLinkWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        // Set before dismissing so background work that reads isWindowExit, such as
        // UpdateCheckRunnable, skips its UI steps.
        Util.isWindowExit = true;
        window.mPopupWindow.dismiss();
    }
}
