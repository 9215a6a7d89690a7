/*
 * Asks the connected receiver to turn background playback on or off by sending a raw HTTP POST
 * through control.sendData, and gives the outcome as a Boolean. Success means only that the
 * trimmed reply text contains the word BackgroundPlay; no status code is checked.
 */
package com.hpplay.link;

import com.hpplay.link.net.RefreshUIInterface;
import com.hpplay.link.net.UiRefreshTask;
import com.hpplay.link.util.LogCat;
import com.hpplay.link.util.Util;

import java.util.UUID;

/**
 * 支持后台播放
 */
class BackgroundPlayTask extends UiRefreshTask {


    BackgroundPlayTask(HpplayLinkControl control, RefreshUIInterface back, int requestValue, boolean background) {
        super(back, requestValue);
        this.control = control;
        this.background = background;
        // The fields are assigned before start() because produceResult reads them.
        start();
    }

    final HpplayLinkControl control;
    final boolean background;

    @Override
    public Object produceResult() {
        StringBuffer request = new StringBuffer();
        request.append("POST /BackgroundPlay HTTP/1.1\r\n");
        request.append("X-LeLink-Device-ID: " + Util.getLocalMacAddress() + "\r\n");
        request.append("Content-Length: 0\r\n");
        // The flag is sent as the header value Yes or No, and the request has no body, hence
        // Content-Length 0.
        request.append("BackgroundPlay: " + (background ? "Yes" : "No") + "\r\n");
        request.append("User-Agent: HappyCast3,1\r\n");
        request.append("X-LeLink-Session-ID: " + UUID.randomUUID().toString() + "\r\n");
        request.append("\r\n");

        String res = new String(control.sendData(request.toString().getBytes())).trim();
        LogCat.e("HpplayLinkControl", res);
        if (res.contains("BackgroundPlay")) {
            return true;
        } else {
            return false;
        }
    }
}
