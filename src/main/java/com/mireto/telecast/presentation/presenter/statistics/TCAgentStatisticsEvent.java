/*
 * Reports user actions to the TCAgent analytics SDK through one lazily created shared instance.
 * Each reward method rebuilds the kv map with time, user id, a success flag and an error code,
 * then sends it as an event with a fixed name and label. The play-icon method sends a bare event
 * with no attributes.
 */
package com.mireto.telecast.presentation.presenter.statistics;

import android.content.Context;

import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

public class TCAgentStatisticsEvent {
	/**
	 * Replaced by every reward method before sending, so it only ever holds the attributes of the
	 * last event reported.
	 */
	private Map<String, String> kv;
	private static TCAgentStatisticsEvent tcAgentStatisticsEvent;
	
	/**
	 * Creates the shared instance on the first call and returns that same object afterwards.
	 */
	public static TCAgentStatisticsEvent getInstance() {
		if(null == tcAgentStatisticsEvent) {
			tcAgentStatisticsEvent = new TCAgentStatisticsEvent();
		}
		return tcAgentStatisticsEvent;
	}
	
	/*领取宝箱统计*/
	public void analysisReceiveChest(Context context,String time,String user_id,boolean isSucceed,String errerCode) {
		kv = new HashMap<String, String>();
		kv.put("时间", time);
		kv.put("user_id", user_id);
		// Success is encoded inverted: true is sent as "0" and false as "1". The same encoding is
		// used by every reward event below.
		kv.put("isSucceed", isSucceed ? "0" : "1");
		kv.put("errerCode", errerCode);
		TCAgent.onEvent(context, "宝箱领取统计", "ReceiveChest", kv);
	}
	
	/*播放器浮图统计*/
	public void analysisPlayIcon(Context context) {
		// Only an event name is sent, with no label and no attribute map.
		TCAgent.onEvent(context, "播放器浮图点击");
	}
	
	/*派对礼物统计*/
	public void analysisLineUp(Context context,String time,String user_id,boolean isSucceed,String errerCode) {
		kv = new HashMap<String, String>();
		kv.put("时间", time);
		kv.put("user_id", user_id);
		kv.put("isSucceed", isSucceed ? "0" : "1");
		kv.put("errerCode", errerCode);
		TCAgent.onEvent(context, "领取派对礼物", "ReceiveLineUp", kv);
	}
	
	/*发放红包统计*/
	public void analysisGrentRed(Context context,String time,String user_id,String money,boolean isSucceed,String errerCode) {
		kv = new HashMap<String, String>();
		kv.put("时间", time);
		kv.put("user_id", user_id);
		kv.put("isSucceed", isSucceed ? "0" : "1");
		kv.put("errerCode", errerCode);
		// Unlike the other reward events, this one also carries the money amount.
		kv.put("money", money);
		TCAgent.onEvent(context, "发放红包", "GrentRed", kv);
	}
	
	/*领取红包统计*/
	public void analysisReceiveRed(Context context,String time,String user_id,boolean isSucceed,String errerCode) {
		kv = new HashMap<String, String>();
		kv.put("时间", time);
		kv.put("user_id", user_id);
		kv.put("isSucceed", isSucceed ? "0" : "1");
		kv.put("errerCode", errerCode);
		TCAgent.onEvent(context, "领取红包", "ReceiveRed", kv);
	}
	
}
