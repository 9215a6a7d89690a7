/*
 * Keeps one autobahn websocket to a room's chat. It sends MessDto objects as JSON and parses
 * incoming text into MessDto, delivered on the UI thread through the context, which must be an
 * Activity. isCloseNormal separates deliberate closes made by destroySocket from dropped
 * connections. After a drop, onClose first retries the stored URL at once. If the connection
 * closes unexpectedly again, it schedules a randomized, growing delay before
 * DmPresenter2.onLoginChange and reports ConnectionFail to the SocketStatusListener. Every step
 * appends to the static mSocketLog trace, which all instances share.
 */
package com.mireto.telecast.presentation.model.business.play;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mireto.telecast.library.util.Loger;
import com.mireto.telecast.presentation.model.dto.MessDto;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.play.DmPresenter2;

import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketException;
import de.tavendo.autobahn.WebSocketHandler;

import java.util.Random;

public class ReceiveMessageBiz2 {
	public static StringBuilder mSocketLog = new StringBuilder();//尝试log
	private WebSocketConnection mConnection = new WebSocketConnection();//websocket
	private IBasePagerCallbackPresenter mCallBack;//接收消息回调
	/**
	 * destroySocket sets this to true, and initWebSocket and reConnectionCurrentSocketUrl set it
	 * back to false. onClose and the delayed reload both read it.
	 */
	private boolean isCloseNormal = false;//是否人为关闭
	/**
	 * Counts unexpected closes in a row. A count of 1 retries the same URL immediately, and a
	 * count of 2 resets it to 0 and falls back to the delayed reload.
	 */
	private int reConnectionRepeat = 0;
	String quote = "\"";
	String socket_url;
	Random random = new Random(System.nanoTime());
	/**
	 * Each reLoadWebSocket call raises this, which lengthens the delay. It goes back to 0 only on
	 * a deliberate close.
	 */
	private int mReConnectionNum = 0;
	SocketStatusListener listener;
	DmPresenter2 mDmPresenter2;
	private Context mContext;
	public ReceiveMessageBiz2(DmPresenter2 mDmPresenter2,Context context,
							  SocketStatusListener listener) {
		this.listener = listener;
		this.mDmPresenter2 = mDmPresenter2;
		mContext = context;
	}

	/** *
	 * 将对象转制json
	 * @param m
	 * @return
	 */
	private String toJson(MessDto m) {
		// JSONObject(true) keeps insertion order, so the fields are written in the order they are
		// put. String.valueOf turns a null field into the text "null".
		JSONObject json = new JSONObject(true);
		json.put("type", String.valueOf(m.getType()));
		json.put("user_id", String.valueOf(m.getUser_id()));
		json.put("user_nick", String.valueOf(m.getUser_nick()));
		json.put("user_avatar", String.valueOf(m.getUser_avatar()));
		json.put("user_verify", String.valueOf(m.getUser_verify()));
		json.put("content", String.valueOf(m.getContent()));
		json.put("is_mobile", "1");
		return json.toJSONString();
	}

