/*
 * Holds statistics event constants as a flat table of string triples: an event ID, a data key and
 * a Chinese description that names the event for people reading the data. The class has no methods
 * or state; callers read the fields directly, and each group sits under the Javadoc line that
 * names it. Static final String fields are compile-time constants, so the compiler copies their
 * values into each calling class, and a changed value takes effect only where those callers are
 * rebuilt.
 */
package com.mireto.telecast.presentation.presenter.statistics;

/**事件ID**/
public class EventContants {
	
	/**
     *     游戏专区页访问量
     */
    public static final String GO_GAME_SORE = "GameSort";
    /**
     * Many key values are the event ID with DataKey appended, as GameSort becomes GameSortDataKey,
     * but not all of them follow this pattern, so always refer to a key by its field name.
     */
    public static final String GO_GAME_DATA_KEY = "GameSortDataKey";
    /**
     * Description values are plain Chinese labels, and some groups share the same label text, so
     * tell events apart by their ID rather than their description.
     */
    public static final String GO_GAME_DESCRIBE = "进入游戏专区";

    /**
     *     游戏专区页进入直播间
     */
    public static final String GAME_GO_LIVE = "GameGoLive";
    public static final String GAME_GO_LIVE_DATA_KEY = "GameGoLiveDataKey";
    public static final String GAME_GO_LIVE_DESCRIBE = "游戏专区页进入直播间";

    /**
     * 警告提示：服务连接错误
     */
    public static final String SERVER_ERROR = "ServerError";
    public static final String SERVER_ERROR_DATA_KEY = "ReconnectSuccessDataKey";
    /**
     * The Javadoc marks the groups from here through the new-anchor entry as warning prompts; the
     * constants carry no level of their own, so that grouping exists only in the comments.
     */
    public static final String SERVER_ERROR_DESCRIBE = "服务连接错误";

    /**
     * 警告提示：开始重连
     */
    public static final String START_RECONNECT = "StartReconnect";
    public static final String START_RECONNECT_DATA_KEY = "StartReconnectDataKey";
    /**
     * START_RECONNECT, RECONNECT_SUCCESS and RECONNECT_FAILURE are named as one reconnect
     * sequence, but each is its own ID and nothing in this class links them or fixes their order.
     */
    public static final String START_RECONNECT_DESCRIBE = "开始重连";

    /**
     * 警告提示：重连成功
     */
    public static final String RECONNECT_SUCCESS = "ReconnectSuccess";
    public static final String RECONNECT_SUCCESS_DATA_KEY = "ReconnectSuccessDataKey";
    public static final String RECONNECT_SUCCESS_DESCRIBE = "重连成功";

    /**
     * 警告提示：重连失败
     */
    public static final String RECONNECT_FAILURE = "ReconnectFailure";
    public static final String RECONNECT_FAILURE_DATA_KEY = "ReconnectFailureDataKey";
    public static final String RECONNECT_FAILURE_DESCRIBE = "重连失败";

    /**
     * 警告提示：网络断开
     */
    public static final String WIFI_OFF = "WifiOff";
    /**
     * The label text means the network is disconnected in general, which is broader than the
     * WifiOff value alone suggests.
     */
    public static final String WIFI_OFF_DATA_KEY = "WifiOffDataKey";
    public static final String WIFI_OFF_DESCRIBE = "网络断开";

    /**
     * 警告提示：开始推流
     */
    public static final String START_STREAMING = "StartStreaming";
    /**
     * START_STREAMING and STOP_STREAMING pair up only by name; this class does not enforce that a
     * stop follows a start.
     */
    public static final String START_STREAMING_DATA_KEY = "StartStreamingDataKey";
    public static final String START_STREAMING_DESCRIBE = "开始推流";

    /**
     * 警告提示：停止推流
     */
    public static final String STOP_STREAMING = "StopStreaming";
    public static final String STOP_STREAMING_DATA_KEY = "StopStreamingDataKey";
    public static final String STOP_STREAMING_DESCRIBE = "停止推流";

    /**
     * 警告提示：错误离开
     */
    public static final String  AWAY_ERROR = "AwayError";
    public static final String  AWAY_ERROR_DATA_KEY = "AwayErrorDataKey";
    public static final String  AWAY_ERROR_DESCRIBE = "错误离开";

