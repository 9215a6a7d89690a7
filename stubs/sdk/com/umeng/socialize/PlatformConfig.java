// Stand-in for the Umeng social SDK's PlatformConfig (no registry serves that SDK): keeps each platform's app id and key.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {

    private static final Map<String, String[]> KEYS = new HashMap<String, String[]>();

    public static void setWeixin(String appId, String appKey) {
        KEYS.put("weixin", new String[] {appId, appKey});
    }

    public static void setQQZone(String appId, String appKey) {
        KEYS.put("qq", new String[] {appId, appKey});
    }

    public static void setSinaWeibo(String appId, String appKey) {
        KEYS.put("sina", new String[] {appId, appKey});
    }

    /** @return {app id, app key} of the platform ("weixin", "qq", "sina"), or null when not set */
    public static String[] getKeys(String platform) {
        return KEYS.get(platform);
    }
}
