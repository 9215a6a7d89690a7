/*
 * Asks the bank result endpoint whether a bank card is bound and passes the BindBankDto, followed
 * by the dao status, to an IAccountBizCallBack. Errors go to errerResult, except code 5020, which
 * becomes a null data result.
 */
package com.mireto.telecast.presentation.model.business.earning;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.IAccountBizCallBack;
import com.mireto.telecast.presentation.model.dto.earning.BindBankDto;

/**
 * 获取是否绑定银行卡
 * 
 *
 */
public class IsBindCardBiz {
	private BazaarGetDao<BindBankDto> mDao;
	/**
	 * 获取是否绑定银行卡
	 * @param user_id
	 * @param user_verify
	 * @param loginBizCallBack
	 */
	public void isBindCard(String user_id,String user_verify,final IAccountBizCallBack loginBizCallBack){
		// A new dao replaces the field on each call, and the listener reads the field, so it sees
		// the dao of the latest isBindCard call.
		mDao=new BazaarGetDao<BindBankDto>(Paths.NEWAPI + "api/bank/result", BindBankDto.class, 1);
		mDao.registerListener(new BaseLoadListener(){
			@Override
			public void onComplete(IDao.ResultType resultType) {
				super.onComplete(resultType);
				if(loginBizCallBack!=null){
					// Data is delivered before the status, so the callback gets the dto first even
					// when the status is not 200.
					loginBizCallBack.dataResult(mDao.getData());
					loginBizCallBack.callBackStats(mDao.getStatus());
				}
			}
			@Override
			public void onError(Result result) {
				super.onError(result);
				if(loginBizCallBack!=null){
					// Code 5020 is handled as an answer rather than a failure: the callback gets
					// dataResult(null) and neither errerResult nor a status.
					if(result.getCode()==5020)
						loginBizCallBack.dataResult(null);
					else
					loginBizCallBack.errerResult(result.getCode(), result.getErrmsg());
				}
			}
		});
		mDao.setNoCache();
		mDao.asyncNewAPI();	
	}
}
