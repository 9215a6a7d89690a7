/*
 * Background task that asks the connected device to seek. It builds a plain HTTP POST /scrub
 * request with the target position and a fresh session ID, and sends it through control.sendData.
 * Any reply containing "200 OK" counts as success, which also logs a statistics event. The Boolean
 * outcome is the task's result.
 */
package com.hpplay.link;

import com.hpplay.link.net.RefreshUIInterface;
import com.hpplay.link.net.UiRefreshTask;
import com.hpplay.link.stat.StatReporter;

import java.util.UUID;

class SeekPositionReportTask extends UiRefreshTask {
    final int position;
    final HpplayLinkControl control;

    SeekPositionReportTask(HpplayLinkControl control, RefreshUIInterface refreshInface, int taskId, int position) {
        super(refreshInface,taskId);
        this.control = control;
        this.position = position;
        start();
    }

    @Override
    public Object produceResult() {
        StringBuffer sb = new StringBuffer();
        // Negative positions are clamped to 0; for example, -5 sends position=0, while 120 sends
        // position=120.
        if (position < 0) {
            sb.append("POST /scrub?position=" + 0 + " HTTP/1.1\r\n");
        } else {
            sb.append("POST /scrub?position=" + position + " HTTP/1.1\r\n");
        }
        sb.append("User-Agent: HappyCast3,1\r\n");
        sb.append("X-LeLink-Session-ID: " + UUID.randomUUID().toString() + "\r\n");
        sb.append("Content-Length: 0\r\n");
        sb.append("\r\n");

        byte[] info = control.sendData(sb.toString().getBytes());
        // sendData must return a non-null array, because new String(null) throws.
        String status = new String(info).trim();

        Boolean isSuccess = false;
        if (status.contains("200 OK")) {
            isSuccess = true;
            StatReporter.reportEvent("乐联控制TV端播放进度", null);
        }
        return isSuccess;
    }
}
