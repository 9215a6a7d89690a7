/*
 * Routes registration calls. The phone check and the picture upload go to one RegistBiz built in
 * the constructor, each with a fresh BizCallBack that maps the biz callback's three methods onto
 * the presenter callback's. regist instead builds a new QiKeAccount on the stored context for
 * every call and passes the caller's callback straight to it.
 */
package com.mireto.telecast.presentation.presenter.regist;

import android.content.Context;

import com.mireto.telecast.presentation.model.IAccountBizCallBack;
import com.mireto.telecast.presentation.model.business.regist.RegistBiz;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.presenter.account.QiKeAccount;

import java.io.File;

/**
 * Registration: whether a phone number is still free, the picture upload (avatar, identity card,
 * bank card) and the account itself. Results of RegistBiz are handed on to the caller's callback;
 * a registered account becomes the login (QiKeAccount.register).
 */
public class RegistPresenter {
	private Context mContext;
	private RegistBiz mRegistBiz;

	public RegistPresenter(Context context) {
		this.mContext = context;
		mRegistBiz = new RegistBiz();
	}

	/**
	 * callBackStats(200) when the number is free; onErrer with the server's code and message when
	 * it is not.
	 */
	public void checkPhoneNum(String phone, final IAccountPresenterCallBack callBack) {
		// A new wrapper for each call, so concurrent checks answer to their own callbacks.
		mRegistBiz.checkPhonenum(phone, new BizCallBack(callBack));
	}

	/**
	 * Uploads the picture; callbackResult gets the Uploadfile whose file is sent on as the
	 * picture's id.
	 */
	public void submitPic(String type, File file, final IAccountPresenterCallBack callBack) {
		mRegistBiz.submitPicture(type, file, new BizCallBack(callBack));
	}

	public void regist(String mobile, String pwd, String nick, String gender, String avatar,
			String code, IAccountPresenterCallBack registCallBack) {
		// Nothing is checked here, so each field reaches register exactly as given.
		new QiKeAccount(mContext).register(mobile, pwd, nick, gender, avatar, code, registCallBack);
	}

	/**
	 * Maps callBackStats to callBackStats, errerResult to onErrer and dataResult to
	 * callbackResult. A null presenter callback makes every answer be dropped. Being static, it
	 * holds no reference to the presenter.
	 */
	private static class BizCallBack implements IAccountBizCallBack {
		private final IAccountPresenterCallBack mCallBack;

		BizCallBack(IAccountPresenterCallBack callBack) {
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
			if (mCallBack != null) {
				mCallBack.callbackResult(result);
			}
		}
	}
}
