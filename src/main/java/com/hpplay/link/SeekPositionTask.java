/*
 * Background task that sends a seek request to the connected device. It builds POST
 * /scrub?position=<n> with a fresh session ID, logs the request and the reply, and sends it
 * through control.sendData. The task returns true when the reply contains "200 OK" and false
 * otherwise. Unlike SeekPositionReportTask, it reports no statistics event.
 */
package com.hpplay.link;

import com.hpplay.link.net.RefreshUIInterface;
import com.hpplay.link.net.UiRefreshTask;
import com.hpplay.link.util.LogCat;

import java.util.UUID;

class SeekPositionTask extends UiRefreshTask {
    final int position;
    final HpplayLinkControl control;

    SeekPositionTask(HpplayLinkControl control, RefreshUIInterface refreshInface, int taskId, int position) {
        super(refreshInface,taskId);
        this.position = position;
        this.control = control;
        start();
    }

    @Override
    public Object produceResult() {
        StringBuffer sb = new StringBuffer();
        // Negative positions are clamped to 0; for example, -1 sends position=0.
        if (position < 0) {
            sb.append("POST /scrub?position=" + 0 + " HTTP/1.1\r\n");
        } else {
            sb.append("POST /scrub?position=" + position + " HTTP/1.1\r\n");
        }
        sb.append("User-Agent: HappyCast3,1\r\n");
        sb.append("X-LeLink-Session-ID: " + UUID.randomUUID().toString() + "\r\n");
        sb.append("Content-Length: 0\r\n");
        sb.append("\r\n");

        LogCat.e("HpplayLinkControl", sb.toString());

        byte[] info = control.sendData(sb.toString().getBytes());
        String status = new String(info).trim();

        LogCat.e("HpplayLinkControl", status);

        // This is a substring test, so the trimmed reply only needs to contain "200 OK" somewhere.
        if (status.contains("200 OK")) {
            return true;
        } else {
            return false;
        }
    }
}
