/*
 * Sends a danmu display position to the connected receiver and returns a Boolean result. The
 * constructor stores the control and value, then calls start(). produceResult wraps the value with
 * controlJsonData, frames it as an HTTP-style POST and passes the bytes to
 * HpplayLinkControl.sendData.
 */
package com.hpplay.link;

import com.hpplay.link.stat.StatReporter;
import com.hpplay.link.net.RefreshUIInterface;
import com.hpplay.link.net.UiRefreshTask;
import com.hpplay.link.util.LogCat;

import java.util.UUID;

class DanmuLocationRequest extends UiRefreshTask {
    final int    location;
    final HpplayLinkControl control;
    
    DanmuLocationRequest(HpplayLinkControl control, RefreshUIInterface refreshInterface, int updateUI,int location) {
        super(refreshInterface, updateUI);
        this.control = control;
        this.location = location;
        // start() comes last, so location and control are already assigned if the task reads them
        // once started.
        start();
    }

    @Override
    public Object produceResult() {
        StringBuffer sb = new StringBuffer();
        String jsonMap = control.controlJsonData("location", location+"");
        sb.append("POST /app_danmu_location HTTP/1.1\r\n");
        sb.append("User-Agent: HappyCast3,1\r\n");
        sb.append("X-LeLink-Session-ID: "+UUID.randomUUID().toString()+"\r\n");
        sb.append("Content-Length: "+jsonMap.length()+"\r\n");
        sb.append("\r\n");
        sb.append(jsonMap);
        String res = new String(control.sendData(sb.toString().getBytes())).trim();
        LogCat.e("－－－－－－res－－－－",res);
        // Any trimmed reply containing "200 OK" counts as success and reports a fixed label to
        // StatReporter; every other reply gives false.
        if(res.contains("200 OK")){
            StatReporter.report("弹幕显示位置设置",null);
            return true;
        }
        return false;

    }

}
