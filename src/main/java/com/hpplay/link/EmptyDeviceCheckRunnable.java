/*
 * When the window's device list is empty, sends message 2, which WindowHandler handles by calling
 * setDialogView.
 */
package com.hpplay.link;

class EmptyDeviceCheckRunnable implements Runnable {
    final HpplayLinkWindow window;

    EmptyDeviceCheckRunnable(HpplayLinkWindow window) {
        this.window = window;
    }

    @Override
    public void run() {
        if (window.mListDevice.size() == 0) {
            window.mHandler.sendEmptyMessage(2);
        }
    }
}
