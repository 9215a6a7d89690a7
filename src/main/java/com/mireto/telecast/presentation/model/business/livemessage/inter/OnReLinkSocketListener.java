package com.mireto.telecast.presentation.model.business.livemessage.inter;

/**
 * socket 重连的监听接口
 *
 */
public interface OnReLinkSocketListener {
	/**
	 * 开始重连
	 */
	public void onReLink();
}
