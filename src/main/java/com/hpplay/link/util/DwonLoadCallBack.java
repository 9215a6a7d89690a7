package com.hpplay.link.util;

/**
 * Download callback
 */
public interface DwonLoadCallBack {

    /**
     * Download file
     * @param apkName APK packet name
     * @param apkVersion APK version number
     */
    public void onDwonLoad(String apkName, String apkVersion);
}
