/*
 * Checks whether the receiver is reachable. When control.mHpplayLinkReversed exists, its
 * isConnect() value is copied into control.isConnect, and a true value returns at once with no
 * network request. Otherwise a GET /server-info request is sent through control.sendData, and true
 * is returned only when the reply contains 200 OK.
 */
package com.hpplay.link;

import android.os.Build;

import com.hpplay.link.net.RefreshUIInterface;
import com.hpplay.link.net.UiRefreshTask;
import com.hpplay.link.util.LogCat;
import com.hpplay.link.util.Util;

import java.util.UUID;

class ServerInfoRequest extends UiRefreshTask {
    final HpplayLinkControl control;

    ServerInfoRequest(HpplayLinkControl control, RefreshUIInterface back, int requestValue) {
        super(back, requestValue);
        this.control = control;
        start();
    }

    @Override
    public Object produceResult() {
        if (control.mHpplayLinkReversed != null) {
            // control.isConnect is updated here even when the value is false, before the code
            // falls back to the HTTP check.
            control.isConnect = control.mHpplayLinkReversed.isConnect();
            if (control.isConnect) {
                return true;
            }
        }
        StringBuffer request = new StringBuffer();
        request.append("GET /server-info HTTP/1.1\r\n");
        request.append("X-LeLink-Device-ID: " + Util.getLocalMacAddress() + "\r\n");
        // A failure while reading Build.MODEL is only printed, so the header is left out and the
        // request is still sent.
        try {
            request.append("Mobile-Devices-Name: " + Build.MODEL + "\r\n");
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.append("Content-Length: 0\r\n");
        request.append("User-Agent: HappyCast3,1\r\n");
        request.append("X-LeLink-Session-ID: " + UUID.randomUUID().toString() + "\r\n");
        request.append("\r\n");
        String info = new String(control.sendData(request.toString().getBytes())).trim();
        LogCat.e("HpplayLinkControl", info);
        if (info.contains("200 OK")) {
            return true;
        } else {
            return false;
        }
    }
}
