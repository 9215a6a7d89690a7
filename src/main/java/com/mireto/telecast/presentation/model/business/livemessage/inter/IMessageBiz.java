package com.mireto.telecast.presentation.model.business.livemessage.inter;

import com.mireto.telecast.presentation.model.dto.SentMessDto;
import com.mireto.telecast.presentation.presenter.BaseCallbackPresenter;

/**
 * Chat connection for a live room: sending messages, joining or switching rooms by number, and
 * closing the socket. The callback and the reconnect listener are set through separate methods.
 */
public interface IMessageBiz {
	/**
	 * 发送消息
	 * 
	 * @param message
	 */
	public void sentMeg(SentMessDto message);

	/**
	 * 初始化websocket
	 * @param roomNo 
	 */
	public void initWebSocket(String roomNo);

	/**
	 * 设置回调监听
	 * 
	 * @param callBack
	 */
	public void setOnBizCalLBack(BaseCallbackPresenter callBack);

	/**
	 * 断开socket
	 */
	public void destroySocket();

	/**
	 * 切换聊天室初始化
	 * @param roomNo 
	 */
	public void changeInit(String roomNo);

	/**
	 * 设置重连监听
	 * @param listener
	 */
	public void setOnReLinkSocketListener(OnReLinkSocketListener listener);
}
