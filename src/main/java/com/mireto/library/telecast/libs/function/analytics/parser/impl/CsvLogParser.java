package com.mireto.library.telecast.libs.function.analytics.parser.impl;

import java.util.HashMap;

/**
 * <PRE>
 * 输出为csv格式的解析器
 * </PRE>
 */
public class CsvLogParser extends SplitLogParser {

	@Override
	public String parse(Object obj) {
		HashMap<Integer, Entry> entries = this.collectEntry(obj);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < entries.size(); i++) {
			Entry entry = entries.get(i);
			sb.append(entry.getValue()).append("\u0001");
		}
		sb.deleteCharAt(sb.length() - 1);
		sb.append("\n");
		return sb.toString();
	}
}
