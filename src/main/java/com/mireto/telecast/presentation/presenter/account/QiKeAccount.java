/*
 * Carries out the app's account actions through the untyped IAccount methods, whose Object...
 * arguments each have a fixed order. Third-party login runs the platform sign-in through
 * UmengSocial, then hands the token, open id and source to LoginBiz.loginThird. Registration goes
 * through RegistBiz. Both paths pass any User result to AccountManager.login before the caller's
 * callback hears of it, so the login is stored and announced first. Logout and the phone check
 * only forward the call.
 */
package com.mireto.telecast.presentation.presenter.account;

import android.content.Context;

import com.mireto.k7ktelecastumeng.social.UmengSocial;
import com.mireto.k7ktelecastumeng.social.bean.UmengUserInfo;
import com.mireto.telecast.presentation.model.IAccountBizCallBack;
import com.mireto.telecast.presentation.model.business.login.LoginBiz;
import com.mireto.telecast.presentation.model.business.regist.RegistBiz;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.presenter.ErrorCodeOperate;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.presenter.account.AccountManager.LoginType;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * The app's account: third-party login (the platform's sign-in through UmengSocial, then
 * api/login/social), registration, logout and the check whether a phone number is registered.
 * A User that comes back is kept as the login by AccountManager.
 */
public class QiKeAccount implements IAccount {

	private final Context mContext;
	private final LoginBiz mLoginBiz = new LoginBiz();
	private final RegistBiz mRegistBiz = new RegistBiz();
	/**
	 * One UmengSocial instance serves every login call from this account object.
	 */
	private final UmengSocial mSocial = new UmengSocial();

	public QiKeAccount(Context context) {
		mContext = context;
	}

	/**
	 * @param data the LoginType (QQ, WEIXIN or WEIBO), the IAccountPresenterCallBack and the
	 *             Activity the sign-in runs in
	 */
	@Override
	public void login(Object... data) {
		// The casts expect the LoginType at index 0, the callback at 1 and the Context at 2;
		// another order fails with a ClassCastException.
		LoginType type = (LoginType) data[0];
		final IAccountPresenterCallBack callBack = (IAccountPresenterCallBack) data[1];
		Context context = (Context) data[2];
		SHARE_MEDIA media;
		switch (type) {
			case QQ:
				media = SHARE_MEDIA.QQ;
				break;
			case WEIXIN:
				media = SHARE_MEDIA.WEIXIN;
				break;
			// Every type other than QQ and WEIXIN falls here, so WEIBO, and also NORMAL or
			// ACCOUNT, sign in as SINA.
			default:
				media = SHARE_MEDIA.SINA;
				break;
		}
		mSocial.doOauthLogin(media, new UmengSocial.OnLoginListener() {
			@Override
			public void onLoginSucceed(UmengUserInfo dto) {
				// A new LoginCallBack is registered just before each loginThird, so the answer
				// goes to the callback of this login attempt.
				mLoginBiz.registLoginBizCallBack(new LoginCallBack(callBack));
				mLoginBiz.loginThird(dto.getToken(), dto.getOpenId(), dto.getSource());
			}

			@Override
			public void onLoginFailed(UmengUserInfo dto) {
				if (callBack != null) {
					// A failed platform sign-in is reported with CODE_ERROR_GET_THIRD_INFO and an
					// empty message.
					callBack.onErrer(ErrorCodeOperate.CODE_ERROR_GET_THIRD_INFO, "");
				}
			}

			@Override
			public void onLoginCancle(UmengUserInfo dto) {
			}
		}, context);
	}

	/**
	 * @param data mobile, password, nick, gender, avatar file id, SMS code and the
	 *             IAccountPresenterCallBack
	 */
	@Override
	public void register(Object... data) {
		// The callback sits at index 6, after the six strings, which are passed to regist in order
		// from index 0 to 5.
		final IAccountPresenterCallBack callBack = (IAccountPresenterCallBack) data[6];
		mRegistBiz.regist((String) data[0], (String) data[1], (String) data[2], (String) data[3],
				(String) data[4], (String) data[5], new IAccountPresenterCallBack() {
					@Override
					public void callBackStats(int errorCode) {
						callBack.callBackStats(errorCode);
					}

					@Override
					public boolean callbackResult(Object object) {
						if (object instanceof User) {
							// A registered User is logged in at once, so the new account becomes
							// the login before the caller sees the result.
							AccountManager.getInstance(mContext).login((User) object);
						}
						// The caller's return value is passed back unchanged to RegistBiz.
						return callBack.callbackResult(object);
					}

					@Override
					public void onErrer(int code, String message) {
						callBack.onErrer(code, message);
					}
				});
	}

	@Override
	public void logout(Object... data) {
		// The arguments are ignored; logout always acts on the shared AccountManager.
		AccountManager.getInstance(mContext).logout();
	}

	/**
	 * Asks whether the number is free: callBackStats(200) when it is, onErrer with the server's
	 * code (1004 registered) when it is not.
	 */
	public void checkPhone(String phone, final IAccountPresenterCallBack callBack) {
		mRegistBiz.checkPhonenum(phone, new IAccountBizCallBack() {
			@Override
			public void callBackStats(int stats) {
				callBack.callBackStats(stats);
			}

			@Override
			public void errerResult(int errorId, String errMsg) {
				callBack.onErrer(errorId, errMsg);
			}

			@Override
			public void dataResult(Object result) {
				callBack.callbackResult(result);
			}
		});
	}

	/**
	 * Forwards the loginThird answer, storing a User result as the login before passing it on;
	 * each forward is skipped when no callback was given.
	 */
	private class LoginCallBack implements IAccountBizCallBack {
		private final IAccountPresenterCallBack mCallBack;

		LoginCallBack(IAccountPresenterCallBack callBack) {
			mCallBack = callBack;
		}

		@Override
		public void callBackStats(int stats) {
			if (mCallBack != null) {
				mCallBack.callBackStats(stats);
			}
		}

		@Override
		public void errerResult(int errorId, String errMsg) {
			if (mCallBack != null) {
				mCallBack.onErrer(errorId, errMsg);
			}
		}

		@Override
		public void dataResult(Object result) {
			if (result instanceof User) {
				AccountManager.getInstance(mContext).login((User) result);
			}
			if (mCallBack != null) {
				mCallBack.callbackResult(result);
			}
		}
	}
}
