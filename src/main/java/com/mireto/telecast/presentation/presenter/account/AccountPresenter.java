/*
 * Runs the 60-second wait after a verify code is requested and reports each stage to one
 * TimerCallBack, which must be set before startTimer is called.
 */
package com.mireto.telecast.presentation.presenter.account;

import android.content.Context;
import android.os.CountDownTimer;

/**
 * The verify-code countdown of the login dialog (LoginDialogManager): startTimer reports onStart,
 * then the seconds left once a second from WAIT_SECOND, then onFinish.
 */
public class AccountPresenter {

	private static final int WAIT_SECOND = 60;

	public interface TimerCallBack {
		public void onStart();

		public void onProgress(long count);

		public void onFinish();
	}

	private TimerCallBack mTimerCallBack;
	private CountDownTimer mTimer;

	public AccountPresenter(Context context) {
	}

	public void setOnTimeCallBack(TimerCallBack callBack) {
		mTimerCallBack = callBack;
	}

	public void startTimer() {
		// Cancelling the previous countdown means a second request restarts the wait instead of
		// running two timers against the same callback.
		if (mTimer != null) {
			mTimer.cancel();
		}
		mTimerCallBack.onStart();
		// 60 × 1000 gives 60000 ms with a tick each 1000 ms; the integer division in onTick drops
		// the remainder, so 59500 ms left is reported as 59.
		mTimer = new CountDownTimer(WAIT_SECOND * 1000L, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				mTimerCallBack.onProgress(millisUntilFinished / 1000);
			}

			@Override
			public void onFinish() {
				mTimerCallBack.onFinish();
			}
		}.start();
	}
}
