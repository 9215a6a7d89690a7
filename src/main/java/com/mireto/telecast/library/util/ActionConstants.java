/*
 * Shared constants for a broadcast action string and the operation codes sent in its extra.
 */
package com.mireto.telecast.library.util;

public interface ActionConstants {
    /**播放action*/
    public static final String ACTION_SERVICE = ".download.action.broadcast";
    /**播放操作*/
    public static final String OPERATION = "operation";
    /**开始播放*/
    public static final int OPERATION_START = -2;
    
    /**停止直播下载*/
    public static final int OPERATION_STOPALL = -1;
    
    /**
     * The three operation codes are distinct negatives: start is -2, stop all is -1 and stop is
     * -3.
     */
    public static final int OPERATION_STOP = -3;
    
}
