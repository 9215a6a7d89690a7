/*
 * Turns a list of WebPushInfo items into one JSON message and posts it to the receiver through
 * HpplayLinkControl.sendData, returning true when the reply contains "200 OK". The constructor
 * stores the control, list and type, then calls start(). Each item becomes an object in a "data"
 * array. The control's mTextSize and mTextAplha override each item's size and alpha when they are
 * positive. The type value is written into the message and also picks the endpoint.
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

class SendDanmakuListRequest extends UiRefreshTask {
    /**
     * This is a raw List. The loop casts each element to WebPushInfo, so an element of another
     * type, or a null element, throws out of produceResult before anything is sent.
     */
    final List pushInfos;
    final int type;
    final HpplayLinkControl control;

    SendDanmakuListRequest(HpplayLinkControl control, RefreshUIInterface refreshInterface,
            int updateUI,List pushInfos,int type) {
        super(refreshInterface, updateUI);
        this.control = control;
        this.pushInfos = pushInfos;
        this.type = type;
        start();
    }

    @Override
    public Object produceResult() {
        // A null list returns false without contacting the receiver. An empty list still sends a
        // message whose data array is empty.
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
                // A positive control-wide size replaces each item's own size; zero or below keeps
                // info.getTextsize(). Alpha below follows the same rule.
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
                    // For example, "00ff00" becomes "ff00ff00", which parses to the long
                    // 4278255360 and casts to the int -16711936. "80ffffff" has eight digits and
                    // is parsed as given. A short value such as "fff" is only prefixed, giving
                    // 0xfffff.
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
                // A non-hex colour throws NumberFormatException, which is caught here. Keys put
                // before it stay, later ones are missing, and the partial object is still added to
                // results.
                e.printStackTrace();
            }
            results.put(result);
        }
        JSONObject mainObject = new JSONObject();  
        try {  
            mainObject.put("type",type);
            mainObject.putOpt("data", results);  
        } catch (Exception e) {  
            e.printStackTrace();  
        }
        String jsonValue = mainObject.toString();
        StringBuffer sb = new StringBuffer();
        // type 1 selects the live send path; any other value selects the plain one.
        if(type == 1) {
            sb.append("POST /app_danmu_sendtextlive HTTP/1.1\r\n");
        }else {
            sb.append("POST /app_danmu_sendtext HTTP/1.1\r\n");
        }
        sb.append("User-Agent: HappyCast3,1\r\n");
        sb.append("X-LeLink-Session-ID: "+UUID.randomUUID().toString()+"\r\n");
        // The header counts the body's bytes in the default charset. The whole message is encoded
        // with the same getBytes() call below, so the header and the body agree.
        sb.append("Content-Length: "+jsonValue.getBytes().length+"\r\n");
        sb.append("\r\n");
        sb.append(jsonValue);
        LogCat.e("－－－－－sendBeantoJSon－－－－",sb.toString());
        String res = new String(control.sendData(sb.toString().getBytes())).trim();
        LogCat.e("－－－－－－sendBeantoJSon－－－－",res);
        // A trimmed reply containing "200 OK" reports the list-send label and returns true.
        if(res.contains("200 OK")){
            StatReporter.report("弹幕发送数组数据",null);
            return true;
        }
        return false;
    }
}
