/*
 * Constants whose ROOT-prefixed names LogService collects by reflection.
 */
package com.mireto.library.telecast.libs.function.analytics;

public interface AnalyticsType {
	public static final String ROOT_TYPE_JIAOYONG = "jiaoyongsb1";
}
