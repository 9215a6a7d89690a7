/*
 * Reads a launch intent's data string by fixed character positions and opens either the home
 * screen or a media player for a room.
 */
package com.mireto.telecast.presentation.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mireto.telecast.library.util.ActivityUtil;

public class JumpClass {

	protected void onCreate(Bundle savedInstanceState) {

	}

	public static void getData(Context mContext, Intent intent) {
		if (intent != null) {

			String dataString = intent.getDataString();
			// The character at index 26 selects the target, and everything from index 35 on is the
			// room string. For a 40-character string, "1" at index 26 opens the player with the
			// last 5 characters. Strings shorter than 35, or any other character, do nothing.
			if (dataString != null && dataString.length() >= 35) {
				String roomString;
				String typeString = dataString.substring(26, 27);
				roomString = dataString.substring(35);
				if (typeString.equals("0")) {
					// 跳转到首页
					ActivityUtil.startHomeActivity(mContext);
				} else if (typeString.equals("1")) {
					ActivityUtil.startMediaPlayerActivity(mContext, roomString, null, "");

				}
			}
		}
	}
}
