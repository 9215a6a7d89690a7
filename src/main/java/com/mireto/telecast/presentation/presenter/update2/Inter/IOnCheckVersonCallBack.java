package com.mireto.telecast.presentation.presenter.update2.Inter;

/**
 * 版本升级 --- 回调接口
 */
public interface IOnCheckVersonCallBack {

	/**
	 * 检测开始
	 */
	void onCheckStart();

	/**
	 * 是否检测到了新版本
	 * 
	 * @param isFind
	 *            是否存在新版本
	 * @param isForce
	 *            true强制更新,false不强制更新
	 */
	void onCheckFinish(boolean isFind, boolean isForce);

	/**
	 * 检测失败
	 * 
	 * @param msg
	 *            错误信息
	 * @param isNetEnable
	 *            是否是网络错误
	 */
	void onCheckError(String msg, boolean isNetEnable);
}
