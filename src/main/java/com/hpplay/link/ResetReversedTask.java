/*
 * Background task that closes the reversed connection, sets mOnce back to 1 and calls initSocket
 * again, leaving the stored ReversedCallBack unchanged. The close comes first so the new socket
 * does not overlap the old one.
 */
package com.hpplay.link;

import com.hpplay.link.net.RefreshUIInterface;
import com.hpplay.link.net.UiRefreshTask;

class ResetReversedTask extends UiRefreshTask {
    final HpplayLinkReversedControl control;

    ResetReversedTask(HpplayLinkReversedControl control, RefreshUIInterface refreshInface, int taskId) {
        super(refreshInface,taskId);
        this.control = control;
        start();
    }

    @Override
    public Object produceResult() {
        control.colseLeReversed();
        control.mOnce = 1;
        control.initSocket();
        return null;
    }
}
