/*
 * Releases the stat reporter for control.mContext, sends nothing to the receiver, and returns null
 * as its result.
 */
package com.hpplay.link;

import com.hpplay.link.net.RefreshUIInterface;
import com.hpplay.link.net.UiRefreshTask;
import com.hpplay.link.stat.StatReporter;

class ReleaseTask extends UiRefreshTask {

    final HpplayLinkControl control;

    ReleaseTask(HpplayLinkControl control, RefreshUIInterface back, int requestValue) {
        super(back, requestValue);
        this.control = control;
        // control is assigned before start() because produceResult reads it.
        start();
    }

    @Override
    public Object produceResult() {
        StatReporter.release(control.mContext);
        return null;
    }
}
