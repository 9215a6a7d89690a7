/*
 * On popup dismissal it clears the window's popup and view references, so later code must
 * null-check mPopupWindow, as WindowHandler's case -2 does.
 */
package com.hpplay.link;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final HpplayLinkWindow window;

    PopupDismissListener(HpplayLinkWindow window) {
        this.window = window;
    }

    @Override
    public void onDismiss() {
        window.mPopupWindow = null;
        window.mPopupWindowView = null;
    }
}
