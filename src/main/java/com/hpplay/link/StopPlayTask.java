/*
 * Asks the receiver to stop playback with a bodiless POST /stop sent through control.sendData. It
 * returns true only when the trimmed reply contains 200 OK, and reports a stop stat event in that
 * case.
 */
package com.hpplay.link;

import com.hpplay.link.net.RefreshUIInterface;
import com.hpplay.link.net.UiRefreshTask;
import com.hpplay.link.stat.StatReporter;
import com.hpplay.link.util.LogCat;

/**
 * 停止播放
 */
class StopPlayTask extends UiRefreshTask {

    final HpplayLinkControl control;

    StopPlayTask(HpplayLinkControl control, RefreshUIInterface back, int requestValue) {
        super(back, requestValue);
        this.control = control;
        start();
    }

    @Override
    public Object produceResult() {
        StringBuffer request = new StringBuffer();
        request.append("POST /stop HTTP/1.1\r\n");
        request.append("User-Agent: HappyCast3,1\r\n");
        request.append("Content-Length: " + 0 + "\r\n");
        request.append("\r\n");
        String res = new String(control.sendData(request.toString().getBytes())).trim();
        LogCat.e("HpplayLinkControl", res);
        // Any other reply, including an empty one, returns false and reports nothing.
        if (res.contains("200 OK")) {
            StatReporter.onEvent("乐联视频播放退出", null);
            return true;
        } else {
            return false;
        }
    }
}
