/*
 * A broadcast receiver tied to one HpplayLinkWindow that turns every broadcast into a refresh
 * message on that window's handler; a broadcast arriving while the handler is null is dropped.
 */
package com.hpplay.link;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DeviceUpdateReceiver extends BroadcastReceiver {
    final HpplayLinkWindow window;

    DeviceUpdateReceiver(HpplayLinkWindow window) {
        super();
        this.window = window;
    }

    /**
     * Any received broadcast only asks the window handler to reload the device list (message 0).
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (window.mHandler != null) {
            window.mHandler.sendEmptyMessage(0);
        }
    }
}
