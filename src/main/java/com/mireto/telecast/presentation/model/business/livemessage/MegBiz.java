/*
 * Carries live chat over a WebSocket. Outgoing SentMessDto objects are serialized to JSON, and
 * incoming text frames are parsed into MessDto and handed to mCallback. isCloseNormal separates a
 * close the code asked for (destroySocket) from a dropped connection; a dropped connection asks
 * mLinkSocketListener to reconnect. changeInit swaps in a new connection and a new handler, so
 * that close events from the old connection can be recognised and ignored.
 */
package com.mireto.telecast.presentation.model.business.livemessage;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.mireto.telecast.presentation.model.business.livemessage.inter.IMessageBiz;
import com.mireto.telecast.presentation.model.business.livemessage.inter.OnReLinkSocketListener;
import com.mireto.telecast.presentation.model.dto.MessDto;
import com.mireto.telecast.presentation.model.dto.SentMessDto;
import com.mireto.telecast.presentation.presenter.BaseCallbackPresenter;
import com.mireto.telecast.presentation.presenter.account.AccountManager;

import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketHandler;

public class MegBiz implements IMessageBiz {
	/**
	 * Set true by destroySocket and false by initWebSocket; onClose only requests a relink while
	 * it is false.
	 */
	private boolean isCloseNormal = false;
	private WebSocketConnection mConnection = new WebSocketConnection();
	OnReLinkSocketListener mLinkSocketListener;
	private BaseCallbackPresenter mCallback;
	private MyWebSocketHandler myWebSocketHandler = new MyWebSocketHandler();
	private String mSocketUrl;
	private Context mContext;
	public MegBiz(Context context){
		mContext=context;
	}

	@Override
	public void sentMeg(SentMessDto msg) {
		// Nothing is sent unless a user is logged in.
		if (AccountManager.getInstance(mContext).getUser() == null) {
			return;
		}
		if (msg == null) {
			return;
		}
		String message = JSON.toJSONString(msg);
		// When there is no live connection the message is dropped and a relink is requested
		// instead; it is not queued.
		if (mConnection == null || !mConnection.isConnected() || null == message) {
			if (mLinkSocketListener != null) {
				mLinkSocketListener.onReLink();
			}
			return;
		}
		mConnection.sendTextMessage(message);
	}

	@Override
	public void initWebSocket(String socketUrl) {
		isCloseNormal = false;
		mSocketUrl = socketUrl;
		// A null or empty URL skips connecting, but the URL is still stored and the close flag is
		// still reset.
		if (!TextUtils.isEmpty(socketUrl)) {
			try {
				mConnection.connect(socketUrl, myWebSocketHandler);
				Log.i("test", "----------\u5f39\u5e55---------------\u5f00\u59cb\u91cd\u8fde");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void changeInit(String ws_url) {
		destroySocket();
		// A fresh connection and a fresh handler are needed so that the old handler no longer
		// equals myWebSocketHandler when its close arrives.
		mConnection = new WebSocketConnection();
		myWebSocketHandler = new MyWebSocketHandler();
		initWebSocket(ws_url);
	}

	@Override
	public void destroySocket() {
		isCloseNormal = true;
		// Disconnect is only called on a connected socket, but the flag is set either way, so a
		// later close is still treated as requested.
		if (null != mConnection && mConnection.isConnected()) {
			mConnection.disconnect();
		}
	}

	@Override
	public void setOnReLinkSocketListener(OnReLinkSocketListener linkSocketListener) {
		mLinkSocketListener = linkSocketListener;
	}

	@Override
	public void setOnBizCalLBack(BaseCallbackPresenter calLBack) {
		this.mCallback = calLBack;

	}

	class MyWebSocketHandler extends WebSocketHandler {

		@Override
		public void onOpen() {
			Log.i("test", "-------------\u5f39\u5e55-------------\u94fe\u63a5\u6210\u529f");
		}

		@Override
		public void onTextMessage(String payload) {
			if (!TextUtils.isEmpty(payload)) {
				try {
					// Payloads that fail to parse are printed and dropped; parsed messages are
					// also dropped while no callback is set.
					MessDto message = JSON.parseObject(payload, MessDto.class);
					if (mCallback == null) {
						return;
					}
					mCallback.callbackResult(message);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onClose(int code, String reason) {
			// Closes of a connection that changeInit has replaced are ignored.
			if (this != myWebSocketHandler) {
				return;
			}
			if (!isCloseNormal) {
				if (null != mLinkSocketListener) {
					mLinkSocketListener.onReLink();
				}
			}
			Log.i("test", "------------\u5f39\u5e55--------------\u94fe\u63a5\u5931\u8d25");
			// onErrer runs on every close of the current connection, requested or not.
			if (mCallback != null)
				mCallback.onErrer(code, reason);

		}
	}
}
