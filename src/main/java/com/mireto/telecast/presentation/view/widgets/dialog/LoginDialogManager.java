/*
 * Handles clicks coming from login dialog content. The login button sends a name and password to
 * AccountManager. The verify-code button stores the clicked layout and two timer labels, then
 * starts the AccountPresenter countdown. The countdown callbacks registered in the constructor
 * disable the button at the start, show the remaining count while it runs, and restore the text
 * and re-enable the button at the end. A login result carrying a user id replaces mUser and is
 * passed to the registered listener. mUser starts as AccountManager's current user.
 */
package com.mireto.telecast.presentation.view.widgets.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.account.AccountPresenter;

public class LoginDialogManager implements DialogManager.OnClickListenerContent {

	private User mUser;
	private onLoginOrRegistListener mListener;
	private AccountPresenter mAccountPresenter;

	/**
	 * Its error callback shows the net_error toast, and its other callbacks ignore whatever they
	 * receive.
	 */
	IAccountPresenterCallBack mVerifyCodePresenterCallBack = new IAccountPresenterCallBack() {
		@Override
		public void onErrer(int error, String msg) {
			Toast(mContext.getResources().getString(R.string.net_error));
		}

		@Override
		public void callBackStats(int stats) {
		}

		@Override
		public boolean callbackResult(Object o) {
			return false;
		}
	};
	private Context mContext;
	private DialogManager mDialogManager;

	public LoginDialogManager(Context context) {
		mContext = context;
		mDialogManager = new DialogManager(mContext);
		mAccountPresenter = new AccountPresenter(mContext);
		mUser = AccountManager.getInstance(mContext).getUser();
		setlistener();
	}

	/**
	 * These stay null until the first verify-code click. setTimerText and setEnable check for
	 * null, but onProgress and onFinish call mTimerTextSmall directly, so the countdown relies on
	 * these fields being assigned before it runs.
	 */
	private RelativeLayout mGetVerifyCodeLayout;
	private TextView mTimerTextBig;
	private TextView mTimerTextSmall;

	private void setlistener() {
		mAccountPresenter.setOnTimeCallBack(new AccountPresenter.TimerCallBack() {
			@Override
			public void onStart() {
				setEnable(mGetVerifyCodeLayout, false);
			}

			@Override
			public void onProgress(long count) {
				// A remaining count of 42, for example, shows as "(42)" in the small label while
				// the big label shows the verifycode text.
				setTimerText(mTimerTextSmall, "("	+ String.valueOf(count) + ")");
				setTimerText(mTimerTextBig, mContext.getString(R.string.verifycode));
				mTimerTextSmall.setVisibility(View.VISIBLE);
			}

			@Override
			public void onFinish() {
				setTimerText(mTimerTextBig,	mContext.getResources().getString(R.string.verifycode_btn_text));
				mTimerTextSmall.setVisibility(View.GONE);
				setEnable(mGetVerifyCodeLayout, true);
			}
		});
	}

	private void setTimerText(TextView textView, String string) {
		// A null or empty string leaves the label's current text unchanged.
		if (textView != null && ! TextUtils.isEmpty(string))
			textView.setText(string);
	}

	private void setEnable(View view, boolean enable) {
		if (view != null)
			view.setEnabled(enable);
	}

	@Override
	public void onClick(View v, Object... content) {
		// The layout of content depends on the view id. Login expects [name, password] as Strings.
		// Verify-code expects [phone, big timer TextView, small timer TextView].
		switch (v.getId()) {
		case R.id.login_btn:
			login(content);
			break;
		case R.id.regist_verifycode_btn:
			getVerifyCode(content[0]);
			// The views are stored before startTimer is called, so the countdown callbacks find
			// them already set.
			mGetVerifyCodeLayout = (RelativeLayout) v;
			mTimerTextBig = (TextView) content[1];
			mTimerTextSmall = (TextView) content[2];
			mAccountPresenter.startTimer();
			break;

		default:
			break;
		}
	}

	IAccountPresenterCallBack mLoginPresenterCallBack = new IAccountPresenterCallBack() {

		@Override
		public boolean callbackResult(Object o) {
			// Only a User with a non-null user id counts as a successful login. Any other result
			// leaves mUser and the listener untouched.
			if (o != null && o instanceof User) {
				User user = (User) o;
				if (user.getUser_id() != null) {
					mUser = user;
					if (mListener != null)
						mListener.onLoginOrRegist(mUser);
				}
			}
			return false;
		}

		@Override
		public void callBackStats(int stats) {

		}

		@Override
		public void onErrer(int error, String msg) {
			Toast(mContext.getResources().getString(R.string.net_error));
		}
	};

	IAccountPresenterCallBack mRegistPresenterCallBack = new IAccountPresenterCallBack() {
		@Override
		public void onErrer(int error, String msg) {
			Toast(mContext.getResources().getString(R.string.net_error));
		}

		@Override
		public void callBackStats(int stats) {
		}

		@Override
		public boolean callbackResult(Object o) {
			// A registration result updates mUser but, unlike the login callback, does not notify
			// the listener.
			if (o != null && o instanceof User) {
				User user = (User) o;
				if (user.getUser_id() != null) {
					mUser = user;
				}
			}
			return false;
		}

	};

	/**
	 * The first two elements must be Strings. A wrong type throws ClassCastException, and a
	 * shorter array throws ArrayIndexOutOfBoundsException.
	 */
	private void login(Object[] content) {
		String name = (String) content[0];
		String password = (String) content[1];
		AccountManager.getInstance(mContext).login(name, password, mLoginPresenterCallBack);
	}

	private void regist(Object[] content) {
		String phone = (String) content[0];
		String verifyCode = (String) content[1];
		String password = (String) content[2];
	}

	private void getVerifyCode(Object... content) {
		String phone = (String) content[0];
	}

	public void Toast(String string) {
		Toast.makeText(mContext, string, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Only one listener is kept. A later registration replaces the earlier one, and passing null
	 * stops notifications.
	 */
	public void registOnLoginOrRegistListener(
			onLoginOrRegistListener listener) {
		mListener = listener;
	}

	public interface onLoginOrRegistListener {
		public void onLoginOrRegist(User user);
	}
}
