/*
 * Holds the server bases, endpoint paths and request parameter keys used by the Biz classes. Those
 * classes join BASE_URL with a path to form the request URL, while the danmaku classes use DANMU
 * as a full address on its own.
 */
package com.mireto.telecast.presentation.view.mediaplayer.network;

public class ApiConstants {
    public static final String BASE_URL = "http://api.liveshow.example";
    public static final String ROOM_AUDIOUS = "/room/";
    public static final String BASE_URL_DANMU = "http://danmu.liveshow.example";
    public static final String DANMU = "http://203.0.113.82:8000/";

    /**
     * The path ends in a query parameter, so callers append an id straight after it, as
     * LiveRoomBiz does.
     */
    public static final String LIVEROOM = "/live/api.php?action=get_info&user_id=";
    // 请求的接口
    public static final String SYSTEMINFO = "/api/message/get_sys_msg_list"; // 系统通知
    public static final String DETAILSPAGER = "/api/room/watch";// 视频房间信息礼物列表
    public static final String LIVINGROOM = "/api/room/get_list"; // 直播大厅
    public static final String ATTENTION = "/api/user/follow"; // 关注的接口
    public static final String UNATTENTION = "/api/user/unfollow";//取消关注
    public static final String WATCHHISTORY = "/api/user/get_watched_list"; //播放记录

    /**
     * These hold the keys as they are sent, which can differ from the constant names:
     * PARAM_USER_ID sends "user" and PARAM_ROOM_ID sends "room".
     */
    public static final String PARAM_SATRT_ID = "start_id";
    public static final String PARAM_GROUP_ID = "group_id";
    public static final String PARAM_USER_ID = "user";
    public static final String PARAM_FANS_ID = "fans_id";
    public static final String PARAM_ROOM_ID = "room";// room_id
    public static final String PARAM_TOKEN = "token";
    public static final String PARAM_CONTENT = "content";
    public static final String CONTRIBUTION = "/api/prop/use_rank"; // 贡献榜


}
