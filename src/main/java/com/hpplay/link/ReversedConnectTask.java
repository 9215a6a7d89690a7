/*
 * Follows the same steps as ResetReversedTask but installs a new callback. It closes any current
 * reversed connection, stores callback2 as control.mReversedCallBack, sets mOnce to 1 and then
 * calls initSocket. The callback is replaced after closing, so ReversedEventTask dispatches later
 * events to the new one.
 */
package com.hpplay.link;

import com.hpplay.link.net.RefreshUIInterface;
import com.hpplay.link.net.UiRefreshTask;
import com.hpplay.link.util.ReversedCallBack;

class ReversedConnectTask extends UiRefreshTask {
    final ReversedCallBack callback2;
    final HpplayLinkReversedControl control;

    ReversedConnectTask(HpplayLinkReversedControl control, RefreshUIInterface refreshInface, int taskId, ReversedCallBack callback2) {
        super(refreshInface,taskId);
        this.callback2 = callback2;
        this.control = control;
        start();
    }

    @Override
    public Object produceResult() {
        control.colseLeReversed();
        control.mReversedCallBack = callback2;
        control.mOnce = 1;
        control.initSocket();
        return null;
    }
}
