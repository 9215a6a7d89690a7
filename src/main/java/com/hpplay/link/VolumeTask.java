/*
 * Raises or lowers the receiver's volume with one bodiless POST, sent to /add_volume when increase
 * is true and to /sub_volume otherwise. It returns true only when the trimmed reply contains 200
 * OK, and reports a volume stat event in that case.
 */
package com.hpplay.link;

import com.hpplay.link.net.RefreshUIInterface;
import com.hpplay.link.net.UiRefreshTask;
import com.hpplay.link.stat.StatReporter;
import com.hpplay.link.util.LogCat;

import java.util.UUID;

/**
 * 音量控制
 */
class VolumeTask extends UiRefreshTask {

    VolumeTask(HpplayLinkControl control, RefreshUIInterface back, int requestValue, boolean increase) {
        super(back, requestValue);
        this.control = control;
        this.increase = increase;
        start();
    }

    final HpplayLinkControl control;
    final boolean increase;

    @Override
    public Object produceResult() {
        StringBuffer request = new StringBuffer();
        // Only the path selects the direction; the rest of the request is the same for both.
        if (increase) {
            request.append("POST /add_volume HTTP/1.1\r\n");
        } else {
            request.append("POST /sub_volume HTTP/1.1\r\n");
        }
        request.append("User-Agent: HappyCast3,1\r\n");
        request.append("Content-Length: " + 0 + "\r\n");
        // Each call sends a fresh random session ID.
        request.append("X-LeLink-Session-ID: " + UUID.randomUUID().toString() + "\r\n");
        request.append("\r\n");
        String res = new String(control.sendData(request.toString().getBytes())).trim();
        LogCat.e("HpplayLinkControl", res);
        if (res.contains("200 OK")) {
            StatReporter.onEvent("乐联控制TV端音量", null);
            return true;
        } else {
            return false;
        }
    }
}
