/*
 * Asks the receiver to play a URL from a given start position by posting a text/parameters body of
 * Content-Location and Start-Position lines to /play through control.sendData. A null URL or a
 * negative position returns false without sending anything. A reply containing 200 OK returns true
 * and reports a playback stat event that carries the URL.
 */
package com.hpplay.link;

import com.hpplay.link.net.RefreshUIInterface;
import com.hpplay.link.net.UiRefreshTask;
import com.hpplay.link.stat.StatReporter;
import com.hpplay.link.util.LogCat;

import java.util.HashMap;
import java.util.Map;

/**
 * 从指定位置播放视频地址
 */
class PlayUrlAtPositionTask extends UiRefreshTask {


    PlayUrlAtPositionTask(HpplayLinkControl control, RefreshUIInterface back, int requestValue, String url, int position) {
        super(back, requestValue);
        this.control = control;
        this.url = url;
        this.position = position;
        start();
    }

    final HpplayLinkControl control;
    final String url;
    final int position;

    @Override
    public Object produceResult() {
        if (url == null || position < 0) {
            return false;
        }
        StringBuffer request = new StringBuffer();
        // Each parameter is its own CRLF-ended line, so a position of 30 yields the line
        // Start-Position: 30.
        String data = "Content-Location: " + url + "\r\n" + "Start-Position: " + position + "\r\n";
        request.append("POST /play HTTP/1.1\r\n");
        request.append("User-Agent: HappyCast3,1\r\n");
        // This counts the bytes of data in the same encoding used to send the request.
        request.append("Content-Length: " + data.getBytes().length + "\r\n");
        request.append("Content-Type: text/parameters\r\n");
        request.append("\r\n");
        request.append(data);
        byte[] data1 = request.toString().getBytes();
        String res = new String(control.sendData(data1)).trim();
        LogCat.e("HpplayLinkControl", res);
        // Any reply without 200 OK, including an empty one, returns false and reports nothing.
        if (res.contains("200 OK")) {
            Map<String, String> parmas = new HashMap<String, String>();
            parmas.put("视频地址", url);
            StatReporter.onEvent("乐联视频播放", parmas);
            return true;
        } else {
            return false;
        }
    }
}
