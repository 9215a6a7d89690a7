/*
 * Carries live chat over socket.io. initWebSocket builds a connection URL from Paths.SOCKET_URL
 * and the logged-in user, registers event listeners and connects. Incoming "message" events are
 * parsed into MessDto and posted to mHandler for mCallback. Connection state changes reach the
 * same callback as type 10000 notices. destroySocket removes every listener, disconnects and
 * clears mConnection, and sentMeg rebuilds the connection when it finds it null.
 */
package com.mireto.telecast.presentation.model.business.livemessage;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.mireto.telecast.R;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.business.livemessage.inter.IMessageBiz;
import com.mireto.telecast.presentation.model.business.livemessage.inter.OnReLinkSocketListener;
import com.mireto.telecast.presentation.model.dto.MessDto;
import com.mireto.telecast.presentation.model.dto.SentMessDto;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.presenter.BaseCallbackPresenter;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.log.PushLogUtils;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;

/**
 * socketIo链接
 */
public class SocIoMsg implements IMessageBiz {
	private static final String TAG = "SocIoMsg";
	/**
	 * Null before the first successful initWebSocket and after destroySocket; sentMeg treats null
	 * as a signal to reconnect.
	 */
	private Socket mConnection;
	OnReLinkSocketListener mLinkSocketListener;
	private BaseCallbackPresenter mCallback;
	private String mSocketUrl;
	private Context mContext;

	public SocIoMsg(Context context) {
		mContext = context;
	}

	@Override
	public void sentMeg(SentMessDto msg) {
		if (AccountManager.getInstance(mContext).getUser() == null) {
			return;
		}
		if (msg == null) {
			return;
		}
		String message = JSON.toJSONString(msg);
		// Without a socket one is built first, and initWebSocket ignores the URL argument; the
		// socket buffers the message until it is connected.
		if (mConnection == null) {
			changeInit("");
		}
		if (mConnection != null && null != message) {
			mConnection.emit("message", message);
		}
	}

