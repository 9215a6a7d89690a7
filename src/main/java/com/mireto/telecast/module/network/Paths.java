/*
 * Holds the network endpoints as strings: absolute URLs for a JSON config file, the API host, the
 * chat socket hosts and the gift center, plus relative paths and request parameter names that are
 * joined onto a base URL. There are no methods, and all state is static and set when the class
 * loads. Fields declared without final, such as HOST, BASEPATH, SOCKET_URL, the test flags and the
 * derived bases, can be reassigned at runtime by any class. The final strings are fixed for the
 * life of the build. Many paths appear under several names with equal values.
 */
package com.mireto.telecast.module.network;

public class Paths {

	/**
	 * This is a compile-time constant, as is every final String literal below, so Java copies its
	 * value into each class that uses it. Changing it means recompiling those classes as well, not
	 * just this one.
	 */
	public static final String KEY = "sign";

	// 测试环境标识
	public static String HOST = "http://config.example/mbinitcnf.json";
	/**
	 * No code in this class reads this flag or IS_DANMU_TEST. Setting either one leaves BASEPATH,
	 * SOCKET_URL and TEST_PATH as they are, so pointing requests at the dev or beta hosts takes
	 * separate assignments to those fields.
	 */
	public static boolean ISTEST = false;
	public static boolean IS_DANMU_TEST = false;
	public static String DEV_PATH = "http://dev.streamapp.example/";
	public static String BETA_PATH = "http://beta.streamapp.example/";
	/**
	 * This is the test counterpart of SOCKET_URL. Like every host URL here, it ends in a slash so
	 * that relative paths without a leading slash can be appended directly.
	 */
	public static String TEST_SOCKET_URL = "http://devdanmu.streamapp.example/";
	/**
	 * This copies DEV_PATH once, at class load. Assigning a new DEV_PATH later does not change
	 * TEST_PATH.
	 */
	public static String TEST_PATH = DEV_PATH;
	public static String NEWAPI = "http://api.streamapp.example/";
	// 正式socket
	public static String SOCKET_URL = "http://danmu.streamapp.example/";
	// 根Path
	public static String BASEPATH = NEWAPI;
	public static String PATH_108 = "mobile/b-1.0.8/index.php";
	public static String BASEPATH_2 = BASEPATH + PATH_108;
	/**
	 * This starts with the same value as BASEPATH_2 but is a separate field, so assigning one
	 * leaves the other unchanged.
	 */
	public static String BASEPATH_3 = BASEPATH + PATH_108;
	public static String SIGN_URL = "";

	/**
	 * These web page paths are not final, unlike the API paths below, and they carry no host of
	 * their own.
	 */
	public static String LEVEL = "wap/about/rankdesc";
	public static String COPYRIGHT = "wap/about/copyright";
	/**
	 * This is an absolute URL without a trailing slash, so it does not act as a base for the
	 * relative paths.
	 */
	public static String GIFT_CENTER_URL = "http://www.streamapp.example";

	/**
	 * This is a request parameter name, not a path. PARAM_USER_VERIFY, ACT and the PARAM_ fields
	 * are the same kind of value.
	 */
	public static final String ACTION_PARAM = "action";

	// 获取所有房间信息
	public static final String AVCHORLIST = "api/room/get_list";
	public static final String AVCHORLIST2 = "api/user/get_room_user_list";

	// 切换房间
	public static final String LEVE_ROOM = "api/room/swivel";
	public static final String NEW_SELECT_PUSH_SERVER = "api/room/set";

	// 获取用户信息
	public static final String MY_USER_INFO = "api/user/info";
	/**
	 * This shares "api/user/info" with MY_USER_INFO and GET_CHAT_USER_INFO. They are separate
	 * constants, so editing one leaves the other two pointing at the old path.
	 */
	public static final String NEW_GET_USER_INFO = "api/user/info";
	public static final String GET_USER_STAR = "api/user/get_stars_list";
	// 上报设备信息
	public static final String DEVICE_TOKEN = "api/setting/set_device_token";

	// 观看历史
	public static final String WATCHHISTORY = "api/user/get_watched_list";

	// 关注
	public static final String ATTENTION = "api/user/follow";

	// 关注与取消关注
	public static final String ATTENTION_OR_UNATTENTION = "api/follow/operate";

