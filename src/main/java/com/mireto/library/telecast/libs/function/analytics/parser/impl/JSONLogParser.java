/*
 * Serializes any object to a JSON string, creating a new Gson instance on every parse call.
 */
package com.mireto.library.telecast.libs.function.analytics.parser.impl;

import com.google.gson.Gson;
import com.mireto.library.telecast.libs.function.analytics.parser.LogParser;

/**
 * <PRE>
 * json格式化输出
 * </PRE>
 */
public class JSONLogParser implements LogParser {

	public String parse(Object obj) {
		Gson gson=new Gson();
		String result=gson.toJson(obj);
		return result;
	}
}
