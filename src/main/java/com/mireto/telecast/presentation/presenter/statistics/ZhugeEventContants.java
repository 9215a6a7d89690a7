/*
 * Holds string constants for statistics events, grouped three at a time: a readable description, a
 * data key and an event name. Each group sits under a comment naming the user action, such as
 * logging in, entering a live room from a given page, sending gifts or claiming clouds. Nothing
 * here reads the constants; they only give callers shared values.
 */
package com.mireto.telecast.presentation.presenter.statistics;

public class ZhugeEventContants {
	/** 登录成功 */
	public static final String LOGIN_SUCCESS_DESCRIBE = "登录成功";
	/**
	 * The data keys all end in DataKey, one per group, and no two are equal to each other or to
	 * any event name.
	 */
	public static final String LOGIN_SUCCESS_DATA_KEY = "LoginSuccessDataKey";
	/**
	 * In most groups the event name is the data key without its DataKey suffix; this login name is
	 * the exception, ending in Views.
	 */
	public static final String LOGIN_SUCCESS = "LoginSuccessViews";

	/** 从首页点击进入直播间  */
	public static final String HOME_GO_LIVE_DESCRIBE = "首页进入直播间";
	public static final String HOME_GO_LIVE_DATA_KEY = "HomeGoLiveDataKey";
	public static final String HOME_GO_LIVE = "HomeGoLive";

	/** 顶部图标点击进入任务 */
	public static final String TOP_TESK_ICON_DESCRIBE = "顶部按钮进入任务";
	public static final String TOP_TESK_ICON_DATA_KEY = "TopTeskIconDataKey";
	public static final String TOP_TESK_ICON = "TopTeskIcon";

	/** 关注主播成功 */
	public static final String ATTENTION_ANCHOR_SUCCESS_CLICK_DESCRIBE = "关注主播成功";
	public static final String ATTENTION_ANCHOR_SUCCESS_DATA_KEY = "AttentionAnchorSuccessDataKey";
	public static final String ATTENTION_ANCHOR_SUCCESS = "AttentionAnchorSuccess";

	/** 从我关注的点击进入直播间  */
	public static final String ATTENTION_GO_LIVE_DESCRIBE = "我关注的进入直播间";
	public static final String ATTENTION_GO_LIVE_DATA_KEY = "AttentionGoLiveDataKey";
	public static final String ATTENTION_GO_LIVE = "AttentionGoLive";

	/** 从游戏专区进入直播间  */
	public static final String GAME_GO_LIVE_DESCRIBE = "游戏专区页进入直播间";
	public static final String GAME_GO_LIVE_DATA_KEY = "GameGoLiveDataKey";
	public static final String GAME_GO_LIVE = "GameGoLive";

	/** 直播间进入直播间  */
	public static final String LIVE_GO_LIVE_DESCRIBE = "直播间进入直播间";
	public static final String LIVE_GO_LIVE_DATA_KEY = "LiveGoLiveDataKey";
	public static final String LIVE_GO_LIVE = "LiveGoLive";

	/** 从主播个人页面进入直播间  */
	public static final String ANCHOR_GO_LIVEO_DESCRIBE = "主播页进入直播间";
	public static final String ANCHOR_GO_LIVE_DATA_KEY = "AnchorGoLiveDataKey";
	public static final String ANCHOR_GO_LIVE = "AnchorGoLive";

	/** 直播间送礼成功*/
	public static final String GET_GIFT_DESCRIBE = "赠送礼物成功";
	public static final String GET_GIFT_DATA_KEY = "GetGiftDataKey";
	public static final String GET_GIFT = "GetGift";

	/** 直播间送飞云币礼成功*/
	public static final String GET_GIFT_FYB_DESCRIBE = "赠送飞云币礼物成功";
	public static final String GET_GIFT_FYB_DATA_KEY = "GetFybGiftDataKey";
	/**
	 * This group mirrors the plain gift group, with Fyb inserted into both its key and its event
	 * name so the two values stay distinct.
	 */
	public static final String GET_GIFT_FYB = "GetFybGift";

	/** 直播间使用道具 */
	public static final String GET_PROPS_DESCRIBE = "赠送礼物成功";
	public static final String GET_PROPS_DATA_KEY = "GetPropsDataKey";
	public static final String GET_PROPS = "GetProps";

	/** 领取小云朵成功*/
	public static final String CLOUDS_RECEIVE_DESCRIBE = "领取小云朵成功";
	public static final String CLOUDS_RECEIVE_DATA_KEY = "CloudsReceiveDataKey";
	public static final String CLOUDS_RECEIVE = "CloudsReceive";
	
	/** 进入游戏专区 */
	public static final String GO_GAME_DESCRIBE = "进入游戏专区";
	public static final String GO_GAME_DATA_KEY = "GameSortDataKey";
	/**
	 * Event name for entering the game section; its value GameSort pairs with the GameSortDataKey
	 * value on the previous line.
	 */
	public static final String GO_GAME_SORE = "GameSort";
}
