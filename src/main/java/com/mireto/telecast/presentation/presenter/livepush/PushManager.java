/*
 * A singleton that forwards push-recording calls to a PushPresenter created in init. Each init
 * replaces the presenter with a new one for the given Activity and LiveScreenDto. startRecorder,
 * stopRecorder and setActivityResult call the presenter directly, so they need init first. The
 * private-mode and listener methods do nothing until then, and the check methods return false.
 */
package com.mireto.telecast.presentation.presenter.livepush;

import android.app.Activity;
import android.content.Intent;

import com.mireto.telecast.presentation.model.dto.LiveScreenDto;

public class PushManager {

	private static PushManager instance;
	private PushPresenter mPushPresenter;

	private PushManager() {

	}

	public static synchronized PushManager getInstance() {
		if (instance == null) {
			instance = new PushManager();
		}
		return instance;
	}

	/**
	 * Returns this so calls chain, as in getInstance().init(activity, info).startRecorder().
	 */
	public PushManager init(Activity context, LiveScreenDto info) {
		mPushPresenter = new PushPresenter();
		mPushPresenter.init(context, info);
		return this;
	}

	public void startRecorder() {
		mPushPresenter.startRecorder();
	}

	public void stopRecorder() {
		mPushPresenter.stopRecorder();
	}

	public void setActivityResult(int requestCode, int resultCode, Intent data) {
		mPushPresenter.operateActivityResult(requestCode, resultCode, data);
	}

	public void setPrivateType(boolean isOpen) {
		if (mPushPresenter != null) {
			mPushPresenter.setPrivateType(isOpen);
		}
	}

	public boolean checkPrivateType() {
		if (mPushPresenter != null) {
			return mPushPresenter.checkPrivateType();
		}
		return false;
	}

	/**
	 * 检测直播是否激活了
     */
	public boolean checkActivationLive() {
		if (mPushPresenter != null) {
			// Activation is reported by the presenter's isActivationLive_5.
			return mPushPresenter.isActivationLive_5();
		}
		return false;
	}

	/**
	 * Listeners are passed on under the given name, and unRegistOnPrivateListener removes them by
	 * that same name.
	 */
	public void registOnPrivateListener(String name,
			PushPresenter.OnPrivateTimerListener listener) {
		if (mPushPresenter != null) {
			mPushPresenter.registOnPrivateTimerListener(name, listener);
		}
	}

	public void clearPrivateTimerListener() {
		if (mPushPresenter != null) {
			mPushPresenter.clearPrivateTimerListener();
		}
	}

	public void unRegistOnPrivateListener(String name) {
		if (mPushPresenter != null) {
			mPushPresenter.unRegistOnPrivateTimerListener(name);
		}
	}

	public interface OnRecorderListener {
		/**
		 * 直播开始时
		 */
		void onRecorderStart();

		/**
		 * 结束
		 */
		void onRecorderStop();

	}
}
