/*
 * Wraps three message requests: a paged system-message list on a dao built once in the
 * constructor, a new-message check for a given type, and a new-message check needing no
 * parameters. The last two build a fresh dao on each call. List results go to the recharge-record
 * list interface with the requested page echoed back. Both checks report to an IDataCallBack,
 * always with an empty Page since they are not paged. Every listener treats status 200 as success,
 * server error data as failure with its code and string data, and onError as failure with the
 * Result's code and message. A non-200 completion without error data reports nothing.
 */
package com.mireto.telecast.presentation.model.business.mymessage;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Page;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.dto.IsNewMyMessageDto;
import com.mireto.telecast.presentation.model.dto.SystemMessageDto;
import com.mireto.telecast.presentation.model.dto2.personcenter.IsNewMessageNoLogin;
import com.mireto.telecast.presentation.presenter.IDataCallBack;
import com.mireto.telecast.presentation.presenter.pay.ReschargeRecordPresenter;

public class SystemMessageBiz {

	/**
	 * Built once and reused by every getSystemMsgDataBiz call; each call adds one more listener to
	 * it.
	 */
	private BazaarGetDao<SystemMessageDto> mbazaarGetDao;
	/**
	 * Replaced on each isNewMyMessage call, and its listener reads this field when the response
	 * arrives rather than a local copy.
	 */
	private BazaarGetDao<IsNewMyMessageDto> mIsDao;
	/**
	 * Replaced on each IsNewNoLoginMessage call, and read by its listener in the same way as
	 * mIsDao.
	 */
	private BazaarGetDao<IsNewMessageNoLogin> mIsNewMessageNoLogin;

	public SystemMessageBiz() {
		mbazaarGetDao = new BazaarGetDao<SystemMessageDto>(Paths.NEWAPI
				+ "api/message/get_system", SystemMessageDto.class, 1);
	}

	/**
	 * userId and userVerify are not sent; only page and pagesize go out, as "page" and "limit".
	 */
	public void getSystemMsgDataBiz(String userId, String userVerify,
			final ReschargeRecordPresenter.LoadRescharListInterface callBack, final int page, int pagesize) {
		mbazaarGetDao.setNoCache();
		mbazaarGetDao.putParams("page", page);
		mbazaarGetDao.putParams("limit", pagesize);
		mbazaarGetDao.registerListener(new BaseLoadListener() {

			@Override
			public void onComplete(IDao.ResultType resultType) {
				super.onComplete(resultType);
				if (callBack != null) {
					if (mbazaarGetDao != null
							&& mbazaarGetDao.getStatus() == 200) {
						// page is passed back unchanged so the caller knows which page these rows
						// belong to.
						callBack.getRecordListSuccess(mbazaarGetDao.getData(),
								page);
					} else if (mbazaarGetDao.getErrorData() != null) {
						// The error's data field is cast to String, so the server must put the
						// message text there.
						callBack.getRecordListFail(mbazaarGetDao.getErrorData()
								.getCode(), (String) mbazaarGetDao
								.getErrorData().getData());
					}
				}
			}

			@Override
			public void onError(Result result) {
				super.onError(result);
				if (callBack != null) {
					if (callBack != null) {
						callBack.getRecordListFail(result.getCode(),
								result.getErrmsg());
					}
				}
			}

		});
		mbazaarGetDao.asyncNewAPI();
	}

	public void isNewMyMessage(String userId, String userVerify, int type,
			final IDataCallBack callBack) {
		String url = Paths.NEWAPI + "api/message/new_message";
		mIsDao = new BazaarGetDao<IsNewMyMessageDto>(url,
				IsNewMyMessageDto.class, 1);
		mIsDao.setNoCache();
		// type is the only parameter this check sends.
		mIsDao.putParams("type", type);
		mIsDao.registerListener(new BaseLoadListener() {
			@Override
			public void onComplete(IDao.ResultType resultType) {
				super.onComplete(resultType);
				if (callBack != null) {
					if (mIsDao != null && mIsDao.getStatus() == 200) {
						// A fresh empty Page is passed because this check returns a single result,
						// not a page of rows.
						callBack.callbackResult(mIsDao.getData(), new Page());
					} else if (mIsDao.getErrorData() != null) {
						callBack.callBackError(mIsDao.getErrorData().getCode(),
								(String) mIsDao.getErrorData().getData());
					}
				}
			}

			@Override
			public void onError(Result result) {
				super.onError(result);
				if (callBack != null) {
					if (callBack != null) {
						callBack.callBackError(result.getCode(),
								result.getErrmsg());
					}
				}
			}

		});
		mIsDao.asyncNewAPI();
	}
	
	/**
	 * No parameters are added, so this check needs no user details.
	 */
	public void IsNewNoLoginMessage(final IDataCallBack callBack) {
		String url = Paths.NEWAPI + "api/message/new_message_last_time";
		mIsNewMessageNoLogin = new BazaarGetDao<IsNewMessageNoLogin>(url,
				IsNewMessageNoLogin.class, 1);
		mIsNewMessageNoLogin.setNoCache();
		mIsNewMessageNoLogin.registerListener(new BaseLoadListener() {
			@Override
			public void onComplete(IDao.ResultType resultType) {
				super.onComplete(resultType);
				if (callBack != null) {
					if (mIsNewMessageNoLogin != null && mIsNewMessageNoLogin.getStatus() == 200) {
						// As with isNewMyMessage, success carries the parsed data with an empty
						// Page, and a non-200 completion without error data sends no callback.
						callBack.callbackResult(mIsNewMessageNoLogin.getData(), new Page());
					} else if (mIsNewMessageNoLogin.getErrorData() != null) {
						callBack.callBackError(mIsNewMessageNoLogin.getErrorData().getCode(),
								(String) mIsNewMessageNoLogin.getErrorData().getData());
					}
				}
			}

			@Override
			public void onError(Result result) {
				super.onError(result);
				if (callBack != null) {
					if (callBack != null) {
						callBack.callBackError(result.getCode(),
								result.getErrmsg());
					}
				}
			}

		});
		mIsNewMessageNoLogin.asyncNewAPI();
	}
}