    /**
     * 警告提示：推流内部异常
     */
    public static final String  EXCEPTION_SERVER_ERROR = "ExceptionError";
    /**
     * Look these fields up by constant name, because the ID value ExceptionError and the key
     * ExceptionDataKey do not repeat the SERVER part of the field names.
     */
    public static final String  EXCEPTION_SERVER_ERROR_DATA_KEY = "ExceptionDataKey";
    public static final String  EXCEPTION_SERVER_ERROR_DESCRIBE = "推流内部异常";

    /**
     * 警告提示：发送数据失败
     */
    public static final String SEND_ERROR = "ErrorEendFailed";
    public static final String SEND_ERROR_DATA_KEY = "ErrorEendFailedKey";
    /**
     * The description says that sending data failed and that reconnection starts, so this one
     * event covers both steps, while START_RECONNECT keeps a separate ID of its own.
     */
    public static final String SEND_ERROR_DESCRIBE = "发送数据失败 开始重连";

    /**
     * 警告提示：发送礼物失败
     */
    public static final String SEND_GIFT_FAIL = "sendGiftFail";
    /**
     * Unlike the earlier groups, this key field ends in _KEY rather than _DATA_KEY, and both of
     * its values start in lower case, as in sendGiftFail and sendGiftFailKey.
     */
    public static final String SEND_GIFT_FAIL_KEY = "sendGiftFailKey";
    public static final String SEND_GIFT_FAIL_DESCRIBE = "发送礼物失败";

    /**
     * 警告提示：领取小云朵失败
     */
    public static final String GET_CLOUD_FAIL = "GetCloudFail";
    public static final String GET_CLOUD_FAIL_KEY = "GetCloudFailDataKey";
    public static final String GET_CLOUD_FAIL_DESCRIBE = "领取小云朵失败";

    /**
     * 警告提示：领取脖子上的小云朵失败
     */
    public static final String NECK_CLOUD_FAIL = "NeckCloudFail";
    public static final String NECK_CLOUD_FAIL_KEY = "NeckCloudFailKey";
    /**
     * GET_CLOUD_FAIL and NECK_CLOUD_FAIL carry the same description text, so only their IDs tell
     * the general cloud claim apart from the neck one.
     */
    public static final String NECK_CLOUD_FAIL_DESCRIBE = "领取小云朵失败";

    /**
     * 警告提示：禁言用户
     */
    public static final String CAG_USER = "GagUser";
    /**
     * The field names spell CAG while the ID value is GagUser; code must use the CAG_USER names
     * exactly as they stand.
     */
    public static final String CAG_USER_DATA_KEY = "GagUserDataKey";
    public static final String CAG_USER_DESCRIBE = "禁言用户";

    /**
     * 警告提示：举报用户
     */
    public static final String REPORT_USER = "ReportUser";
    public static final String REPORT_USER_DATA_KEY = "ReportUserDataKey";
    public static final String REPORT_USER_DESCRIBE = "举报用户";

    /**
     * 警告提示：举报直播间
     */
    public static final String REPORT_LIVE = "ReportLive";
    public static final String REPORT_LIVE_DATA_KEY = "ReportLiveDataKey";
    public static final String REPORT_LIVE_DESCRIBE = "举报直播间";

    /**
     * 警告提示：新晋主播进入直播间
     */
    public static final String NEWANCHOR_GO_LIVE = "NewAnchorGoLive";
    public static final String NEWANCHOR_GO_LIVE_DATA_KEY = "NewAnchorGoLiveDataKey";
    public static final String NEWANCHOR_GO_LIVE_DESCRIBE = "新晋主播进入直播间";



    /**
     * 登录页面打点
     */
    public static final String LOGIN_VIEWS = "LoginViews";
    /**
     * The groups from here on count page views and button clicks instead of warnings, and each
     * keeps the same ID, key and description layout.
     */
    public static final String LOGIN_VIEWS_DATA_KEY = "LoginViewsDataKey";
    public static final String LOGIN_VIEWS_DESCRIBE = "所有登录页面访问量";

