/*
 * Sends the overtext flag for the danmu display to the receiver as a JSON body built by
 * control.controlJsonData under the key overtext. It returns true only when the trimmed reply
 * contains 200 OK, and reports a stat event in that case.
 */
package com.hpplay.link;

import com.hpplay.link.net.RefreshUIInterface;
import com.hpplay.link.net.UiRefreshTask;
import com.hpplay.link.stat.StatReporter;
import com.hpplay.link.util.LogCat;

import java.util.UUID;

class DanmuOvertextTask extends UiRefreshTask {
    DanmuOvertextTask(HpplayLinkControl control, RefreshUIInterface back, int requestValue, boolean overText) {
        super(back, requestValue);
        this.control = control;
        this.overText = overText;
        // start() runs last, so control and overText are already set when produceResult reads
        // them.
        start();
    }

    final HpplayLinkControl control;
    final boolean overText;

    @Override
    public Object produceResult() {
        StringBuffer request = new StringBuffer();
        String data = control.controlJsonData("overtext", "" + overText);
        request.append("POST /app_danmu_overtext HTTP/1.1\r\n");
        request.append("User-Agent: HappyCast3,1\r\n");
        request.append("X-LeLink-Session-ID: " + UUID.randomUUID().toString() + "\r\n");
        request.append("Content-Length: " + data.length() + "\r\n");
        request.append("\r\n");
        request.append(data);

        // Stays false for any reply lacking 200 OK, including an empty one.
        boolean result = false;
        byte[] data1 = request.toString().getBytes();
        byte[] returnMessage = control.sendData(data1);
        String res = new String(returnMessage).trim();
        LogCat.e("－－－－－－res－－－－", res);
        if (res.contains("200 OK")) {
            StatReporter.onEvent("弹幕是否重叠设置", null);
            result = true;
        }
        return result;

    }
}