	// 取消关注
	public static final String UNATTENTION = "api/user/unfollow";

	// 获取关注列表
	public static final String GET_ATTENTION_LIST = "api/follow/stars";
	public static final String GET_ALL_ATTENTION = "api/assemble/app_mystars";

	// 关注列表设置接口
	public static final String FOLLOW_PUSHSET = "api/follow/push_set";

	public static final String GET_MSG_CODE = "api/smsauth/send";

	// 注册
	public static final String REGISTE_COMMON = "api/register/common";
	public static final String REGISTE_MOBILE = "api/register/mobile";
	public static final String CHECK_PHONENUM = "api/register/check";
	/**
	 * This equals CHECK_PHONENUM. In the same way, SEND_SMSAUTH equals GET_MSG_CODE.
	 */
	public static final String NEWCHECK_PHONENUM = "api/register/check";
	public static final String SEND_SMSAUTH = "api/smsauth/send";
	public static final String CHECK_SMSAUTH = "api/smsauth/check";

	public static final String THIRD_LOGIN = "api/login/client_third_source";

	// 登录
	public static final String LOGIN_COMMON = "api/login/common";
	public static final String LOGIN_MOBILE = "api/login/web";
	public static final String LOGIN_SOCIAL = "api/login/social";
	public static final String WEIXIN_LOGIN = "api/login/third_source";
	public static final String PARAM_USER_VERIFY = "user_verify";

	// 获取图片验证码
	public static final String GET_VERIFY_PIC = "api/captcha/image";

	// 举报
	public static final String REPORT = "api/feedback/report";
	public static final String NEW_SEND_SUGGESTION = "api/feedback/mobile";

	// 获取弹幕地址
	public static final String GET_WSURL = "api/chat/danmu";
	/**
	 * GET_WSURL, NEW_GET_WSURL and GET_WS_ADDRESS all hold "api/chat/danmu".
	 */
	public static final String NEW_GET_WSURL = "api/chat/danmu";
	public static final String GET_WS_ADDRESS = "api/chat/danmu";

	// 热词
	public static final String HOT_WORDS = "api/chat/hotwords";

	// 发红包
	public static final String SEND_RED_PACKET = "api/hongbao/create_money";

	// 获取宝箱
	public static final String CHEST_URL = "api/hongbao/get_hongbao";
	// 领取宝箱
	public static final String OPEN_CHEST_URL = "api/hongbao/open_hongbao";

	// 获取宝箱
	public static final String NEW_CHEST_CHECK = "api/hongbao/ready";

	// 领取宝箱
	public static final String NEW_OPEN_CHEST_URL = "api/hongbao/open";

	public static final String NEW_OPEN_MONEY = "api/hongbao/open_money";
	// 获取礼物列表
	public static final String PROP_LIST = "api/gift/user_prop";
	public static final String PROP_USE = "api/gift/use_prop";
	public static final String NEW_GIFT_LIST = "api/prop/listem";
	/**
	 * This has the same value as NEW_GIFT_LIST.
	 */
	public static final String USER_MY_TOOLS = "api/prop/listem";

	// 万圣节领取南瓜
	public static final String GET_PUMPKIN = "activity/halloween/receive_pumpkin";

	// 南瓜确认
	public static final String PUMPKIN_CHECK = "activity/halloween/pumpkin_check";

	// 发送万圣节红包
	public static final String NEW_SENT_WEEN_HB = "activity/halloween/send_hongbao";

	/**
	 * These event paths start with "activity/" rather than "api/", so any code that assumes the
	 * "api/" prefix will not match them.
	 */
	public static final String NEW_CHECK_WEEN_STATU = "activity/halloween/pumpkin_status";
	/**
	 * 新的接口
	 */

	public static final String NEW_GET_RANK = "api/largess/datas";

	/**
	 * 获取房间地址
	 */
	public static final String NEW_GET_ROOM_URL = "api/live/push_url";

	public static final String NEW_PLAY_STATUE = "api/room/status";

	public static final String NEW_GET_PUSH_SERVER = "api/live/live_drive";

	public static final String NEW_ROOM_URL = "api/live/startup";

	public static final String NEW_LIVE_RESULT = "api/room/stat";

	public static final String NEW_CLOSE_ROOM_RUL = "api/live/stop";

	public static final String NEW_LIVE_DURATION = "api/live/duration";

