/*
 * Reports user actions and streaming state to the Umeng analytics SDK through
 * MobclickAgent.onEvent. Callers get the shared instance from getInstance and call one analysis
 * method per action. Each method builds a new attribute map in mDataMap. Some first add account
 * and device fields through initCommonParams. The map then passes through getMap, which flattens
 * every pair into one string stored under a single event-specific key. A few methods send only a
 * bare event id with no attributes. The three instance fields are reassigned on every call, so
 * they only ever hold the most recent event's data.
 */
package com.mireto.telecast.presentation.presenter.statistics;

import android.content.Context;
import android.os.Build;

import com.mireto.telecast.library.util.CommonUtil;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class StatisticsIncident {
	/**
	 * Created lazily by getInstance; the class keeps Java's implicit public constructor, so
	 * separate instances can still be made with new.
	 */
	private static StatisticsIncident mStatisticsIncident;
	/**
	 * Attribute map of the event being built; each analysis method replaces it with a new HashMap
	 * before filling it, so no value carries over from an earlier event.
	 */
	private Map<String, String> mDataMap;
	/**
	 * Holds the flattened "key:value,key:value" text; getMap replaces it with a new buffer on each
	 * call.
	 */
	private StringBuffer mUltimatelyValue;
	/**
	 * Single-entry map that getMap returns for MobclickAgent; it is a new map on each call, so a
	 * map returned earlier is not changed by later calls.
	 */
	private Map<String, String> mIncidentMap;

	/**
	 * Returns the shared instance, creating it on the first call with a plain null check and no
	 * locking.
	 */
	public static StatisticsIncident getInstance() {
		if (mStatisticsIncident == null) {
			mStatisticsIncident = new StatisticsIncident();
		}
		return mStatisticsIncident;
	}

	/**
	 * Flattens stringMap into one string and returns a new map holding only that string under key.
	 * The text is stringValue, a colon, then each entry as key:value joined by commas. For
	 * example, label "Login" with {isSucceed=0, errerCode=3} gives
	 * "Login:isSucceed:0,errerCode:3". HashMap has no fixed entry order, so the pairs may also
	 * come out reversed. An empty stringMap yields just "Login:".
	 */
	private Map<String, String> getMap(String key, Map<String, String> stringMap,
			String stringValue) {
		// Counts the entries written so far, so the comma can be left off after the last one.
		int tempSize = 0;
		mIncidentMap = new HashMap<String, String>();
		mUltimatelyValue = new StringBuffer();
		for (Iterator it = stringMap.entrySet().iterator(); it.hasNext();) {
			Entry<String, String> e = (Entry<String, String>) it.next();
			mUltimatelyValue.append(e.getKey());
			mUltimatelyValue.append(":");
			// A null value is appended as the text "null" by StringBuffer.
			mUltimatelyValue.append(e.getValue());
			tempSize++;
			// A separator follows only while fewer than size entries have been written: with two
			// entries the comma goes after the first and not after the second.
			if (stringMap.size() != tempSize) {
				mUltimatelyValue.append(",");
			}
		}
		// The whole description becomes one attribute value, so the analytics side receives a
		// single attribute per event rather than one per field.
		mIncidentMap.put(key, stringValue + ":" + mUltimatelyValue.toString());
		return mIncidentMap;
	}

	/** 第一部分： 点击登录，注册，游客登录，一键登录 */

	// 点击登录按钮
	public void analysisLoginButtonClick(Context context, boolean isSucceed,
			int errerCode) {
		mDataMap = new HashMap<String, String>();
		// Success is encoded inverted: true is sent as "0" and false as "1".
		mDataMap.put("isSucceed", isSucceed ? "0" : "1"); // 成功或失败
		// The error code is sent even on success, as whatever integer the caller passes.
		mDataMap.put("errerCode", errerCode + ""); // 失败的错误码
		MobclickAgent.onEvent(context, "LoginButtonClick", getMap(
				"LoginButtonClickDataKey", mDataMap, "登录点击量"));
	}

	// 登录界面访问量
	public void analysisLoginViews(Context context) {
		// Counter-only event: no attribute map is built, so getMap and the shared fields are left
		// as they were.
		MobclickAgent.onEvent(context, "LoginViews");
	}

	// 登录界面密码框点击量
	public void analysisLoginPasswordClick(Context context) {
		MobclickAgent.onEvent(context, "LoginPasswordClick");
	}

	// 登录界面注册按钮点击量
	public void analysisLoginRegisteredClick(Context context) {
		MobclickAgent.onEvent(context, "LoginRegisteredClick");
	}

	// 登录界面三方登录点击量
	public void analysisLoginTripartiteClick(Context context, String terrace,
			boolean isSucceed, int errerCode) {
		mDataMap = new HashMap<String, String>();
		// A null terrace is still stored, because HashMap accepts null values, and it shows up as
		// "null" in the flattened text.
		mDataMap.put("terrace", terrace); // 渠道
		mDataMap.put("isSucceed", isSucceed ? "0" : "1"); // 成功或失败
		mDataMap.put("errerCode", errerCode + ""); // 失败的错误码
		MobclickAgent.onEvent(context, "LoginTripartiteClick", getMap(
				"LoginTripartiteClickDataKey", mDataMap, "三方登录/注册点击量"));
	}

	/** 第一部分： 点击登录，注册，游客登录，一键登录 */

	// 注册界面面注册按钮点击量
	public void analysisRegisteredButtonClick(Context context,
			boolean isSucceed, int errerCode) {
		mDataMap = new HashMap<String, String>();
		mDataMap.put("isSucceed", isSucceed ? "0" : "1"); // 成功或失败
		mDataMap.put("errerCode", errerCode + ""); // 失败的错误码
		// Uses the same label text as analysisLoginTripartiteClick, so the two events differ only
		// by event id and data key.
		MobclickAgent.onEvent(context, "RegisteredButtonClick", getMap(
				"RegisteredButtonClickDataKey", mDataMap, "三方登录/注册点击量"));
	}

	public void analysisRegisteredDataClick(Context context,
			boolean isSucceed, int errerCode) {
		// Fires two events per call: this bare count first, then the RegisteredButtonClick event
		// with the success and error attributes.
		MobclickAgent.onEvent(context, "RegisteredDataClick");
		mDataMap = new HashMap<String, String>();
		mDataMap.put("isSucceed", isSucceed ? "0" : "1"); // 成功或失败
		mDataMap.put("errerCode", errerCode + ""); // 失败的错误码
		MobclickAgent.onEvent(context, "RegisteredButtonClick", getMap(
				"RegisteredButtonClickDataKey", mDataMap, "三方登录/注册点击量"));
	}

	// 直播首页banner点击量
	public void analysisRegisterVerificationViews(Context context,
			String imagerUrl) {
		// Reports a banner click carrying the banner image URL as its only attribute.
		mDataMap = new HashMap<String, String>();
		mDataMap.put("imagerUrl", imagerUrl);
		MobclickAgent.onEvent(context, "LiveBannerClick", getMap(
				"LiveBannerClickDataKey", mDataMap, "直播首页→banner点击量"));
	}

	// 直播首页直播点击量
	public void analysisLiveStudioClick(Context context, String roomId,
			String anchorName) {
		mDataMap = new HashMap<String, String>();
		mDataMap.put("roomId", roomId); // 频道号
		mDataMap.put("anchorName", anchorName); // 主播姓名
		MobclickAgent.onEvent(context, "LiveStudioClick", getMap(
				"LiveStudioClickDataKey", mDataMap, "直播首页→直播间点击量"));
	}

	// 主播头像点击量
	public void analysisFindViews(Context context, String roomId) {
		mDataMap = new HashMap<String, String>();
		mDataMap.put("roomId", roomId);
		MobclickAgent.onEvent(context, "LiveChatAttentionClick", getMap(
				"LiveChatAttentionClickDataKey", mDataMap, "主播→主播头像点击量"));
	}

	// 直播间聊天界面关注点击量
	public void analysisLiveChatAttentionClick(Context context, String roomId,
			String anchorId) {
		mDataMap = new HashMap<String, String>();
		mDataMap.put("roomId", roomId); // 频道号
		mDataMap.put("anchorId", anchorId); // 主播ID
		MobclickAgent.onEvent(context, "LiveChatAttentionClick", getMap(
				"LiveChatAttentionClickDataKey", mDataMap, "直播间→聊天→关注点击量"));
	}

	/** 第二部分： 看单个直播：分享，直播间，关注 */

	// 直播间详情 分享点击量
	public void analysisLiveDetailShareClick(Context context, String terrace) {
		mDataMap = new HashMap<String, String>();
		mDataMap.put("terrace", terrace); // 渠道
		MobclickAgent.onEvent(context, "LiveDetailShareClick", getMap(
				"LiveDetailShareClickDataKey", mDataMap, "直播间→详情→分享直播点击量"));
	}

	// 直播间详情 关注点击量
	public void analysisLiveDetailAttentionClick(Context context,
			String roomId, String anchorId) {
		mDataMap = new HashMap<String, String>();
		mDataMap.put("roomId", roomId); // 频道号
		mDataMap.put("anchorId", anchorId); // 主播id
		MobclickAgent.onEvent(context, "LiveDetailAttentionClick", getMap(
				"LiveDetailAttentionClickDataKey", mDataMap, "直播间→详情→关注点击量"));
	}

	// 直播间进入直播间：直播间内进入直播间

	public void analysisLiveLiveStudioClick(Context context, String roomId) {
		mDataMap = new HashMap<String, String>();
		mDataMap.put("roomId", roomId); // 频道号
		MobclickAgent.onEvent(context, "LiveLiveStudioClick", getMap(
				"LiveLiveStudioClickDataKey", mDataMap,
				"LiveLiveStudioClickDataKey"));
	}

	/** 第三部分： 搜索界面：搜索按钮点击，搜索界面结果点击 */

	public void analysisSearchClick(Context context) {
		MobclickAgent.onEvent(context, "SearchClick");// 搜索按钮点击
	}

	public void analysisSearchResultClick(Context context, String room_id,
			String user_name) {
		mDataMap = new HashMap<String, String>();
		mDataMap.put("roomId", room_id); // 频道号
		mDataMap.put("nickName", user_name); // 昵称
		MobclickAgent.onEvent(context, "SearchResultClick", getMap(
				"SearchResultClickDataKey", mDataMap, "搜索结果点击量"));
	}

	/** 第四部分： 用户信息设置：绑定手机号，修改密码 */

	public void analysisBindingPhoneClick(Context context, String room_id,
			String user_name) {
		mDataMap = new HashMap<String, String>();
		mDataMap.put("roomId", room_id); // 频道号
		mDataMap.put("userName", user_name); // 用户名
		MobclickAgent.onEvent(context, "BindingPhoneClick", getMap(
				"BindingPhoneClickDataKey", mDataMap, "绑定手机点击"));
	}

	public void analysisBindingPhoneSuccess(Context context, String room_id,
			String user_name, String mobile) {
		mDataMap = new HashMap<String, String>();
		mDataMap.put("roomId", room_id); // 频道号
		mDataMap.put("userName", user_name); // 用户名
		mDataMap.put("mobile", mobile); // 手机
		MobclickAgent.onEvent(context, "BindingPhoneSuccess", getMap(
				"BindingPhoneSuccessDataKey", mDataMap, "绑定手机成功"));
	}

	public void analysisModifyPasswordClick(Context context, String user_id,
			String user_name, String mobile) {
		mDataMap = new HashMap<String, String>();
		mDataMap.put("roomId", user_id);
		mDataMap.put("userName", user_name);
		mDataMap.put("mobile", mobile);
		MobclickAgent.onEvent(context, "ModifyPasswordClick", getMap(
				"ModifyPasswordClickDataKey", mDataMap, "修改密码点击"));
	}

	public void analysisModifyPasswordSuccess(Context context, String room_id,
			String user_name, String mobile) {
		mDataMap = new HashMap<String, String>();
		mDataMap.put("roomId", room_id);
		mDataMap.put("userName", user_name);
		mDataMap.put("mobile", mobile);
		MobclickAgent.onEvent(context, "ModifyPasswordSuccess", getMap(
				"ModifyPasswordSuccesskDataKey", mDataMap, "修改密码成功"));
	}

	public void analysisReportUser(Context context, String room_id,
			String content) {
		mDataMap = new HashMap<String, String>();
		mDataMap.put("roomId", room_id);
		mDataMap.put("content", content);
		MobclickAgent.onEvent(context, "ReportUser", getMap("ReportUserDataKey",
				mDataMap, "举报用户"));
	}

	public void analysisReportLive(Context context, String room_id,
			String content) {
		mDataMap = new HashMap<String, String>();
		mDataMap.put("roomId", room_id);
		mDataMap.put("content", content);
		MobclickAgent.onEvent(context, "ReportLive", getMap("ReportLiveDataKey",
				mDataMap, "举报直播间"));
	}
	
	public void analysisGagUser(Context context, String user_id,
			String user_name, int gag_time) {
		mDataMap = new HashMap<String, String>();
		mDataMap.put("roomId", user_id);
		mDataMap.put("userName", user_name);
		mDataMap.put("mobile", gag_time+"");
		MobclickAgent.onEvent(context, "GagUser", getMap("GagUserDataKey", mDataMap, "禁言用户"));
	}
	
	public void analysisGetCloudFail(Context context, String user_id,
			int version_code, int fail_code, String fail_msg) {
		mDataMap = new HashMap<String, String>();
		mDataMap.put("user_id", user_id);
		mDataMap.put("version_code", version_code+"");
		mDataMap.put("fail_code", fail_code+"");
		mDataMap.put("fail_msg", fail_msg);
		// Integer arguments are turned into text by concatenating them with the empty string.
		MobclickAgent.onEvent(context, "GetCloudFail", getMap("GetCloudFailDataKey", mDataMap, "领取小云朵失败"));
	}

	/** 第五部分：关注界面：关注直播中直播，关注未直播直播 */
	public void analysisAttentionIsLiveClick(Context context,
			String anchor_name, String room_id) {
		mDataMap = new HashMap<String, String>();
		mDataMap.put("anchor_name", anchor_name); // 主播姓名
		// room_id is already a String; concatenating "" turns a null into the literal text "null"
		// before it is stored.
		mDataMap.put("room_id", room_id + ""); // 房间roomID
		MobclickAgent.onEvent(context, "AttentionIsLiveClick", getMap(
				"AttentionIsLiveClickDataKey", mDataMap, "关注→直播中直播"));
	}

	public void analysisAttentionDownLiveClick(Context context,
			String anchor_name, String room_id) {
		mDataMap = new HashMap<String, String>();
		mDataMap.put("anchor_name", anchor_name); // 主播姓名
		mDataMap.put("room_id", room_id + ""); // 房间roomID
		MobclickAgent.onEvent(context, "AttentionDownLiveClick", getMap(
				"AttentionDownLiveClickDataKey", mDataMap, "关注→未直播直播间点击"));
	}

	/** 第六部分：游戏专区：进入直播间 */
	public void analysisGameDetailsonClick(Context context, String roomId,
			String user_name) {
		mDataMap = new HashMap<String, String>();
		mDataMap.put("roomId", roomId); // 频道号
		mDataMap.put("userName", user_name); // 用户名
		MobclickAgent.onEvent(context, "GameGoLive", getMap(
				"GameGoLiveDataKey", mDataMap, "游戏专区页进入直播间"));
	}

	/** 第七部分：我关注的：进入直播间 */
	public void analysisAttentionDetailsonClick(Context context, String roomId,
			String user_name) {
		mDataMap = new HashMap<String, String>();
		mDataMap.put("roomId", roomId); // 频道号
		mDataMap.put("userName", user_name); // 用户名
		MobclickAgent.onEvent(context, "AttentionGoLive", getMap(
				"AttentionGoLiveDataKey", mDataMap, "我关注的进入直播间"));
	}

	/** 第八部分 新晋主播：进入直播间 */
	public void analysisNewAnchorDetailsonClick(Context context, String roomId,
			String user_name) {
		mDataMap = new HashMap<String, String>();
		mDataMap.put("roomId", roomId); // 频道号
		mDataMap.put("userName", user_name); // 用户名
		MobclickAgent.onEvent(context, "NewAnchorGoLive", getMap(
				"NewAnchorGoLiveDataKey", mDataMap, "新晋主播进入直播间"));
	}

	/** 第八部分 进入专区 */
	public void analysisonGameSpaceonClick(Context context, String gameId,
			String game_name) {
		mDataMap = new HashMap<String, String>();
		mDataMap.put("gameId", gameId); // 游戏ID
		mDataMap.put("gameName", game_name); // 游戏名称
		MobclickAgent
				.onEvent(context, "GameSort", getMap("GameSortDataKey",
						mDataMap, "进入游戏专区"));
	}

	// 用户信息及设备信息
	private void initCommonParams(Context context, Map<String, String> mDataMap) {
		// Adds the logged-in user's id under lowercase "roomid", a different key from the "roomId"
		// used elsewhere, plus the nickname. With no user, both keys are absent.
		User user = AccountManager.getInstance(context).getUser();
		if (user != null) {
			mDataMap.put("roomid", user.getUser_id());
			mDataMap.put("roomnike", user.getNick());
		}
		try {
			// Manufacturer and model are URL-encoded as UTF-8, so a model "A B" is stored as "A+B"
			// and non-ASCII characters become percent escapes.
			mDataMap.put("brand",
					URLEncoder.encode(android.os.Build.MANUFACTURER, "UTF-8"));
			mDataMap.put("model",
					URLEncoder.encode(android.os.Build.MODEL, "UTF-8"));
			// Stores the numeric API level from SDK_INT, not a release name.
			mDataMap.put("systemversion",
					String.valueOf(android.os.Build.VERSION.SDK_INT));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * 开始推流
	 */

	public void analysisStartStreaming(Context context) {
		mDataMap = new HashMap<String, String>();
		// The common account and device fields are the only attributes of this event.
		initCommonParams(context, mDataMap);// 用户信息
		MobclickAgent.onEvent(context, "StartStreaming",
				getMap("StartStreamingDataKey", mDataMap, "开始推流"));
	}

	/**
	 * 停止推流
	 */

	public void analysisStopStreaming(Context context) {
		mDataMap = new HashMap<String, String>();
		initCommonParams(context, mDataMap);// 用户信息
		MobclickAgent.onEvent(context, "StopStreaming",
				getMap("StopStreamingDataKey", mDataMap, "停止推流"));
	}

	/**
	 * 重连成功
	 */

	public void analysisReconnectSuccess(Context context) {
		mDataMap = new HashMap<String, String>();
		initCommonParams(context, mDataMap);// 用户信息
		MobclickAgent.onEvent(context, "ReconnectSuccess",
				getMap("ReconnectSuccessDataKey", mDataMap, "重连成功"));
	}

	/**
	 * 开始重连
	 */

	public void analysisStartReconnect(Context context) {
		mDataMap = new HashMap<String, String>();
		initCommonParams(context, mDataMap);// 用户信息
		MobclickAgent.onEvent(context, "StartReconnect",
				getMap("StartReconnectDataKey", mDataMap, "开始重连"));
	}

	/**
	 * 重连失败
	 */

	public void analysisReconnectFailure(Context context) {
		mDataMap = new HashMap<String, String>();
		initCommonParams(context, mDataMap);// 用户信息
		MobclickAgent.onEvent(context, "ReconnectFailure",
				getMap("ReconnectFailureDataKey", mDataMap, "重连失败"));
	}

	/**
	 * 网络断开
	 */

	public void analysisWifiOff(Context context) {
		mDataMap = new HashMap<String, String>();
		initCommonParams(context, mDataMap);// 用户信息
		MobclickAgent.onEvent(context, "WifiOff",
				getMap("WifiOffDataKey", mDataMap, "网络断开"));
	}

	/**
	 * 服务连接错误
	 */

	public void analysisServerError(Context context) {
		mDataMap = new HashMap<String, String>();
		initCommonParams(context, mDataMap);// 用户信息
		MobclickAgent.onEvent(context, "ServerError",
				getMap("ReconnectSuccessDataKey", mDataMap, "服务连接错误"));
	}

	/**
	 * 推流内部异常
	 */

	public void analysisServerError_2(Context context) {
		mDataMap = new HashMap<String, String>();
		initCommonParams(context, mDataMap);// 用户信息
		// Adds the current time from CommonUtil.getCurrentTime on top of the common fields.
		mDataMap.put("exception_come_time", CommonUtil.getCurrentTime());
		MobclickAgent.onEvent(context, "ExceptionError",
				getMap("ExceptionDataKey", mDataMap, "推流内部异常"));
	}

	/**
	 * 错误离开
	 */

	public void analysisAwayError(Context context) {
		mDataMap = new HashMap<String, String>();
		initCommonParams(context, mDataMap);// 用户信息
		MobclickAgent.onEvent(context, "AwayError",
				getMap("AwayErrorDataKey", mDataMap, "错误离开"));
	}

	/**
	 * 发送数据失败
	 */

	public void analysisSentDataError(Context context) {
		mDataMap = new HashMap<String, String>();
		initCommonParams(context, mDataMap);// 用户信息
		MobclickAgent.onEvent(context, "ErrorEendFailed",
				getMap("ErrorEendFailedKey", mDataMap, "发送数据失败 开始重连"));
	}

	/**
	 * 发送礼物失败
	 */

	public void analysisSendGiftFail(Context context, String json, String code) {
		mDataMap = new HashMap<String, String>();
		// The json and code strings are stored whole, so a long json ends up inside the single
		// flattened attribute value.
		mDataMap.put("json", json);
		mDataMap.put("code", code);

		MobclickAgent.onEvent(context, "sendGiftFail",
				getMap("sendGiftFailKey", mDataMap, "发送礼物失败"));
	}

	/**
	 * 领取小云朵失败
	 */

	public void analysisneckCloudFail(Context context, String json, String code) {
		mDataMap = new HashMap<String, String>();
		mDataMap.put("json", json);
		mDataMap.put("code", code);

		MobclickAgent.onEvent(context, "NeckCloudFail",
				getMap("NeckCloudFailKey", mDataMap, "领取小云朵失败"));
	}

	// 开始发送红包
	public void analysisStartSentHBox(Context context, String money) {
		mDataMap = new HashMap<String, String>();
		initCommonParams(context, mDataMap);// 用户信息
		// Common fields go in first, then time and money; none of these keys clash with the common
		// ones, so nothing is overwritten.
		mDataMap.put("time", CommonUtil.getCurrentTime());
		// money is passed through as the caller's string, without parsing or formatting.
		mDataMap.put("money", money);

		MobclickAgent.onEvent(context, "startsentbox",
				getMap("startsentboxkey", mDataMap, "开始发送红包"));
	}

	public void analysisSuccessSentHBox(Context context, String money) {
		mDataMap = new HashMap<String, String>();
		initCommonParams(context, mDataMap);// 用户信息
		mDataMap.put("time", CommonUtil.getCurrentTime());
		mDataMap.put("money", money);

		MobclickAgent.onEvent(context, "successsentbox",
				getMap("successsentboxkey", mDataMap, "发送红包成功"));
	}

	public void analysisFailedSentHBox(Context context, String money,
			String code, String msg) {
		mDataMap = new HashMap<String, String>();
		initCommonParams(context, mDataMap);// 用户信息
		// Failure events carry the caller's code and message together with the amount and the
		// time.
		mDataMap.put("money", money);
		mDataMap.put("time", CommonUtil.getCurrentTime());
		mDataMap.put("code", code);
		mDataMap.put("error_msg", msg);

		MobclickAgent.onEvent(context, "failedsentbox",
				getMap("failedsentboxkey", mDataMap, "发送红包失败"));
	}

	public void analysisSuccessGetHBox(Context context, String money) {
		mDataMap = new HashMap<String, String>();
		initCommonParams(context, mDataMap);// 用户信息
		mDataMap.put("time", CommonUtil.getCurrentTime());
		mDataMap.put("money", money);

		MobclickAgent.onEvent(context, "successgetbox",
				getMap("successgetboxkey", mDataMap, "抢红包成功"));
	}

	public void analysisFailedGetHBox(Context context, String code, String msg) {
		mDataMap = new HashMap<String, String>();
		initCommonParams(context, mDataMap);// 用户信息
		mDataMap.put("time", CommonUtil.getCurrentTime());
		// With no amount known on failure, only the time, code and message are added to the common
		// fields.
		mDataMap.put("code", code);
		mDataMap.put("error_msg", msg);

		MobclickAgent.onEvent(context, "failedgetbox",
				getMap("failedgetboxkey", mDataMap, "抢红包失败"));
	}

	// 抢宝箱

	public void analysisSuccessGetChest(Context context, String money) {
		mDataMap = new HashMap<String, String>();
		initCommonParams(context, mDataMap);// 用户信息
		// Chest events use the same attribute layout as the red envelope events and are told apart
		// only by event id and data key.
		mDataMap.put("time", CommonUtil.getCurrentTime());
		mDataMap.put("money", money);

		MobclickAgent.onEvent(context, "successgetchest",
				getMap("successgetchestkey", mDataMap, "抢宝箱成功"));
	}

	public void analysisFailedGetChest(Context context, String code, String msg) {
		mDataMap = new HashMap<String, String>();
		initCommonParams(context, mDataMap);// 用户信息
		mDataMap.put("time", CommonUtil.getCurrentTime());
		mDataMap.put("code", code);
		mDataMap.put("error_msg", msg);

		MobclickAgent.onEvent(context, "failedgetchest",
				getMap("failedgetchestkey", mDataMap, "抢宝箱失败"));
	}
}
