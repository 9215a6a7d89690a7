package com.mireto.telecast.presentation.view.adapters.wrap;

/**
 * 包装类的常量
 */
public class WrapConstants {

	/**
	 * 游戏消息
	 */
	public static final int WRAP_GAME_TAG=1;
	
	/**
	 * 游戏输入
	 */
	public static final int WRAP_GAME_INPUT_TAG=2;
	
	/**
	 * 普通系统消息
	 */
	public static final int WRAP_MAIN_COMMON_MSG=1;
	
	 /**
	  * 礼物消息
	  */
	public static final int WRAP_MAIN_GIFT_MSG=2;
}
