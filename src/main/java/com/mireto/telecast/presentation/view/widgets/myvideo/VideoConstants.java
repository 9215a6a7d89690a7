/*
 * Integer codes for screen modes and video source types; the two groups share the values 0 and 1.
 */
package com.mireto.telecast.presentation.view.widgets.myvideo;

public class VideoConstants {
	/**设定本地视频为全屏模式*/
	public static final int FULLSCREEN = 0;
	/**设定本地视频为默认屏模式*/
	public static final int DEFAULTSCREEN = 1;
	public static final int TYPE_LOCAL = 0;
	public static final int TYPE_NET = 1;
	public static final int TYPE_LETV = 2;
}
