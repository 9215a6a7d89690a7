/*
 * Plays the same chat-socket role using the Java-WebSocket client. A connection is opened only
 * while isActivityFinish is true and the series id given at construction equals
 * PlayDetailActivity.SeriesId, so an instance built for another screen does not connect. Every
 * unexpected close reports ConnectionFail and schedules a randomized, growing delay before
 * DmPresenter2.onLoginChange, with no immediate retry. isCloseNormal becomes false only when a
 * client opens, and destroySocket sets it to true.
 */
package com.mireto.telecast.presentation.model.business.play;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mireto.telecast.library.util.Loger;
import com.mireto.telecast.presentation.model.dto.MessDto;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.play.DmPresenter2;
import com.mireto.telecast.presentation.view.play.PlayDetailActivity;

import java.net.URI;
import java.util.Random;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

public class ReceiveMessageBiz3 {
	private WebSocketClient mWebSocketClient;//websocket
	private IBasePagerCallbackPresenter mCallBack;//接收消息回调
	private boolean isCloseNormal = false;//是否人为关闭
	private boolean isActivityFinish;//是否关闭activity
	String quote = "\"";
	Random random = new Random(System.nanoTime());
	private int mReConnectionNum = 0;
	private SocketStatusListener listener;
	private DmPresenter2 mDmPresenter2;
	private Context mContext;
	/**
	 * Holds -1 until the constructor sets it. initWebSocket compares it against
	 * PlayDetailActivity.SeriesId.
	 */
	private int mActivitySeriesId = -1;
	private Handler mHandler;
	public ReceiveMessageBiz3(DmPresenter2 mDmPresenter2,Context context, SocketStatusListener listener,int SeriesId) {
		this.listener = listener;
		this.mDmPresenter2 = mDmPresenter2;
			// Starts as true, so initWebSocket may connect until setActivityFinish(false) is
			// called.
			isActivityFinish = true;
			mActivitySeriesId = SeriesId;
		// Created in the constructor, so delayed reloads run on the looper of the thread that
		// built this object.
		mHandler = new Handler();
		mContext = context;
	}

	/** *
	 * 将对象转制json
	 * @param m
	 * @return
	 */
	private String toJson(MessDto m) {
		// Straight double quotes in the content become “ before serialization. This changes the
		// MessDto that was passed in.
		String content = m.getContent();
		if(content != null) {
			content = content.replaceAll("\"", "“");
			m.setContent(content);
		}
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
		// Sends only while a user is logged in. Send exceptions are swallowed, and roomId is not
		// put into the payload.
		if (AccountManager.getInstance(mContext).getUser() != null && msg != null) {// 用户不为空,并且消息不为空
			if (msg != null && mWebSocketClient != null) {
				String message = toJson(msg);
				if(message != null && mWebSocketClient != null) {
					try {
						mWebSocketClient.send(message);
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
	public void changeInit(String ws_url,String room_id) {
		destroySocket();
		initWebSocket(ws_url,room_id);
	}

	/** *
	 * 初化websocket
	 */
	public void initWebSocket(String socket_url,final String room_id) {
		// With a null or empty URL nothing happens and the field keeps its previous value.
		if(socket_url != null && !"".equals(socket_url)) {
			try {
				mWebSocketClient  = new WebSocketClient(new URI(socket_url)) {
					@Override
					public void onOpen(ServerHandshake serverHandshake) {
						// Because this flag is cleared only here, a close that comes before the
						// new client opens after destroySocket is treated as deliberate.
						isCloseNormal = false;
						if (listener != null) {
							listener.Connectioned();
						}
					}

					@Override
					public void onMessage(String s) {
						try {
							Loger.d("s----"+s);
							final MessDto message = JSON.parseObject(s, MessDto.class);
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
					public void onClose(int i, String s, boolean b) {
						// Every unexpected close schedules a reload and reports ConnectionFail. A
						// deliberate close resets the backoff count.
						if (!isCloseNormal) {
							reLoadWebSocket();
							if (listener != null) {
								listener.ConnectionFail();
							}
						}else {
							mReConnectionNum = 0;
						}
					}

					@Override
					public void onError(Exception e) {
						e.printStackTrace();
					}
				};
			} catch (Exception e) {
				Loger.d(e.toString());
			}
			Log.d("fy","--fy--3--"+PlayDetailActivity.isActivityFinish+"----mActivitySeriesId----"+mActivitySeriesId+"----PlayDetailActivity.SeriesId-----"+PlayDetailActivity.SeriesId+"---listener--"+listener);
			// Both gates must pass: the activity flag is still true and this instance's series id
			// matches the current one.
			if (isActivityFinish) {
				if (mActivitySeriesId == PlayDetailActivity.SeriesId) {
					mWebSocketClient.connect();
					if (listener != null) {
						listener.Connectioning();
					}
				}
			}
		}
	}

	/**
	 * 断线重连
	 */
	public void reLoadWebSocket() {
		// The delay is (random 0–9 + 5 + attempt count) seconds. For example, the first reload
		// with a random 0 waits 6000 ms.
		mReConnectionNum++;
		int time = random.nextInt(10);
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(mDmPresenter2 != null) {
					if (!isCloseNormal) {
						mDmPresenter2.onLoginChange();
					}
				}
			}
		}, ((time + 5 + mReConnectionNum) * 1000));
	}




	/**
	 * Passing false stops later initWebSocket calls from connecting.
	 */
	public void setActivityFinish(boolean isActivityFinish) {
		this.isActivityFinish = isActivityFinish;
	}

	public void setCallBack(IBasePagerCallbackPresenter callBack) {
		mCallBack = callBack;
	}



	public void destroySocket() {
		// The flag is set before closing, so onClose resets the backoff instead of scheduling a
		// reload.
		isCloseNormal = true;
		if(mWebSocketClient != null) {
			try {
				mWebSocketClient.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		mWebSocketClient = null;
	}

}