    /**
     * 登录页面 登录按钮 点击量
     */
    public static final String LOGIN_BUTTON_CLICK = "LoginButtonClick";
    public static final String LOGIN_BUTTON_CLICK_DATA_KEY = "LoginButtonClickDataKey";
    public static final String LOGIN_BUTTON_CLICK_DESCRIBE = "登录点击量";

    /**
     * 登录页面 注册按钮 点击量
     */
    public static final String LOGIN_REGISTERED_CLICK = "LoginRegisteredClick";
    public static final String LOGIN_REGISTERED_CLICK_DATA_KEY = "LoginRegisteredClickDataKey";
    /**
     * Descriptions use an arrow to show a path from one page to the next, as here from the login
     * page to its register button.
     */
    public static final String LOGIN_REGISTERED_CLICK_DESCRIBE = "登录→注册按钮点击量";

    /**
     * 登录页面 三方登录点击量
     */
    public static final String LOGIN_TRIPARTITE_CLICK = "LoginTripartiteClick";
    public static final String LOGIN_TRIPARTITE_CLICK_DATA_KEY = "LoginTripartiteClickDataKey";
    public static final String LOGIN_TRIPARTITE_CLICK_DESCRIBE = "三方登录/注册点击量";

    /**
     * 登录页面 找回密码 点击量
     */
    public static final String LOGIN_PASSWORD_CLICK = "LoginPasswordClick";
    public static final String LOGIN_PASSWORD_CLICK_DATA_KEY = "LoginPasswordClickDataKey";
    public static final String LOGIN_PASSWORD_CLICK_DESCRIBE = "登录→找回密码点击量";

    /**
     * 修改密码 点击量
     */
    public static final String MODIFY_PASSWORD_CLICK = "ModifyPasswordClick";
    public static final String MODIFY_PASSWORD_CLICK_DATA_KEY = "ModifyPasswordClickDataKey";
    public static final String MODIFY_PASSWORD_CLICK_DESCRIBE = "修改密码点击";

    /**
     * 修改密码 成功
     */
    public static final String MODIFY_PASSWORD_SUCCESS = "ModifyPasswordSuccess";
    public static final String MODIFY_PASSWORD_SUCCESS_DATA_KEY = "ModifyPasswordSuccesskDataKey";
    public static final String MODIFY_PASSWORD_SUCCESS_DESCRIBE = "修改密码成功";

    /**
     * 注册页面 三方登录点击量
     */
    public static final String REGISTERED_BUTTON_CLICK = "RegisteredButtonClick";
    public static final String REGISTERED_BUTTON_CLICK_DATA_KEY = "RegisteredButtonClickDataKey";
    public static final String REGISTERED_BUTTON_CLICK_DESCRIBE = "三方登录/注册点击量";

    /**
     * 注册页面 注册点击量
     */
    public static final String REGISTERED_DATA_CLICK = "RegisteredDataClick";
    public static final String REGISTERED_DATA_CLICK_DATA_KEY = "RegisteredDataClickDataKey";
    /**
     * LOGIN_TRIPARTITE_CLICK, REGISTERED_BUTTON_CLICK and this group all share one description
     * text, so only the three IDs keep their counts apart.
     */
    public static final String REGISTERED_DATA_CLICK_DESCRIBE = "三方登录/注册点击量";

    /**
     * 绑定手机页面 绑定手机点击量
     */
    public static final String BINDING_PHONE_CLICK = "BindingPhoneClick";
    public static final String BINDING_PHONE_CLICK_DATA_KEY = "BindingPhoneClickDataKey";
    public static final String BINDING_PHONE_CLICK_DESCRIBE = "绑定手机点击";

    /**
     * 绑定手机页面 绑定手机成功
     */
    public static final String BINDING_PHONE_SUCCESS = "BindingPhoneSuccess";
    public static final String BINDING_PHONE_SUCCESS_DATA_KEY = "BindingPhoneSuccessDataKey";
    public static final String BINDING_PHONE_SUCCESS_DESCRIBE = "绑定手机成功";

