/*
 * Static helpers: ALL_TIME records when the last red-packet ready request went out, and
 * MoneyOperateManager reads it for timing logs; getHboxCode builds the key used to fetch a
 * captcha.
 */
package com.mireto.telecast.presentation.presenter.play.chest;

import com.mireto.library.telecast.libs.core.security.SecurityUtils;
import com.mireto.library.telecast.libs.core.thread.impl.HttpActionProxy;

public class MoneyUtils {
	public static long DELAY_TIME = 10 * 1000;
	public static long ALL_TIME =0;
	/**记录红包就绪请求发出的时间*/
	public static void checkMoneyTime(HttpActionProxy action) {
		if (action!=null&&action.getUrl()!=null&&action.getUrl().contains("api/hongbao/ready")) {
			ALL_TIME =System.currentTimeMillis();
		}
	}
	public static String getHboxCode(String hbox_id,String userId){
		 // Passes "redpacket" plus the id and the user id, as UTF-8, to SecurityUtils.getMd5.
		 return SecurityUtils.getMd5("redpacket" + hbox_id +userId, "UTF-8");
	}
}
