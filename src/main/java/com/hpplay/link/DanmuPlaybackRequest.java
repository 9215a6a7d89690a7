/*
 * Pauses or resumes danmu playback on the receiver by sending a bodiless HTTP-style POST through
 * HpplayLinkControl.sendData. The resume flag chosen at construction picks the path, and
 * produceResult returns true when the reply contains "200 OK". The constructor stores its
 * arguments, then calls start().
 */
package com.hpplay.link;

import com.hpplay.link.stat.StatReporter;
import com.hpplay.link.net.RefreshUIInterface;
import com.hpplay.link.net.UiRefreshTask;
import com.hpplay.link.util.LogCat;

import java.util.UUID;

/**
 * 弹幕播放控制请求
 */
class DanmuPlaybackRequest extends UiRefreshTask {
    final HpplayLinkControl   control;
    /**
     * true selects the resume path; false selects the pause path.
     */
    final boolean resume;

    DanmuPlaybackRequest(HpplayLinkControl control,
            RefreshUIInterface refreshInterface, int updateUI, boolean resume) {
        super(refreshInterface, updateUI);
        this.control = control;
        this.resume = resume;
        start();
    }

    @Override
    public Object produceResult() {
        StringBuffer sb = new StringBuffer();
        if(resume) {
            sb.append("POST /app_danmu_resume HTTP/1.1\r\n");
        }else {
            sb.append("POST /app_danmu_pause HTTP/1.1\r\n");
        }
        sb.append("User-Agent: HappyCast3,1\r\n");
        sb.append("X-LeLink-Session-ID: "+UUID.randomUUID().toString()+"\r\n");
        // No body is appended after the blank line, so the length is a fixed 0.
        sb.append("Content-Length: 0\r\n");
        sb.append("\r\n");
        String res = new String(control.sendData(sb.toString().getBytes())).trim();
        LogCat.e("－－－－－－res－－－－",res);
        // A reply containing "200 OK" returns true and reports one shared label for both pause and
        // resume; any other reply gives false.
        if(res.contains("200 OK")){
            StatReporter.report("弹幕播放暂停设置",null);
            return true;
        }
        return false;   
    }
}
