package com.mireto.library.telecast.libs.function.analytics.domain;

/**
 * 策略
 */
public enum AnalyticsPolicy {
	/**
	 * 实时
	 */
	REALTIME,
	/**
	 * 开始结束本次分析访问接口
	 */
	BATCH_LAUNCH_STOP;
}
