/*
 * Sends a maximum danmu line count to the receiver and returns a Boolean result. produceResult
 * wraps the value through controlJsonData, frames it as an HTTP-style POST with a fresh random
 * session ID, and passes the bytes to HpplayLinkControl.sendData.
 */
package com.hpplay.link;

import com.hpplay.link.stat.StatReporter;
import com.hpplay.link.net.RefreshUIInterface;
import com.hpplay.link.net.UiRefreshTask;
import com.hpplay.link.util.LogCat;

import java.util.UUID;

class DanmuMaxLinesRequest extends UiRefreshTask {
    final int    maxLines;
    final HpplayLinkControl  control;
    
    DanmuMaxLinesRequest(HpplayLinkControl control,RefreshUIInterface refreshInterface, int updateUI,int maxLines) {
        super(refreshInterface, updateUI);
        this.control = control;
        this.maxLines = maxLines;
        // start() is called only after control and maxLines are set, so both hold their values if
        // the task reads them once started.
        start();
    }

    @Override
    public Object produceResult() {
        StringBuffer sb = new StringBuffer();
        String jsonMap = control.controlJsonData("maxlines", maxLines+"");
        sb.append("POST /app_danmu_maxlines HTTP/1.1\r\n");
        sb.append("User-Agent: HappyCast3,1\r\n");
        sb.append("X-LeLink-Session-ID: "+UUID.randomUUID().toString()+"\r\n");
        sb.append("Content-Length: "+jsonMap.length()+"\r\n");
        sb.append("\r\n");
        sb.append(jsonMap);
        String res = new String(control.sendData(sb.toString().getBytes())).trim();
        LogCat.e("－－－－－－res－－－－",res);
        // Success means the trimmed reply contains "200 OK" anywhere; only then is the statistics
        // label reported.
        if(res.contains("200 OK")){
            StatReporter.report("弹幕显示最大行数设置",null);
            return true;
        }
        return false;
        
    }
}