	public static final String NEW_LOG_VIDEO = "api/log/video";

	public static final String NEW_STATISTICS_DEVICE_INFO = "api/equipment/add";

	/**
	 * This embeds a fixed "0" segment, while ROOM_AUDIOUS below stops at "room/" and leaves the
	 * following segment to whatever is appended.
	 */
	public static final String NEW_GET_AUDIENCE_NUM = "room/0";

	public static final String NEW_GET_RECOMMEND_DATA = "api/recomcenter/datas";

	/**
	 * 收益首页
	 */
	public static final String NEW_WAGE_HOME = "api/wage/home";

	/**
	 * 主播兑换页面数据接口
	 */
	public static final String NEW_WAGE_CONVERSION = "api/wage/my_conversion";

	/**
	 * 主播兑换提交
	 */
	public static final String NEW_WAGE_EXCHANGE = "api/wage/exchange";

	/**
	 * 提现账户名申请
	 */
	public static final String NEW_USER_REAL_NAME = "api/identity/submit";

	/**
	 * 查询实名认证结果
	 */

	public static final String NEW_USER_CHECK_REAL_NAME = "api/identity/result";

	/**
	 * 设置提现账户
	 */
	public static final String NEW_USER_SETBACK = "api/bank/submit";

	/**
	 * 用户是否绑定账户
	 */
	public static final String NEW_IS_BIND_CARD = "api/bank/result";

	/**
	 * 获取账户信息
	 */
	public static final String NEW_GET_CARD_INFO = "api/bank/girotip";

	/**
	 * 申请提现
	 */
	public static final String NEW_USER_APPLY_CASH = "api/wage/applycash";

	/**
	 * 收益记录
	 */
	public static final String NEW_WAGE_GET_GIFT_LOG = "api/wage/my_currency";

	public static final String NEW_WAGE_GET_LOG = "api/wage/my_money_log";

	/**
	 * 申请提现记录
	 */
	public static final String NEW_USER_APPLY_CASH_LOG = "api/wage/applycash_log";

	/**
	 * 设置
	 */

	public static final String NEW_USER_PWD_RESET = "api/setting/password";

	public static final String NEW_USER_EDIT_INTRO = "api/setting/userinfo";

	public static final String NEW_DYAN_IMG = "api/resource/propdynpic";

	/**
	 * 获取聊天室的头像
	 */
	public static final String GET_CHAT_USER_INFO = "api/user/info";
	// 使用礼物
	public static final String USE_GIFT = "api/prop/makeuse";
	// 获得热门主播
	public static final String GET_HOT_ROOMS = "api/recommend/all_hot_room";
	public static final String GET_RECOMAND_LIST = "api/recommend/hot_anchor";
	public static final String RECOMMEND = "api/recommend/get_list";
	// 获得在线粉丝数量
	public static final String GET_AUDIENCE_NUM = "api/room/get_audience_count";
	// 更改房间信息
	public static final String CHANGE_ROOM = "api/room/change_info";

	/**
	 * This equals NEW_SELECT_PUSH_SERVER ("api/room/set"), whereas CHANGE_ROOM uses
	 * "api/room/change_info".
	 */
	public static final String NEW_CHANGE_ROOM = "api/room/set";

	public static final String NEW_HOUSE_LIST = "api/manager/roster";
	/**
	 * This equals NEW_HOUSE_LIST. The "api/room/..." admin paths further down, HOUSE_LIST and
	 * GET_ROOM_ADMIN, are different strings.
	 */
	public static final String GET_ADMIN_LIST = "api/manager/roster";

	public static final String NEW_BAN_LIST = "api/manager/banlist";
	/**
	 * The room-based ban paths and the manager-based ones are distinct. BAN_START equals
	 * GET_BAN_TALK, and NEW_BAN_START equals BAN_TALK.
	 */
	public static final String BAN_LIST = "api/room/get_bantalk_list";

	public static final String NEW_BAN_START = "api/manager/bantalk";
	public static final String BAN_START = "api/room/set_bantalk";

	public static final String GET_INDEX_LIST = "api/assemble/app_index_v1";

	public static final String GET_PAY_LIST = "api/pay/get_pay_list";

	public static final String TASK_LIST = "api/task/cloud_list";

	public static final String TASK_GET = "api/task/receive_cloud";

