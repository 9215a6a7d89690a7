package com.hpplay.link.util;

/**
 * This interface is used to monitor downloads and sends device
 */
public interface CallBack {

    /**
     * 
     * @param currentDownloadLength Current download length
     * @param totalDownLoadLength Total download length
     */
    public void onCallBack(long currentDownloadLength, long totalDownLoadLength);
}
