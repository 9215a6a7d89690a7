/*
 * Shows or hides danmu on the receiver with a bodiless HTTP-style POST sent through
 * HpplayLinkControl.sendData. The show flag picks the path, and produceResult returns true when
 * the reply contains "200 OK". The constructor stores its arguments, then calls start().
 */
package com.hpplay.link;

import com.hpplay.link.stat.StatReporter;
import com.hpplay.link.net.RefreshUIInterface;
import com.hpplay.link.net.UiRefreshTask;
import com.hpplay.link.util.LogCat;

import java.util.UUID;

/**
 * 弹幕可见性控制请求
 */
class DanmuVisibilityRequest extends UiRefreshTask {
    final HpplayLinkControl   control;
    /**
     * true selects the show path; false selects the hide path.
     */
    final boolean show;

    DanmuVisibilityRequest(HpplayLinkControl control,
            RefreshUIInterface refreshInterface, int updateUI, boolean show) {
        super(refreshInterface, updateUI);
        this.control = control;
        this.show = show;
        start();
    }

    @Override
    public Object produceResult() {
        StringBuffer sb = new StringBuffer();
        if(show) {
            sb.append("POST /app_danmu_show HTTP/1.1\r\n");
        }else {
            sb.append("POST /app_danmu_hide HTTP/1.1\r\n");
        }
        sb.append("User-Agent: HappyCast3,1\r\n");
        sb.append("X-LeLink-Session-ID: "+UUID.randomUUID().toString()+"\r\n");
        // The message ends at the blank line with no body, so the header is always 0.
        sb.append("Content-Length: 0\r\n");
        sb.append("\r\n");
        String res = new String(control.sendData(sb.toString().getBytes())).trim();
        LogCat.e("－－－－－－res－－－－",res);
        // Both show and hide report the same statistics label on success.
        if(res.contains("200 OK")){
            StatReporter.report("弹幕显示设置",null);
            return true;
        }
        return false;      
    }

}