	public static final String TASK_COMPLETE = "api/task/receive_list";

	public static final String GET_PUSH_SERVER = "api/room/select_push_server";
	/**
	 * This has the same value as GET_PUSH_SERVER.
	 */
	public static final String SELECT_PUSH_SERVER = "api/room/select_push_server";

	// 钻石
	public static final String PAY_RECHARGE = "api/pay/recharge";
	public static final String PAY_CREATE_ORDER = "api/pay/create_order";
	/**
	 * This equals PAY_GET_PACKAGE_NEW, while GET_DISCOUNT_LIST uses "api/pay/discount".
	 */
	public static final String PATH_FIRST = "api/pay/get_discount";
	// 充值记录
	public static final String GET_CHARGE_LIST = "api/pay/record";

	// 站内消息
	public static final String IS_MESSAGE_NOLOGIN = "api/message/new_message_last_time";
	public static final String NEW_CHECK_NEW_MESSAGE = "api/message/new_message";
	/**
	 * This equals NEW_CHECK_NEW_MESSAGE, and SYSTEMINFO equals SYSTEM_INFO.
	 */
	public static final String IS_MESSAGE = "api/message/new_message";
	public static final String USER_MEG_SYSTEM = "api/message/get_system";
	public static final String USER_MEG_ANCHOR = "api/message/get_anchor";
	// 系統消息
	public static final String SYSTEM_INFO = "api/message/get_sys_msg_list";
	public static final String SYSTEMINFO = "api/message/get_sys_msg_list";
	// 獲取房間信息

	public static final String GET_ROOM_INFO = "/live/api.php";
	/**
	 * GET_ROOM_INFO above names the same script but starts with a slash, so the two give different
	 * strings when appended to a base that ends in a slash.
	 */
	public static final String ROOM_URL = "live/api.php";
	/**
	 * These short words and the ones below are values, not paths. The name "act" itself is held by
	 * ACT.
	 */
	public static final String ROOM_ACT_GETINFO = "get_info";
	public static final String ROOM_ACT_OPEN = "open";
	public static final String ROOM_ACT_CLOSE = "close";
	/**
	 * This ends in a slash, so whatever is appended becomes the next path segment.
	 */
	public static final String ROOM_AUDIOUS = "room/";

	/**
	 * These keys must match the server's field names character for character, including PARAM_PWD
	 * versus PARAM_PASSWORD and PARAM_NEW_PWD versus PARAM_NEW_PASSWORD.
	 */
	public static final String PARAM_ACCOUNT = "account";
	public static final String PARAM_PWD = "pwd";
	public static final String PARAM_NEW_PWD = "new_pwd";
	public static final String ACT = "act";
	public static final String PARAM_MOBILE = "mobile";
	public static final String PARAM_PASSWORD = "password";
	public static final String PARAM_EMAIL = "email";
	public static final String PARAM_INTRO = "intro";
	public static final String PARAM_GENDER = "gender";
	public static final String PARAM_NICK = "nick";
	public static final String PARAM_AVATAR = "avatar";
	public static final String PARAM_AVATAR_URL = "avatar_url";
	public static final String PARAM_AUTH_CODE = "auth_code";
	public static final String PARAM_NEW_PASSWORD = "new_password";
	public static final String PARAM_PHONE = "phone";
	public static final String PARAM_USER_ID = "user_id";

	public static final String USER_PWD_RESET = "api/user/user_pwd_reset";

	// 上传版本号
	public static final String UPLOAD_VERSION = "api/channel/info";

	// 提交上传图片
	public static final String SUBMIT_PICTURE = "api/upload/image";

	public static final String NEW_SUBMIT_PICTURE = "api/upload/image";

	/**
	 * This path and IS_BIND_CARD begin with "user/" and have no "api/" prefix, so they are not
	 * interchangeable with NEW_USER_SETBACK or NEW_IS_BIND_CARD.
	 */
	public static final String USER_SETBACK = "user/setBank";
	// 获取银行账户信息
	public static final String IS_BIND_CARD = "user/isBindBank";
	/**
	 * This equals NEW_USER_PWD_RESET, and REVISE_USERINFO equals NEW_USER_EDIT_INTRO.
	 */
	public static final String USER_PASSWORD_RESET = "api/setting/password";
	public static final String REVISE_USERINFO = "api/setting/userinfo";

