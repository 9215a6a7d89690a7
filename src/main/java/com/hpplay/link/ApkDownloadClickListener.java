/*
 * Forwards any click on its view to the window's setDownLoadApk and keeps no state besides the
 * window reference.
 */
package com.hpplay.link;

import android.view.View;

class ApkDownloadClickListener implements View.OnClickListener {

    final HpplayLinkWindow window;

    ApkDownloadClickListener(HpplayLinkWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.setDownLoadApk();
    }
}
