/*
 * Asks the receiver to play a URL from its beginning by posting a text/parameters body to /play
 * through control.sendData. This is the same request PlayUrlAtPositionTask builds, with the
 * position fixed at 0. A null URL returns false without sending anything. A reply containing 200
 * OK returns true and reports a playback stat event with the URL.
 */
package com.hpplay.link;

import com.hpplay.link.net.RefreshUIInterface;
import com.hpplay.link.net.UiRefreshTask;
import com.hpplay.link.stat.StatReporter;
import com.hpplay.link.util.LogCat;

import java.util.HashMap;
import java.util.Map;

/**
 * 播放视频地址
 */
class PlayUrlTask extends UiRefreshTask {


    PlayUrlTask(HpplayLinkControl control, RefreshUIInterface back, int requestValue, String url) {
        super(back, requestValue);
        this.control = control;
        this.url = url;
        start();
    }

    final HpplayLinkControl control;
    final String url;

    @Override
    public Object produceResult() {
        if (url == null) {
            return false;
        }
        StringBuffer request = new StringBuffer();
        // Start-Position is always 0 here, so playback starts at the beginning.
        String data = "Content-Location: " + url + "\r\n" + "Start-Position: " + 0 + "\r\n";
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
        // Only a reply containing 200 OK counts as success; any other reply returns false.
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
