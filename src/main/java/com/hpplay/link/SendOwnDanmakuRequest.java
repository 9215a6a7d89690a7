/*
 * Sends one WebPushInfo item as a JSON message through HpplayLinkControl.sendData and returns true
 * when the reply contains "200 OK". The constructor stores its arguments and calls start(). The
 * message and path choice are built the same way as in SendDanmakuRequest; only the statistics
 * label differs. The item is wrapped in a one-element "data" array beside the type, and positive
 * control-wide text size and alpha replace the item's values.
 */
package com.hpplay.link;

import com.hpplay.link.stat.StatReporter;
import com.hpplay.link.bean.WebPushInfo;
import com.hpplay.link.net.RefreshUIInterface;
import com.hpplay.link.net.UiRefreshTask;
import com.hpplay.link.util.LogCat;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

class SendOwnDanmakuRequest extends UiRefreshTask {
    final HpplayLinkControl control;
    final WebPushInfo info;
    final int type;

    SendOwnDanmakuRequest(HpplayLinkControl control, RefreshUIInterface refreshInterface,
            int updateUI,WebPushInfo info,int type) {
        super(refreshInterface, updateUI);
        this.control = control;
        this.info = info;
        this.type = type;
        start();
    }

    @Override
    public Object produceResult() {
        // A null item returns false and nothing is sent.
        if(info == null) {
            return false;
        }
        
        // The message always carries an array, here with exactly one object, so it has the same
        // shape as the list variants.
        JSONArray results = new JSONArray();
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
            // A positive value on the control overrides the item's size for every send; zero or
            // negative keeps info.getTextsize().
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
                // For example, "ffffff" becomes "ffffffff", which parses to 4294967295 and casts
                // to the int -1. Longer strings are parsed as given.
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
            // A NumberFormatException from a bad colour stops filling this object. The keys
            // already put remain, and the object is still sent.
            e.printStackTrace();
        }
        results.put(result);
        JSONObject mainObject = new JSONObject();  
        try {  
            mainObject.put("type",this.type);
            mainObject.putOpt("data", results);  
        } catch (Exception e) {  
            e.printStackTrace();  
        }
        String jsonValue = mainObject.toString();
        StringBuffer sb = new StringBuffer();
        // type 1 selects the live path; all other values select the plain path.
        if(this.type == 1) {
            sb.append("POST /app_danmu_sendtextlive HTTP/1.1\r\n");
        }else {
            sb.append("POST /app_danmu_sendtext HTTP/1.1\r\n");
        }
        sb.append("User-Agent: HappyCast3,1\r\n");
        sb.append("X-LeLink-Session-ID: "+UUID.randomUUID().toString()+"\r\n");
        // The header counts default-charset bytes of the body, matching the getBytes() encoding
        // applied to the whole message when sending.
        sb.append("Content-Length: "+jsonValue.getBytes().length+"\r\n");
        sb.append("\r\n");
        sb.append(jsonValue);
        LogCat.e("－－－－－sendBeantoJSon－－－－",sb.toString());
        String res = new String(control.sendData(sb.toString().getBytes())).trim();
        LogCat.e("－－－－－－sendBeantoJSon－－－－",res);
        // Only a trimmed reply containing "200 OK" reports the single own-send label and returns
        // true.
        if(res.contains("200 OK")){
            StatReporter.report("弹幕自发送单组数据",null);
            return true;
        }
        return false;
        
    }

   

}
