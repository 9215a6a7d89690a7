/*
 * Process-wide poller that fetches the audience count for the logged-in user's room and pushes a
 * formatted string to the registered NumChangeListeners. pollNum reads the room id from the
 * current user and sends the first message at once. The handler then fetches and re-posts itself
 * every 30000 ms until destory removes the pending messages. The singleton keeps the context from
 * the first getRoomNum call.
 */
package com.mireto.telecast.presentation.presenter.room;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.mireto.telecast.presentation.model.business.room.RoomBiz;
import com.mireto.telecast.presentation.presenter.BaseCallbackPresenter;
import com.mireto.telecast.presentation.presenter.account.AccountManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class GetRoomNum {
	private final int DELEAY_WHAT = 1;
	private RoomBiz mBiz;
	private Context mContext;
	private String roomid;
	/**
	 * Held statically but created in the private constructor, so it exists once the singleton has
	 * been built.
	 */
	private static List<NumChangeListener> mListeners;
	private BaseCallbackPresenter numCallbackPresenter;
	// 30 秒获取一次
	private static final int mills = 30 * 1000;
	private static GetRoomNum INSTANCE;

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == DELEAY_WHAT) {
				getAudienceNum();
				// The next tick is posted right after the request starts, not after its reply, so
				// fetches keep a 30 s rhythm even when replies are slow.
				Message message = handler.obtainMessage(DELEAY_WHAT);
				handler.sendMessageDelayed(message, mills);
			}
			super.handleMessage(msg);
		}
	};

	private GetRoomNum(Context context) {
		mContext = context;
		mBiz = new RoomBiz();
		mListeners = new ArrayList<NumChangeListener>();
	}

	public static GetRoomNum getRoomNum(Context context) {
		if (INSTANCE == null)
			INSTANCE = new GetRoomNum(context);
		return INSTANCE;
	}

	public void registeListener(NumChangeListener listener) {
		// Null and duplicate listeners are rejected; duplicates are judged by the listener's
		// equals.
		if (!mListeners.contains(listener) && listener != null) {
			mListeners.add(listener);
		}
	}

	public void unRegisteListener(NumChangeListener listener) {
		if (listener != null && mListeners.contains(listener)) {
			mListeners.remove(listener);
		}
	}

	/**
	 * 轮询获取观众人数
	 * 
	 */
	public void pollNum() {
		if (AccountManager.getInstance(mContext).getUser() != null) {

			// The room id is the user's own id. With no user, roomid keeps its old value (null at
			// first), and each tick skips the request.
			roomid = AccountManager.getInstance(mContext).getUser().getUser_id();
		}
		Message message = handler.obtainMessage(DELEAY_WHAT);
		// Calling pollNum twice without destory queues two self-repeating messages, which doubles
		// the poll rate.
		handler.sendMessage(message);
	}

	public void destory() {
		if (handler != null) {
			handler.removeMessages(DELEAY_WHAT);
		}
	}

	private void getAudienceNum() {
		if (!TextUtils.isEmpty(roomid)) {
			mBiz.getAudienceNum(roomid, new BaseCallbackPresenter() {
				@Override
				public boolean callbackResult(Object obj) {
					if (obj != null && obj instanceof Integer) {
						Integer num = (Integer) obj;
						String strNum = number2Str(num);
						Log.e("test",strNum);
						if (mListeners != null) {
							// Listeners are called in registration order, each with the same
							// formatted string.
							for (NumChangeListener listener : mListeners) {
								listener.onNumChangeListener(strNum);
							}
						}
					}
					return false;
				}

				@Override
				public void onErrer(int code, String msg) {

				}
			});
		}
	}

	/**
	 * Counts below 10000 print unchanged. Larger counts are divided by 10000, formatted with two
	 * decimals and suffixed with 万. For example, 12345 gives "1.23万" and 20000 gives "2.00万".
	 */
	public static String number2Str(int count) {
		String s;
		if (count < 10000) {
			s = count + "";
		} else {
			double w = count * 1.0 / 10000;
			DecimalFormat df = new DecimalFormat("#.00");
			s = df.format(w) + "万";
		}
		return s;
	}

	public interface NumChangeListener {
		public void onNumChangeListener(String num);
	}
}