	/**
	 * This is a third name for "api/upload/image", next to SUBMIT_PICTURE and NEW_SUBMIT_PICTURE.
	 */
	public static final String UPLOAD_FILE = "api/upload/image";
	public static final String USER_EDIT_INTRO = "api/user/edit_intro";
	public static final String USER_CHECK_REAL_NAME = "api/identity_auth/get_auth";
	public static final String USER_REAL_NAME = "api/identity_auth/add_auth";

	// 观看记录
	public static final String WATCH_RECORD = "api/room/datas";
	public static final String WATCH_ROOM = "api/room/enter";

	// 房管理
	public static final String GET_ROOM_ADMIN = "api/room/get_administrator_list";
	public static final String HOUSE_LIST = "api/room/get_administrator_list";
	public static final String HOUSE_MANAGER = "api/room/set_administrator";

	public static final String NEW_HOUSE_MANAGER = "api/manager/appoint";

	// 禁言
	public static final String GET_BAN_TALK = "api/room/set_bantalk";
	public static final String BAN_URL = "api/user/mute";

	public static final String BAN_TALK = "api/manager/bantalk";

	// 仟金榜
	public static final String RANK_LIVE = "api/largess/datas";

	// 主播排行
	public static final String GET_ANCHOR_RANK = "api/top/index";
	public static final String NEW_ANCHOR_RANK = "api/top/score_top";
	public static final String GET_ANCHOR_RANK_LIST = "api/top/lists";

	/**
	 * This holds the same string as RANK_LIVE and NEW_GET_RANK.
	 */
	public static final String GET_RANKS = "api/largess/datas";

	/**
	 * This equals NEW_GET_RECOMMEND_DATA.
	 */
	public static final String GET_IMAGES_DATES = "api/recomcenter/datas";
	public static final String GET_IMAGES = "api/recomcenter/get_list";

	public static final String GET_RELATED_ROOM = "api/recommend/related_room";
	public static final String GET_SEARCH_ANCHOR = "api/search/room";
	public static final String HOT_SEARCH_ANCHOR = "api/search/hot_anchor";

	public static final String GAME_INFO_LIST = "api/game/info";
	public static final String GAME_GAME_LIST = "api/game/listem";

	public static final String LASTEST_GAME = "api/game/get_list";

	/**
	 * This equals USER_MEG_SYSTEM.
	 */
	public static final String NEW_SYSTEM_MESSAGE = "api/message/get_system";

	public static final String NEW_SEND_CALL_FANS = "api/message/send";

	public static final String NEW_CHECK_CALL_FANS = "api/message/check";

	public static final String NEW_GAME_TAG_LIST = "api/game/allname";

	public static final String NEW_SET_SYSTEM_STATUS = "api/message/set_system_push";

	public static final String NEW_CHECK_SYSTEM_STATUS = "api/message/check_system_status";

	public static final String ONLIVE_SERVICE = "api/about/qqqun";

	public static final String LEVEL_JUMP = "app/rank-descr";

	/**
	 * The "Discount" segment here, and in CHANNEL_LIST, is written with a capital letter and is
	 * sent exactly as written.
	 */
	public static final String HONGBAO_CHACK = "api/Discount/app_hongbao_check";
	public static final String HONGBAO_GAIN = "api/Discount/app_hongbao_gain";

	public static final String GET_DISCOUNT_LIST = "api/pay/discount";

	public static final String COMFIRM_ORDER = "api/pay/order";

	public static final String CHANNEL_LIST = "api/Discount/channel_list";

	// 获取反馈
	public static final String NEW_GET_FEED_BACK = "api/feedback/get";

	public static final String CHECK_MOBILE_CODE = "api/register/check_mobile_code";

	// 礼物中心
	public static final String GIFT_PATH = "http://m.streamapp.example/wap/giftcenter";

	public static final String PAY_GET_PACKAGE_NEW = "api/pay/get_discount";

	/**
	 * GET_TOOLS below starts with "hybrid/", and GIFT_PATH above is a final absolute URL that is
	 * used without any base.
	 */
	public static final String CREATE_ORDER = "api/pay/create";

	// 推流
	public static final String PLAY_CHECK_LINE = "api/room/live_drive";

	// 任务页
	public static final String GET_TOOLS = "hybrid/task";

}
