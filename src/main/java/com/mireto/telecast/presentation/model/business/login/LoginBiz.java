/*
 * Runs password login and social login, each on a fresh dao, and turns their outcomes into
 * IAccountBizCallBack calls. login takes its callback as an argument, but loginThird reports to
 * the callback saved by registLoginBizCallBack, so that must be set first. Both listeners map
 * outcomes the same way: status 200 gives the parsed User and then the status, server error data
 * gives its code and data string, and anything else gives code 201 with a fixed failure message.
 */
package com.mireto.telecast.presentation.model.business.login;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.IAccountBizCallBack;
import com.mireto.telecast.presentation.model.dto.User;

public class LoginBiz {

	private BazaarGetDao<User> mDao;
	/**
	 * Read only by loginThird's listener, at the moment the response arrives.
	 */
	private IAccountBizCallBack mLoginBizCallBack;
	private BazaarGetDao<User> mThirdDao;

	public void login(String userName, String pwd,
			final IAccountBizCallBack loginBizCallBack) {
		mDao = new BazaarGetDao<User>(Paths.NEWAPI + "api/login/common",
				User.class, 1);
		mDao.setNoCache();
		mDao.registerListener(new BaseLoadListener() {
			@Override
			public void onComplete(IDao.ResultType resultType) {
				super.onComplete(resultType);
				if (loginBizCallBack != null) {
					// On 200 the parsed User is delivered first, then the status code.
					if (mDao.getStatus() == 200) {
						loginBizCallBack.dataResult(mDao.getData());
						loginBizCallBack.callBackStats(mDao.getStatus());
					} else if (mDao.getErrorData() != null) {
						// The error's data field is cast to String, so the server must put the
						// message text there.
						loginBizCallBack.errerResult(mDao.getErrorData()
								.getCode(), (String) mDao.getErrorData()
								.getData());
					} else {
						loginBizCallBack.errerResult(201, "登陆失败");
					}
				}
			}

			@Override
			public void onError(Result result) {
				super.onError(result);
				if (loginBizCallBack != null) {
					// onError ignores the Result argument and reads the dao's error data instead,
					// falling back to code 201.
					if (mDao.getErrorData() != null) {
						loginBizCallBack.errerResult(mDao.getErrorData()
								.getCode(), (String) mDao.getErrorData()
								.getData());
					} else {
						loginBizCallBack.errerResult(201, "登陆失败");
					}

				}
			}
		});
		// A name made only of digits goes as "mobile", anything else as "account"; "13800000000"
		// is sent as mobile and "bob1" as account. An empty name fails the match, because "+"
		// needs at least one digit, and is sent as account.
		if (userName.matches("[0-9]+")) {
			mDao.putParams("mobile", userName);
		} else {
			mDao.putParams("account", userName);
		}
		mDao.putParams("password", pwd);
		mDao.asyncNewAPI();
	}

	public void loginThird(String open_token, String open_id, String source) {
		mThirdDao = new BazaarGetDao<User>(Paths.NEWAPI + "api/login/social",
				User.class, 1);
		mThirdDao.setNoCache();
		mThirdDao.registerListener(new BaseLoadListener() {
			@Override
			public void onComplete(IDao.ResultType resultType) {
				super.onComplete(resultType);
				// If registLoginBizCallBack was never called, the social login result is dropped
				// silently.
				if (mLoginBizCallBack != null) {
					if (mThirdDao.getStatus() == 200) {
						mLoginBizCallBack.dataResult(mThirdDao.getData());
						mLoginBizCallBack.callBackStats(mThirdDao.getStatus());
					} else if (mThirdDao.getErrorData() != null) {
						mLoginBizCallBack.errerResult(mThirdDao.getErrorData()
								.getCode(), (String) mThirdDao.getErrorData()
								.getData());
					} else {
						mLoginBizCallBack.errerResult(201, "登陆失败");
					}

				}
			}

			@Override
			public void onError(Result result) {
				super.onError(result);
				if (mLoginBizCallBack != null) {
					if (mThirdDao.getErrorData() != null) {
						mLoginBizCallBack.errerResult(mThirdDao.getErrorData()
								.getCode(), (String) mThirdDao.getErrorData()
								.getData());
					} else {
						mLoginBizCallBack.errerResult(201, "登陆失败");
					}

				}
			}
		});
		mThirdDao.putParams("open_token", open_token);
		mThirdDao.putParams("open_id", open_id);
		mThirdDao.putParams("source", source);
		mThirdDao.putParams("appid", 2);
		mThirdDao.asyncNewAPI();
	}

	public void registLoginBizCallBack(IAccountBizCallBack loginBizCallBack) {
		mLoginBizCallBack = loginBizCallBack;
	}
}
