/*
 * Stores a danmu opacity in control.mTextAplha, clamped to 0..255, without sending anything to the
 * receiver. It then reports a stat event and always returns true.
 */
package com.hpplay.link;

import com.hpplay.link.net.RefreshUIInterface;
import com.hpplay.link.net.UiRefreshTask;
import com.hpplay.link.stat.StatReporter;

class DanmuOpacityTask extends UiRefreshTask {
    DanmuOpacityTask(HpplayLinkControl control, RefreshUIInterface back, int requestValue, int opacity) {
        super(back, requestValue);
        this.control = control;
        this.opacity = opacity;
        start();
    }

    final HpplayLinkControl control;
    final int opacity;

    @Override
    public Object produceResult() {
        // Example: an opacity of 300 is stored and then lowered to 255, and -5 becomes 0.
        control.mTextAplha = opacity;
        // keep the alpha within 0..255
        if (control.mTextAplha > 255) {
            control.mTextAplha = 255;
        }
        if (control.mTextAplha < 0) {
            control.mTextAplha = 0;
        }
        StatReporter.onEvent("弹幕透明度设置", null);
        return true;
    }
}
