/*
 * Parses a socket message string as a JSON object and reads type, target_uid, user_id, user_nick,
 * user_avatar, prop_id and content into local variables. Malformed text or any missing key throws
 * JSONException, which is caught and printed. The method returns socketData either way.
 */
package com.mireto.telecast.presentation.view.mediaplayer.utils;

import com.mireto.telecast.presentation.view.mediaplayer.dto.SocketDto;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将socket返回的数据转换为数据实体类
 * 
 *
 */
public class JsonObjectDto {
	public static SocketDto anylize(String lastContent){
		SocketDto socketData=null;
		try {
			JSONObject jsonObject = new JSONObject(lastContent);
			//为了取出type
			int type=(int) jsonObject.getLong("type");
			//取出别人的id
			 String target_uid = jsonObject.getString("target_uid");
			//取出id
			 String user_id = jsonObject.getString("user_id");
			//取出姓名
			 String user_nick = jsonObject.getString("user_nick");
			 //取出头像
			 String user_avatar = jsonObject.getString("user_avatar");
			 //取出礼物id
			 String prop_id = jsonObject.getString("prop_id");
			 String content = jsonObject.getString("content");

		
		} catch (JSONException e) {
		
			e.printStackTrace();
		}
		return socketData;
		
	}
}
