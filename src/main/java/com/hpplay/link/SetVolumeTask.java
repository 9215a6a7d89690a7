/*
 * Background task that sends POST /scrub?volume=<n> to the device through control.sendData and
 * returns true when the reply contains "200 OK", logging a statistics event in that case. Unlike
 * the seek tasks, the value is sent as given, with no clamping and no session ID header.
 */
package com.hpplay.link;

import com.hpplay.link.net.RefreshUIInterface;
import com.hpplay.link.net.UiRefreshTask;
import com.hpplay.link.util.LogCat;
import com.hpplay.link.stat.StatReporter;

class SetVolumeTask extends UiRefreshTask {
    final int volume;
    final HpplayLinkControl control;

    SetVolumeTask(HpplayLinkControl control, RefreshUIInterface refreshInface, int taskId, int volume) {
        super(refreshInface,taskId);
        this.control = control;
        this.volume = volume;
        start();
    }

    @Override
    public Object produceResult() {
        StringBuffer sb = new StringBuffer();
        // For example, volume 30 gives the request line "POST /scrub?volume=30 HTTP/1.1".
        sb.append("POST /scrub?volume=" + volume + " HTTP/1.1\r\n");
        sb.append("Content-Length: 0\r\n");
        sb.append("User-Agent: HappyCast3,1\r\n");
        sb.append("\r\n");

        byte[] info = control.sendData(sb.toString().getBytes());
        String status = new String(info).trim();
        LogCat.e("HpplayLinkControl", status);

        Boolean isSuccess = false;

        if (status.contains("200 OK")) {
            isSuccess = true;
            StatReporter.reportEvent("乐联控制TV端音量", null);
        }
        return isSuccess;
    }
}