	@Override
	public void initWebSocket(String socketUrl) {
		// The user id is used as both the room and the user. For example, user id "42" with verify
		// "abc" gives SOCKET_URL + "?room=42&user=42&token=abc". With no user, the ids are empty
		// and the token keeps its initial value.
		User user = AccountManager.getInstance(mContext).getUser();
		String userid = "";
		String token = "123";
		if (user != null) {
			userid = user.getUser_id();
			token = user.getUser_verify();
		}
		// logged form leaves out the token
		String logUrl = Paths.SOCKET_URL + "?room=" + userid + "&user=" + userid;
		String url = logUrl + "&token=" + token;
		try {
			// If the URL is rejected, mConnection keeps its previous value, which is null after
			// destroySocket, and no listeners are registered.
			mConnection = IO.socket(url);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		if (mConnection != null) {
			PushLogUtils.i(TAG, "socket_url:" + logUrl);
			com.mediamaster.pushflip.Log.i("SocIoMsg","initWebSocket____\u521d\u59cb\u5316\u5f39\u5e55URL="+logUrl);
			mConnection.on("connect_error", onConnectError);
			mConnection.on("connect_timeout", onConnectTimeout);
			// Two listeners are registered for "connect" and both run; only onConnected posts the
			// success notice.
			mConnection.on("connect", onConnect);
			mConnection.on("connect", onConnected);
			mConnection.on("message", onNewMessage);
			mConnection.on("disconnect", onDisconnect);// 请求失败
			mConnection.on("error", onError);// 请求出错
			// connect returns before the outcome is known, so the "connecting" notice is posted
			// right away.
			mConnection.connect();// 建立链接

			// 链接提示
			sentDmInfoMsg(mContext.getResources().getString(R.string.string_socket_connecting));
		}
	}

	private Emitter.Listener onConnectError = new Emitter.Listener() {
		@Override
		public void call(Object... args) {
			Log.e("test", "connect error");
			_error(0, "connect error");
			com.mediamaster.pushflip.Log.i("SocIoMsg", "onConnectError_call____\u94fe\u63a5\u5931\u8d25");
		}

	};

	private Emitter.Listener onConnectTimeout = new Emitter.Listener() {
		@Override
		public void call(Object... args) {
			Log.e("test", "onConnectTimeout error");
			_error(0, "onConnectTimeout error");
			com.mediamaster.pushflip.Log.i("SocIoMsg", "onConnectTimeout_call____\u94fe\u63a5\u5931\u8d25");
		}

	};

	private Emitter.Listener onDisconnect = new Emitter.Listener() {
		@Override
		public void call(Object... args) {
			Log.e("test", "disconnect");
			_error(0, "disconnect");
			com.mediamaster.pushflip.Log.i("SocIoMsg", "onDisconnect_call____\u94fe\u63a5\u65ad\u5f00");
			// Because destroySocket removes all listeners before disconnecting, this notice
			// appears only for disconnects it did not request.
			sentDmInfoMsg(mContext.getResources().getString(R.string.string_socket_connect_disconnect));
		}

	};

	private Emitter.Listener onConnect = new Emitter.Listener() {
		@Override
		public void call(Object... args) {
			Log.e("test", "connected");
			com.mediamaster.pushflip.Log.i("SocIoMsg", "onConnect_call____\u94fe\u63a5\u6210\u529f");

		}

	};
	private Emitter.Listener onConnected = new Emitter.Listener() {
		@Override
		public void call(Object... args) {
			Log.e("test", "connected");
			com.mediamaster.pushflip.Log.i("SocIoMsg", "onConnect_call____\u94fe\u63a5\u6210\u529f");
			sentDmInfoMsg(mContext.getResources().getString(R.string.string_socket_connect_success));

		}

	};

	private Emitter.Listener onError = new Emitter.Listener() {
		@Override
		public void call(Object... args) {
			Log.e("test", "onerror");
			_error(0, "onerror");
			com.mediamaster.pushflip.Log.i("SocIoMsg", "onErrort_call____\u94fe\u63a5\u5931\u8d25");
			sentDmInfoMsg(mContext.getResources().getString(R.string.string_socket_connect_failed));
		}

	};
	/**
	 * The Handler is bound to the Looper of the thread that constructs this object, and the
	 * callbacks posted to it run on that thread.
	 */
	Handler mHandler = new Handler();
	private Emitter.Listener onNewMessage = new Emitter.Listener() {
		@Override
		public void call(Object... args) {
			// Only the first event argument is used; String.valueOf turns it into text, and a null
			// argument becomes "null".
			final Object obj = args[0];
			final String objStr = String.valueOf(obj);
			try {
				Log.e("test", "-----io \u63a5\u6536\u5230\u4e86");
				final MessDto message = JSON.parseObject(objStr, MessDto.class);
				// Chat messages are posted to mHandler, as are notices from sentDmInfoMsg.
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						if (mCallback != null) {
							mCallback.callbackResult(message);
						}
					}
				});
			} catch (Exception e) {
				// Messages that fail to parse are logged and dropped, and the callback is not
				// told.
				Log.e("test", "-----io \u5f02\u5e38\u4e86");
				com.mediamaster.pushflip.Log.i("SocIoMsg", "onNewMessage_call____\u6536\u5230\u5f39\u5e55");
				e.printStackTrace();
			}
		}
	};

	private void sentDmInfoMsg(String msg) {
		final MessDto messDto = new MessDto();
		// Type 10000 marks a locally generated status notice rather than a chat message from the
		// server.
		messDto.setType(10000);
		messDto.setContent(msg);
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				if (mCallback != null) {
					mCallback.callbackResult(messDto);
				}
			}
		});
	}

	private void _error(int code, String msg) {
	}

	@Override
	public void changeInit(String ws_url) {
		// The argument is passed along, but initWebSocket builds its own URL, so the new
		// connection always uses SOCKET_URL.
		destroySocket();
		initWebSocket(ws_url);

	}

	@Override
	public void destroySocket() {
		if (null != mConnection) {
			// Listeners are removed before disconnecting, so the disconnect handler and its notice
			// do not fire for this requested close.
			mConnection.off();
			mConnection.disconnect();
			mConnection = null;
			com.mediamaster.pushflip.Log.i("SocIoMsg", "destroySocket____\u94fe\u63a5\u9500\u6bc1");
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
}
