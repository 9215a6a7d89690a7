/*
 * Adds the event number as column 11 and the logging time as column 12 to the device columns, and
 * SplitLogParser reads both by reflection.
 */
package com.mireto.library.telecast.libs.function.analytics.domain;

import com.mireto.library.telecast.libs.function.analytics.annotation.LogEvent;

/**
 * One analytics event: the device part, the event's number (its AnalyticsType) and the time it
 * was logged at.
 */
public class LogBean extends BaseLogBean {

	private static final long serialVersionUID = 1L;

	@LogEvent(11)
	private String number;
	@LogEvent(12)
	private long time;

	public String getNumber() {
		return number;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
