/*
 * Turns a list of WebPushInfo items into one JSON message and posts it through
 * HpplayLinkControl.sendData, returning true when the reply contains "200 OK". The constructor
 * stores the control, list and type, then calls start(). The message and endpoint choice are built
 * the same way as in SendDanmakuListRequest; only the reported statistics label differs. Each item
 * becomes an object in a "data" array, and positive mTextSize or mTextAplha on the control
 * override each item's size and alpha.
 */
package com.hpplay.link;

import com.hpplay.link.stat.StatReporter;
import com.hpplay.link.bean.WebPushInfo;
import com.hpplay.link.net.RefreshUIInterface;
import com.hpplay.link.net.UiRefreshTask;
import com.hpplay.link.util.LogCat;

import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

class SendOwnDanmakuListRequest extends UiRefreshTask {
    final HpplayLinkControl control;
    final int type;
    /**
     * This is a raw list, cast to WebPushInfo per element in the loop. A foreign element type or a
     * null element throws out of produceResult before sending.
     */
    final List pushInfos;

    SendOwnDanmakuListRequest(HpplayLinkControl control, RefreshUIInterface refreshInterface,
            int updateUI,List pushInfos,int type) {
        super(refreshInterface, updateUI);
        this.control = control;
        this.pushInfos = pushInfos;
        this.type = type;
        start();
    }
 
 
    @Override
    public Object produceResult() {
        // A null list gives false with nothing sent. An empty list still sends a message with an
        // empty data array.
        if(pushInfos == null) {
            return false;
        }
        
        JSONArray results = new JSONArray();
        for(WebPushInfo info:(List<WebPushInfo>)pushInfos) {
            JSONObject result = new JSONObject();
            String fontColor = info.getFontColor();
            String underlinColor = info.getUnderlineColor();
            String shadowColor = info.getShadowColor();
            String borderColor = info.getBordercolor();
            
            try {
                result.put("userid", info.getUserid());
                result.put("danmakuid", info.getWebpushid());
                result.put("name", info.getName());
                result.put("content", info.getContent());
                result.put("delaytime", info.getDelaytime());
                // The control's size applies to every item when it is above zero; otherwise each
                // item keeps its own. Alpha below uses the same test.
                if(control.mTextSize > 0) {
                    result.put("fontsize", control.mTextSize);
                }else {
                    result.put("fontsize", info.getTextsize());
                }
                result.put("type", info.getType());
                result.put("padding", info.getPadding());
                if(control.mTextAplha > 0) {
                    result.put("aplha", control.mTextAplha);
                }else {
                    result.put("aplha", info.getAlpha());
                }
                
                // colours are ARGB hex; six digits get an opaque alpha prefix
                if(fontColor == null) {
                    result.put("fontcolor",0);
                }else {
                    // For example, "0000ff" is prefixed to "ff0000ff", parsed as 4278190335 and
                    // cast to the int -16776961. Seven or eight digits are parsed as given, so an
                    // eight-digit value keeps its own alpha. Null is sent as 0.
                    if(fontColor.length() <= 6) {
                        result.put("fontcolor", (int) Long.parseLong("ff"+info.getFontColor(), 16));
                    }else {
                        result.put("fontcolor", (int) Long.parseLong(info.getFontColor(), 16));
                    }
                }
                if(underlinColor == null) {
                    result.put("underlincolor",0);
                }else {
                    if(underlinColor.length() <= 6) {
                        result.put("underlincolor", (int) Long.parseLong("ff"+info.getUnderlineColor(),16));
                    }else {
                        result.put("underlincolor", (int) Long.parseLong(info.getUnderlineColor(),16));
                    }
                    
                }
                if(shadowColor == null) {
                    result.put("shadowcolor",0);
                }else {
                    if(shadowColor.length() <= 6) {
                        result.put("shadowcolor", (int) Long.parseLong("ff"+info.getShadowColor(),16));
                    }else {
                        result.put("shadowcolor", (int) Long.parseLong(info.getShadowColor(),16));
                    }                   
                }
                if(borderColor == null) {
                    result.put("bordercolor",0);
                }else {
                    if(borderColor.length() <= 6) {
                        result.put("bordercolor", (int) Long.parseLong("ff"+info.getBordercolor(),16));
                    }else {
                        result.put("bordercolor", (int) Long.parseLong(info.getBordercolor(),16));
                    }                    
                }
                
            }catch(Exception e) {
                // A colour string that is not hex throws here. The item keeps only the keys put
                // before the failure and is still appended to results.
                e.printStackTrace();
            }
            results.put(result);
        }
        JSONObject mainObject = new JSONObject();  
        try {  
            mainObject.put("type",this.type);
            mainObject.putOpt("data", results);  
        } catch (Exception e) {  
            e.printStackTrace();  
        }
        String jsonValue = mainObject.toString();
        StringBuffer sb = new StringBuffer();
        // type 1 picks the live send path; any other value picks the plain send path.
        if(this.type == 1) {
            sb.append("POST /app_danmu_sendtextlive HTTP/1.1\r\n");
        }else {
            sb.append("POST /app_danmu_sendtext HTTP/1.1\r\n");
        }
        sb.append("User-Agent: HappyCast3,1\r\n");
        sb.append("X-LeLink-Session-ID: "+UUID.randomUUID().toString()+"\r\n");
        // Bytes are counted in the default charset, the same one used when the full message is
        // encoded below, so the length matches the body.
        sb.append("Content-Length: "+jsonValue.getBytes().length+"\r\n");
        sb.append("\r\n");
        sb.append(jsonValue);
        LogCat.e("－－－－－sendBeantoJSon－－－－",sb.toString());
        String res = new String(control.sendData(sb.toString().getBytes())).trim();
        LogCat.e("－－－－－－sendBeantoJSon－－－－",res);
        // A trimmed reply containing "200 OK" reports this class's own list label and returns
        // true; otherwise false.
        if(res.contains("200 OK")){
            StatReporter.report("弹幕自发送数组数据",null);
            return true;
        }
        return false;
        
    }


}