    /**
     * 发送红包成功
     */
    public static final String SUCCESS_SENT_HBOX = "successsentbox";
    /**
     * The red packet and chest groups use all-lower-case values with no separators, plus a _KEY
     * field suffix, as successsentbox pairs with successsentboxkey.
     */
    public static final String SUCCESS_SENT_HBOX_KEY = "successsentboxkey";
    public static final String SUCCESS_SENT_HBOX_DESCRIBE = "发送红包成功";

    /**
     * 发送红包失败
     */
    public static final String FAILED_SENT_HBOX = "failedsentbox";
    public static final String FAILED_SENT_HBOX_KEY = "failedsentboxkey";
    public static final String FAILED_SENT_HBOX_DESCRIBE = "发送红包失败";

    /**
     * 开始发送红包
     */
    public static final String START_SENT_HBOX = "startsentbox";
    public static final String START_SENT_HBOX_KEY = "startsentboxkey";
    /**
     * START_SENT_HBOX, SUCCESS_SENT_HBOX and FAILED_SENT_HBOX belong together only by name;
     * nothing here requires a start to come before a result.
     */
    public static final String START_SENT_HBOX_DESCRIBE = "开始发送红包";

    /**
     * 成功抢宝箱
     */
    public static final String SUCCESS_GET_CHEST = "successgetchest";
    public static final String SUCCESS_GET_CHEST_KEY = "successgetchestkey";
    /**
     * The chest and red packet grabs each have a success ID and a failure ID, four events in all,
     * and their values differ only in chest versus box, so copy them by constant rather than by
     * typing them out.
     */
    public static final String SUCCESS_GET_CHEST_DESCRIBE = "抢宝箱成功";

    /**
     * 失败抢宝箱
     */
    public static final String FAILED_GET_CHEST = "failedgetchest";
    public static final String FAILED_GET_CHEST_KEY = "failedgetchestkey";
    public static final String FAILED_GET_CHEST_DESCRIBE = "抢宝箱失败";

    /**
     * 成功抢红包
     */
    public static final String SUCCESS_GET_HBOX = "successgetbox";
    public static final String SUCCESS_GET_HBOX_KEY = "successgetboxkey";
    public static final String SUCCESS_GET_HBOX_DESCRIBE = "抢红包成功";

    /**
     * 失败抢红包
     */
    public static final String FAILED_GET_HBOX = "failedgetbox";
    public static final String FAILED_GET_HBOX_KEY = "failedgetboxkey";
    public static final String FAILED_GET_HBOX_DESCRIBE = "抢红包失败";

    /**
     * 搜索按钮 点击量
     */
    public static final String SEARCH_CLICK = "SearchClick";
    public static final String SEARCH_CLICK_DATA_KEY = "SearchClickDataKey";
    /**
     * SEARCH_CLICK and SEARCH_RESULT_CLICK both follow the ID-plus-DataKey pattern, as SearchClick
     * gives SearchClickDataKey.
     */
    public static final String SEARCH_CLICK_DESCRIBE = "搜索按钮点击量";


    /**
     * 搜索结果 点击量 key
     * 
     */
    public static final String SEARCH_RESULT_CLICK = "SearchResultClick";
    public static final String SEARCH_RESULT_CLICK_DATA_KEY = "SearchResultClickDataKey";
    public static final String SEARCH_RESULT_CLICK_DESCRIBE = "搜索结果点击量";

    /**
     * 直播首页 banner 点击量
     * 
     */
    public static final String LIVE_BANNER_CLICK = "LiveBannerClick";
    public static final String LIVE_BANNER_DATA_CLICK_DATA_KEY = "LiveBannerClickDataKey";
    /**
     * In the banner, studio, detail, portrait and chat groups, the key and description fields add
     * DATA_CLICK to the ID field's name, as LIVE_BANNER_CLICK pairs with
     * LIVE_BANNER_DATA_CLICK_DATA_KEY, so use these exact names.
     */
    public static final String LIVE_BANNER_DATA_CLICK_DESCRIBE = "直播首页→banner点击量";
    
    /**
     * 直播首页直播间进入 点击量
     *
     */
    public static final String LIVE_STUDIO_CLICK = "LiveStudioClick";
    public static final String LIVE_STUDIO_DATA_CLICK_DATA_KEY = "LiveStudioClickDataKey";
    public static final String LIVE_STUDIO_DATA_CLICK_DESCRIBE = "直播首页→直播间点击量";

