/*
 * Serialises any object to a JSON string with fastjson's default settings.
 */
package com.mireto.telecast.library.util;

import com.alibaba.fastjson.JSON;

/**
 * Objects to JSON with fastjson, for what the web page bridge hands back.
 */
public class JsonUtil {

	public static String object2Json(Object obj) {
		return JSON.toJSONString(obj);
	}
}
