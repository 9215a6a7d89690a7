/*
 * Background task that sends the start statistic through StatReporter.reportStart with the given
 * context. start() runs inside the constructor and produceResult returns null.
 */
package com.hpplay.link;

import android.content.Context;

import com.hpplay.link.net.RefreshUIInterface;
import com.hpplay.link.net.UiRefreshTask;
import com.hpplay.link.stat.StatReporter;

class ReportStartTask extends UiRefreshTask {
    final Context context;
    final HpplayLinkControl control;

    ReportStartTask(HpplayLinkControl control, RefreshUIInterface refreshInface, int taskId, Context context) {
        super(refreshInface,taskId);
        this.control = control;
        this.context = context;
        start();
    }

    @Override
    public Object produceResult() {
        StatReporter.reportStart(context);
        return null;
    }
}