    /**
     * 直播间对应直播进入 点击量
     *
     */
    public static final String LIVELIVESTUDIO_CLICK = "LiveLiveStudioClick";
    public static final String LIVELIVESTUDIO_CLICK_DATA_KEY = "LiveLiveStudioClickDataKey";
    /**
     * The description traces a three-step path, from the live room to its live tab and then to the
     * live list.
     */
    public static final String LIVELIVESTUDIO_CLICK_DESCRIBE = "直播间→直播→直播列表点击量";

    /**
     * 直播间详情 关注 点击量
     *
     */
    public static final String LIVE_DETAIL_ATTENTION_CLICK = "LiveDetailAttentionClick";
    public static final String LIVE_DETAIL_ATTENTION_DATA_CLICK_DATA_KEY = "LiveDetailAttentionClickDataKey";
    /**
     * LIVE_DETAIL_ATTENTION_CLICK and LIVE_DETAIL_SHARE_CLICK both belong to the live room detail
     * page, and their descriptions mark that path with arrows.
     */
    public static final String LIVE_DETAIL_ATTENTION_DATA_CLICK_DESCRIBE = "直播间→详情→关注点击量";

    /**
     * 直播间详情 分享直播 点击量
     *
     */
    public static final String LIVE_DETAIL_SHARE_CLICK = "LiveDetailShareClick";
    public static final String LIVE_DETAIL_SHARE_DATA_CLICK_DATA_KEY = "LiveDetailShareClickDataKey";
    public static final String LIVE_DETAIL_SHARE_DATA_CLICK_DESCRIBE = "直播间→详情→分享直播点击量";

    /**
     * 主播界面 主播头像点击量
     *
     */
    public static final String HOST_PORTRAIT_CLICK = "LiveChatAttentionClick";
    public static final String HOST_PORTRAIT_DATA_CLICK_DATA_KEY = "LiveChatAttentionClickDataKey";
    public static final String HOST_PORTRAIT_DATA_CLICK_DESCRIBE = "主播→主播头像点击量";

    /**
     * 直播间聊天 关注 点击量
     *
     */
    public static final String LIVE_CHAT_ATTENTION_CLICK = "LiveChatAttentionClick";
    public static final String LIVE_CHAT_ATTENTION_DATA_CLICK_DATA_KEY = "LiveChatAttentionClickDataKey";
    /**
     * This chat follow click is counted apart from the detail-page follow click, since each uses
     * its own ID and key.
     */
    public static final String LIVE_CHAT_ATTENTION_DATA_CLICK_DESCRIBE = "直播间→聊天→关注点击量";

    /**
     * 关注 未直播直播间 点击量
     *
     */
    public static final String ATTENTION_DOWN_LIVE_CLICK = "AttentionDownLiveClick";
    public static final String ATTENTION_DOWN_LIVE_CLICK_DATA_KEY = "AttentionDownLiveClickDataKey";
    /**
     * The two follow-list click groups are split by whether the followed room is offline or live,
     * and each has its own ID.
     */
    public static final String ATTENTION_DOWN_LIVE_CLICK_DESCRIBE = "关注→未直播直播间点击";

    /**
     * 关注 直播中直播间 点击量
     *
     */
    public static final String ATTENTION_IS_LIVE_CLICK = "AttentionIsLiveClick";
    public static final String ATTENTION_IS_LIVE_CLICK_DATA_KEY = "AttentionIsLiveClickDataKey";
    public static final String ATTENTION_IS_LIVE_CLICK_DESCRIBE = "关注→直播中直播";

    /**
     * 我关注的进入直播间
     */
    public static final String ATTENTION_GO_LIVE = "AttentionGoLive";
    public static final String ATTENTION_GO_LIVE_DATA_KEY = "AttentionGoLiveDataKey";
    /**
     * This is the last event group, and any new group added here should keep the same three
     * fields: an ID, a key and a description.
     */
    public static final String ATTENTION_GO_LIVE_DESCRIBE = "我关注的进入直播间";

}
