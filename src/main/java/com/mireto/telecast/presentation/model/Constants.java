/*
 * Shared constants: string identifiers for four video source types, integer quality levels 1 to 3,
 * and three string keys that name playback settings.
 */
package com.mireto.telecast.presentation.model;

public class Constants {
    /** ~~~~~~~~~~~~~~~~~~~~~~~~~~视频类型~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ */
    public static final String VIDEO_QN_TYPE = "qiniu";// 七牛
    public static final String VIDEO_JS_TYPE = "ksyun";// 金山
    public static final String VIDEO_XY_TYPE = "xycdn";// 网宿
    public static final String VIDEO_LE_TYPE = "lecloud";// 乐视
    /** ~~~~~~~~~~~~~~~~~~~~~~~~~~直播质量等级~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ */
    public static final int H_VIDEO = 1; // 高清
    public static final int XH_VIDEO = 2; // 超高清
    public static final int XXH_VIDEO = 3; // 超超高清
    /** ~~~~~~~~~~~~~~~~~~~~~~~~~~播放方式~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ */
    public static final String VIDEO_TYPE = "video_type";// 播放方式key
    public static final String DECODE_SWITCH = "decode_switch";// 解码编码类型key
    public static final String WLAN_SWITCH = "wlan_switch";// 在WLAN网络播放提醒

}
