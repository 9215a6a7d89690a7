/*
 * Names the kinds of dialog the app can show; each constant is a plain tag with no data or
 * behaviour attached.
 */
package com.mireto.telecast.presentation.view.widgets.dialog;

public enum DialogStyle {
	  // 退出
	  EXIT,
	  //分享
	  SHARE,
	  //播放WIFI
	  WIFISTATE,
	  UPLOAD,
	  SHEST_GET,
	  COMMON,UP,
	  BAN,
	  SETHOUSEMANAGER,
	  HOUSE_M_LIST,
	  UPDATAINFO_BEFORE,
	  UPDATAINFO_LIST,
	  LOADING,
	  COMMON_INTOR,
	  RESTART,
	  BANLIST,
	  CALLFANS,
	  WINDOWPERMISSIION,
	  WEEN_NG,
	  COMMON_IMAGE,
	  OPEN_RED_PACKET
}