	/**
	 * *
	 * 发送消息
	 * @param roomId
	 *            房间号
	 * @param msg
	 *            消息
	 */
	public void sentMessage(String roomId, MessDto msg) {
		// Sends only while a user is logged in. Send exceptions are printed and swallowed, and
		// roomId is not put into the payload.
		if (AccountManager.getInstance(mContext).getUser() != null && msg != null) {// 用户不为空,并且消息不为空
			if (msg != null && mConnection != null) {
				String message = toJson(msg);
				if(message != null && mConnection != null) {
					try {
						mConnection.sendTextMessage(message);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/** *
	 * 改变连接url
	 */
	public void changeInit(String ws_url) {
		mSocketLog.append("--changeInit--\n");
		// The old connection is disconnected and cleared first, which marks its close as
		// deliberate, before a new connection is built for the new URL.
		destroySocket();
		initWebSocket(ws_url);
	}

	/** *
	 * 初化websocket
	 */
	public void initWebSocket(String socket_url) {
		Loger.d("--initWebSocket");
		mSocketLog.append("--initWebSocket--\n");
		// Each call builds a fresh connection object. With a null or empty URL nothing connects
		// and the listener never hears Connectioning.
		mConnection = new WebSocketConnection();
		this.socket_url = socket_url;
		isCloseNormal = false;
		try {
			if(socket_url != null && !"".equals(socket_url)) {
				mConnection.connect(socket_url, mWebSocketHandler);
				if (listener != null) {
					listener.Connectioning();
				}
			}
		} catch (WebSocketException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 用旧地址重新连接
	 */
	public void reConnectionCurrentSocketUrl() {
		Loger.d("--reConnectionCurrentSocketUrl");
		mSocketLog.append("--reConnectionCurrentSocketUrl--\n");
		// Unlike initWebSocket, this does not notify the listener with Connectioning.
		destroySocket();
		isCloseNormal = false;
		mConnection = new WebSocketConnection();
		try {
			if(socket_url != null && !"".equals(socket_url)) {
				mConnection.connect(socket_url, mWebSocketHandler);
			}
		} catch (WebSocketException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 断线重连
	 */
	public void reLoadWebSocket() {
		mSocketLog.append("--reLoadWebSocket--\n");
		mReConnectionNum++;
		// The delay in ms is (random 0–9 + 5 + attempt count) × 1000. For example, the third
		// reload with a random 4 waits (4+5+3)×1000 = 12000 ms.
		int time = random.nextInt(10);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if(mDmPresenter2 != null) {
					// This is checked again when the runnable fires, so a destroySocket during the
					// wait stops the reload.
					if (!isCloseNormal) {
						mDmPresenter2.onLoginChange();
					}
				}
			}
		}, ((time + 5 + mReConnectionNum) * 1000));
		Loger.d("mReConnectionNum--" + (time + 5 + mReConnectionNum));
	}

	WebSocketHandler mWebSocketHandler = new WebSocketHandler() {
		@Override
		public void onOpen() {
			Loger.d("--onOpen");
			if (listener != null) {
				mSocketLog.append("--onOpen--\n");
				listener.Connectioned();
			}
		}

		@Override
		public void onTextMessage(String payload) {
			mSocketLog.append("--onTextMessage--" + mWebSocketHandler + "\n");
			try {
				// Parse failures are swallowed. A parsed message reaches the callback on the
				// Activity's UI thread.
				final MessDto message = JSON.parseObject(payload, MessDto.class);
				((Activity)mContext).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (mCallBack != null) {
							mCallBack.callbackResult(message);
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onClose(int code, String reason) {
			mSocketLog.append("--onClose--" + code + "--reason--" + reason + "\n");
			Loger.d("--onClose--reConnectionRepeat----" + reConnectionRepeat);
			// Trace: the first unexpected close reconnects to the same URL. If that one also
			// closes, the counter returns to 0, the delayed reload is scheduled and ConnectionFail
			// is sent. _error below runs for every close, deliberate or not.
			if (!isCloseNormal) {
				reConnectionRepeat++;
				if (reConnectionRepeat == 1) {
					reConnectionCurrentSocketUrl();
				}else {
					reConnectionRepeat = 0;
					reLoadWebSocket();
					if (listener != null) {
						listener.ConnectionFail();
					}
				}

			}else {
				mReConnectionNum = 0;
			}
			_error(code,reason);
		}
	};


	public void setCallBack(IBasePagerCallbackPresenter callBack) {
		mCallBack = callBack;
	}


	/**
	 * 回调失败
	 * 
	 * @param code
	 * @param msg
	 */
	private void _error(int code, String msg) {
		mSocketLog.append("--_error--code--" + code + "--msg--" + msg + "\n");
		if (mCallBack != null) {
			mCallBack.callBackError(code, msg);
		}
	}
	
	public void destroySocket() {
		mSocketLog.append("--destroySocket--\n");
		isCloseNormal = true;
		if(mConnection != null) {
			mConnection.disconnect();
		}
		// After this, sentMessage does nothing until a new connection is initialised.
		mConnection = null;
	}
	
}
