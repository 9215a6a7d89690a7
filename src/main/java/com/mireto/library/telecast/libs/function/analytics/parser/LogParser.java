/*
 * Contract for turning a log object into a string in some other format.
 */
package com.mireto.library.telecast.libs.function.analytics.parser;

public interface LogParser {

	/**
	 * 将对象转化为其它格式的字符串
	 * 
	 * @param obj
	 * @return
	 */
	public String parse(Object obj);
}
