/*
 * Holds string constants for statistics events: short English data keys that serve as event ids,
 * and Chinese description labels for red envelopes, chests and party gifts.
 */
package com.mireto.telecast.presentation.presenter.statistics;

/***
 * 统计事件常量
 */
public class TCAgentEventContants {
	
	public static final String PLAY_ICON_CLICK_DESCRIBE = "播放器浮图点击";//播放器浮图点击
	public static final String RECEIVE_CHEST_CLICK_DESCRIBE = "宝箱领取统计";//宝箱领取
	/**
	 * The DATA_KEY constants are the ids; the DESCRIBE and DESCPIBE constants are display labels.
	 */
	public static final String GRENT_RED_DATA_KEY = "GrentRed";//红包发送
	public static final String LINE_UP_DATA_KEY = "ReceiveLineUp";//领取派对礼物
	public static final String RECEIVE_CHEST_DATA_KEY = "ReceiveChest";//领取宝箱
	public static final String RECEIVE_RED_DATA_KEY = "ReceiveRed";//领取红包

	public static final String GRANT_RED_CLICK_DESCPIBE = "发放红包";// 发放红包
	public static final String RECEIVE_RED_CLICK_DESCPIBE = "领取红包";//领取红包
	public static final String LINE_UP_CLICK_DESCRIBE = "领取派对礼物";//派对礼物

}
