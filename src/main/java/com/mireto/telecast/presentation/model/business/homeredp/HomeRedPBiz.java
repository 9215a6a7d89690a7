/*
 * Three independent requests to discount endpoints: claiming a red packet, listing channels, and
 * checking a code. Each method builds a fresh BazaarGetDao, turns caching off, registers a
 * listener and starts the request asynchronously. The listener reports back to the caller's
 * callback. A status of 200 counts as success, and anything else is reported through the DAO's
 * error data, or through a fixed code 201 when there is none. Each DAO field is overwritten on
 * every call, and the listeners read the field rather than a local copy.
 */
package com.mireto.telecast.presentation.model.business.homeredp;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.dto2.hongbao.HongbaoDto;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.presenter.homeredp.HomeRedPresenter;

public class HomeRedPBiz {
	private BazaarGetDao<Object> mHomeRedPCodeDao;
	private BazaarGetDao<HongbaoDto> mDao;
	private BazaarGetDao<String> mHomeCodeDao;

	/**
	 * 验证码
	 * 
	 * @param userId
	 * @param userVerify
	 * @param fromHuodong
	 * @param resetCallBack
	 */
	public void HomeRedPCode(String userId, String userVerify, String fromHuodong, final IAccountPresenterCallBack resetCallBack) {
		mHomeRedPCodeDao = new BazaarGetDao<Object>(Paths.NEWAPI + "api/Discount/app_hongbao_gain", Object.class, 3);
		mHomeRedPCodeDao.setNoCache();
		// Only fromHuodong is sent, as device_token; userId and userVerify do not reach the
		// request.
		mHomeRedPCodeDao.putParams("device_token", fromHuodong);
		mHomeRedPCodeDao.registerListener(new BaseLoadListener() {
			@Override
			public void onComplete(IDao.ResultType complete) {
				super.onComplete(complete);
				if (null != resetCallBack) {
					// On success the status is reported before the data, so callers see
					// callBackStats(200) first and then callbackResult.
					if (mHomeRedPCodeDao.getStatus() == 200) {
						resetCallBack.callBackStats(mHomeRedPCodeDao.getStatus());
						resetCallBack.callbackResult(mHomeRedPCodeDao.getData());
					} else {
						if (mHomeRedPCodeDao.getErrorData() != null) {
							// The error payload is cast to String, so any other payload type makes
							// this cast throw inside the listener.
							resetCallBack.onErrer(mHomeRedPCodeDao.getErrorData().getCode(), (String) mHomeRedPCodeDao.getErrorData().getData());
						} else {
							// With no error data the caller still gets a failure, with code 201
							// and a fixed message.
							resetCallBack.onErrer(201, "\u8bf7\u6c42\u5931\u8d25");
						}
					}
				}
			}

			@Override
			public void onError(Result result) {
				super.onError(result);
				// Without a callback there is nobody to tell, so the error is dropped after the
				// base handling.
				if (null == resetCallBack) {
					return;
				}
				if (mHomeRedPCodeDao.getErrorData() != null) {
					resetCallBack.onErrer(mHomeRedPCodeDao.getErrorData().getCode(), (String) mHomeRedPCodeDao.getErrorData().getData());
				} else {
					resetCallBack.onErrer(201, "\u8bf7\u6c42\u5931\u8d25");
				}
			}
		});
		mHomeRedPCodeDao.asyncNewAPI();
	}

	public void HomeRedChannelList(final HomeRedPresenter.LoadRedListInterface mLoadRedListInterface) {
		mDao = new BazaarGetDao<HongbaoDto>(Paths.NEWAPI + "api/Discount/channel_list", HongbaoDto.class, 1);
		mDao.setNoCache();
		mDao.registerListener(new BaseLoadListener() {
			@Override
			public void onError(Result result) {
				if (mLoadRedListInterface != null) {
					// Transport errors report the Result's own code and message, not the DAO's
					// error data.
					mLoadRedListInterface.getRedListFail(result.getCode(), result.getErrmsg());
				}
			}

			@Override
			public void onComplete(IDao.ResultType complete) {
				if (mLoadRedListInterface != null) {
					if (mDao != null) {
						if (mDao.getStatus() == 200) {
							// 请求成功
							mLoadRedListInterface.getRedListSuccess(mDao.getData(), 0);
						} else {
							// Any exception thrown by the callback while reporting the failure is
							// caught and printed, so it does not escape the listener.
							try {
								if (mDao.getErrorData() != null) {
									mLoadRedListInterface.getRedListFail(mDao.getErrorData().getCode(), mDao.getErrorData().getMsg());
								} else {
									// 请求失败
									mLoadRedListInterface.getRedListFail(201, "\u8bf7\u6c42\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		});
		mDao.asyncNewAPI();
	}

	/**
	 * 验证码
	 *
	 * @param userId
	 * @param userverify
	 * @param mLoadRedListInterface
	 */
	public void verificationCode(String userId, String userverify, final HomeRedPresenter.LoadRedListInterface mLoadRedListInterface) {
		// As in HomeRedPCode, userId and userverify are not put into the request parameters.
		mHomeCodeDao = new BazaarGetDao<String>(Paths.NEWAPI + "api/Discount/app_hongbao_check", String.class, 1);
		mHomeCodeDao.setNoCache();
		mHomeCodeDao.registerListener(new BaseLoadListener() {
			@Override
			public void onError(Result result) {
				if (mLoadRedListInterface != null) {
					mLoadRedListInterface.getRedListFail(result.getCode(), result.getErrmsg());
				}
			}

			@Override
			public void onComplete(IDao.ResultType complete) {
				if (mLoadRedListInterface != null) {
					if (mHomeCodeDao != null) {
						if (mHomeCodeDao != null) {
							// 请求成功
							mLoadRedListInterface.getRedListSuccess(mHomeCodeDao.getStatus(), 0);
						} else {
							try {
								if (mHomeCodeDao.getErrorData() != null) {
									mLoadRedListInterface.getRedListFail(mHomeCodeDao.getErrorData().getCode(), mHomeCodeDao.getErrorData().getMsg());
								} else {
									// 请求失败
									mLoadRedListInterface.getRedListFail(201, "\u8bf7\u6c42\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		});
		mHomeCodeDao.asyncNewAPI();
	}
}
