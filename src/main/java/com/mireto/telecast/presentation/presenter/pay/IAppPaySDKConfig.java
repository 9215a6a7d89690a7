package com.mireto.telecast.presentation.presenter.pay;

/**
 * Static final literals are inlined into callers at compile time, so every user must be rebuilt
 * after a change here.
 */
public class IAppPaySDKConfig {

	// 注 意 ： 接 入 代 码 前 请 先 创 建 应 用 ， 否 则 无 法 使 用 私 钥 创 建 订 单
	public static final String APP_NAME = "飞云TV";// 游戏名称，必须正确
	public static final String APP_ID = "YOUR_APP_ID";// 游戏登录id，必须正确
	public static final int WARES_ID_1 = 1;
	/**
	 * 平台方提供的公钥
	 */
	public static final String PLATP_KEY = "YOUR_PLATFORM_PUBLIC_KEY";
	/**
	 * 应用私钥
	 */
	public static final String APPV_KEY = "YOUR_APP_PRIVATE_KEY";

}
