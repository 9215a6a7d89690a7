/*
 * Loads one page of anchor messages through a single dao created in the constructor. It reports
 * through the recharge-record list interface, and the requested page number is echoed back with
 * the data. userId and userVerify are accepted but never sent.
 */
package com.mireto.telecast.presentation.model.business.mymessage;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.ActhorMessageDto;
import com.mireto.telecast.presentation.presenter.pay.ReschargeRecordPresenter;

public class ActhorMessageBiz {
	
	private BazaarGetDao<ActhorMessageDto> mbazaarGetDao;
	
	public ActhorMessageBiz() {
		mbazaarGetDao = new BazaarGetDao<ActhorMessageDto>(Paths.NEWAPI + "api/message/get_anchor", ActhorMessageDto.class, 1);
	}
	
	/**
	 * Each call registers another listener on the same dao and sends page and pagesize as "page"
	 * and "limit".
	 */
	public void getActhorMsgDataBiz(String userId, String userVerify, final ReschargeRecordPresenter.LoadRescharListInterface callBack, final int page, int pagesize){
		mbazaarGetDao.setNoCache();
		mbazaarGetDao.putParams("page", page);
		mbazaarGetDao.putParams("limit", pagesize);
		mbazaarGetDao.registerListener(new BaseLoadListener(){

			@Override
			public void onComplete(IDao.ResultType resultType) {
				super.onComplete(resultType);
				if(callBack != null){
					// A non-200 completion without error data reaches neither callback method, so
					// the caller hears nothing.
					if (mbazaarGetDao != null
							&& mbazaarGetDao.getStatus() == 200) {
						callBack.getRecordListSuccess(mbazaarGetDao.getData(), page);
					}else if (mbazaarGetDao.getErrorData()!=null) {
						// The error data field is cast to String, so it must hold the message
						// text.
						callBack.getRecordListFail(mbazaarGetDao.getErrorData().getCode(), (String) mbazaarGetDao.getErrorData().getData());
					}
				}
			}

			@Override
			public void onError(Result result) {
				super.onError(result);
				if(callBack != null){
					callBack.getRecordListFail(result.getCode(), result.getErrmsg());
				}
			}
			
		});
		mbazaarGetDao.asyncNewAPI();
	}
}
