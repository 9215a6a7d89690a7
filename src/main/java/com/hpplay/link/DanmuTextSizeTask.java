/*
 * Stores a danmu text size in control.mTextSize without contacting the receiver. Sizes below 1 are
 * rejected and leave the stored size unchanged.
 */
package com.hpplay.link;

import com.hpplay.link.net.RefreshUIInterface;
import com.hpplay.link.net.UiRefreshTask;
import com.hpplay.link.stat.StatReporter;

class DanmuTextSizeTask extends UiRefreshTask {
    DanmuTextSizeTask(HpplayLinkControl control, RefreshUIInterface back, int requestValue, int textSize) {
        super(back, requestValue);
        this.control = control;
        this.textSize = textSize;
        start();
    }

    final HpplayLinkControl control;
    final int textSize;

    @Override
    public Object produceResult() {
        if (textSize < 1) {
            return false;
        }
        control.mTextSize = textSize;
        // The stat event is reported only for an accepted size.
        StatReporter.onEvent("弹幕文字大小设置", null);
        return true;
    }
}
