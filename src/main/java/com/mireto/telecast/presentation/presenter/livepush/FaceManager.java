/*
 * A singleton that runs two one-second countdowns on a Handler and broadcasts the remaining time
 * to named listeners. startMyFace runs a 15-minute count. When that count reaches zero it calls
 * start60Time, which runs a 60-minute count ending with onStartLook to every listener. Starting
 * either countdown first removes both pending tasks, so only one ticks at a time. Listeners are
 * kept in a map by name, so registering a name again replaces the earlier listener, and clear
 * drops them all and stops the countdown.
 */
package com.mireto.telecast.presentation.presenter.livepush;

import android.os.Handler;
import android.text.TextUtils;

import com.mireto.telecast.library.util.DateUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 1. 定义HashMap 保存各个看表监听
 * 
 * 2. 定义2个倒计时任务，每秒把剩余时间通知给监听者
 * 
 * 3. 提供注册监听的函数 ，并提供2个方法，分别供外界设置 起始时间段
 * 
 */
public class FaceManager {

	private static FaceManager manager = null;

	private FaceManager() {
	};

	public static FaceManager getInstance() {

		if (manager == null) {
			synchronized (FaceManager.class) {
				if (manager == null) {
					manager = new FaceManager();
				}
			}

		}
		return manager;
	}

	/**
	 * Countdown lengths in seconds: 3600 and 900.
	 */
	private final int MINUS_60 = 60 * 60;
	private final int MINUS_15 = 15 * 60;

	/**
	 * Tick interval in milliseconds.
	 */
	private final int SMALL_MINUS_1 = 1 * 1000;

	// 下面的分别代表倒计时的 秒

	private int m60Minus_second = MINUS_60;
	private int m15Minus_second = MINUS_15;

	// 保存 各个监听函数的集合
	private Map<String, OnLookFaceListener> mFaceListeners = new HashMap<String, FaceManager.OnLookFaceListener>();

	/**
	 * Bound to the thread that first calls getInstance, so ticks and listener callbacks run on
	 * that thread's looper.
	 */
	private Handler mHandler = new Handler();

	public void start60Time() {
		m60Minus_second = MINUS_60;
		clearTask();
		mHandler.postDelayed(m60FrateMinusTask, SMALL_MINUS_1);
	}

	public void startMyFace() {
		m15Minus_second = MINUS_15;
		clearTask();
		mHandler.postDelayed(m15FrateMinusTask, SMALL_MINUS_1);
	}

	private void clearTask() {
		mHandler.removeCallbacks(m15FrateMinusTask);
		mHandler.removeCallbacks(m60FrateMinusTask);
	}

	// 60分钟倒计时，每秒减一

	private Runnable m60FrateMinusTask = new Runnable() {
		@Override
		public void run() {
			// Decrementing before notifying means the first tick reports 3599 and the last reports
			// 0, just before onStartLook.
			m60Minus_second--;
			_notifyLook60Time();
			if (m60Minus_second > 0) {
				mHandler.postDelayed(m60FrateMinusTask, SMALL_MINUS_1);
			} else {
				_notifyLookStart();
			}
		}
	};

	// 15分钟倒计时，结束后开始60分钟倒计时
	private Runnable m15FrateMinusTask = new Runnable() {

		@Override
		public void run() {
			// First tick reports 899; after the tick that reports 0, the 60-minute count begins,
			// and one second later listeners get 3599 through on60Time.
			m15Minus_second--;
			_notifyLook15Time();
			if (m15Minus_second > 0) {
				mHandler.postDelayed(m15FrateMinusTask, SMALL_MINUS_1);
			} else {
				start60Time();
			}
		}
	};

	/**
	 * 看表60
	 */
	private void _notifyLook60Time() {
		if (mFaceListeners != null && mFaceListeners.size() > 0) {
			Set<Map.Entry<String, OnLookFaceListener>> entries = mFaceListeners
					.entrySet();
			for (Map.Entry<String, OnLookFaceListener> entry : entries) {
				OnLookFaceListener value = entry.getValue();
				if (value != null) {
					// Listeners receive the remaining seconds as the string DateUtil.second2Hour
					// builds.
					value.on60Time(DateUtil.second2Hour(m60Minus_second));
				}
			}
		}
	}

	/**
	 * 看表15
     */
	private void _notifyLook15Time() {
		if (mFaceListeners != null && mFaceListeners.size() > 0) {
			Set<Map.Entry<String, OnLookFaceListener>> entries = mFaceListeners
					.entrySet();
			for (Map.Entry<String, OnLookFaceListener> entry : entries) {
				OnLookFaceListener value = entry.getValue();
				if (value != null) {
					value.on15Time(DateUtil.second2Hour(m15Minus_second));
				}
			}
		}
	}

	/**
	 * 60倒计时结束 ，通知可以点 看表按钮
	 */
	private void _notifyLookStart() {
		if (mFaceListeners != null && mFaceListeners.size() > 0) {
			Set<Map.Entry<String, OnLookFaceListener>> entries = mFaceListeners
					.entrySet();
			for (Map.Entry<String, OnLookFaceListener> entry : entries) {
				OnLookFaceListener value = entry.getValue();
				if (value != null) {
					value.onStartLook();
				}
			}
		}
	}

	/**
	 * 看表的监听函数
	 * 
	 */
	public void registLookFaceListener(String name,
			OnLookFaceListener lookFaceListener) {
		// Empty names and null listeners are ignored.
		if ((!TextUtils.isEmpty(name)) && lookFaceListener != null) {
			mFaceListeners.put(name, lookFaceListener);
		}
	}

	/**
	 * 取消监听函数的注册
	 * 
	 * @param name 注册时使用的key
	 */
	public void unRegistLookFaceListener(String name) {
		if (!TextUtils.isEmpty(name)) {
			mFaceListeners.remove(name);
		}
	}

	public void clear() {
		mFaceListeners.clear();
		clearTask();
	}

	public interface OnLookFaceListener {
		/**
		 * 60分钟倒计时 变换监听
		 */
		void on60Time(String time);

		/**
		 * 15分钟倒计时 变换监听
		 * @param time 　时间
     */
		void on15Time(String time);
		/**
		 * 60 走完结束
		 */
		void onStartLook();
	}
}
