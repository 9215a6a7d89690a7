/*
 * Loads the feedback list page by page from one dao built in the constructor. The constructor
 * registers the listener and fixes a limit of 20 and no-cache. After that, firstLoad starts a new
 * task and nextPage asks the dao for the next one, and both report through the same callback. A
 * status of 200 delivers the ListFeedbackResultDto, and any other status becomes an error.
 */
package com.mireto.telecast.presentation.model.business.feedback;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.IAccountBizCallBack;
import com.mireto.telecast.presentation.model.dto2.personcenter.ListFeedbackResultDto;

/**
 * 获取意见反馈列表
 * 
 *
 */
public class FeedBackListBiz {

	private BazaarGetDao<ListFeedbackResultDto> mDao;
	public FeedBackListBiz(final IAccountBizCallBack loginBizCallBack){
		mDao=new BazaarGetDao<ListFeedbackResultDto>(Paths.NEWAPI + "api/feedback/get", ListFeedbackResultDto.class, 1);
		mDao.registerListener(new BaseLoadListener(){
			@Override
			public void onComplete(IDao.ResultType resultType) {
				super.onComplete(resultType);
				if(loginBizCallBack!=null){
					// Only status 200 counts as success. Otherwise the dao's error data supplies
					// the code and message, or, if there is none, the raw status is sent with an
					// empty message; for example, status 404 without error data gives
					// errerResult(404, "").
					if(mDao.getStatus()==200){
						loginBizCallBack.dataResult(mDao.getData());
					}else{
						if(mDao.getErrorData()!=null)
							loginBizCallBack.errerResult(mDao.getErrorData().getCode(), mDao.getErrorData().getMsg());
						else
							loginBizCallBack.errerResult(mDao.getStatus(),"");
					}
				}
			}
			@Override
			public void onError(Result result) {
				super.onError(result);
				if(loginBizCallBack!=null){
					loginBizCallBack.errerResult(result.getCode(), result.getErrmsg());
				}
			}
		});
		// Set once here, so every page requested by firstLoad or nextPage asks for 20 items.
		mDao.putParams("limit", 20);
		mDao.setNoCache();
	}
	
	public void firstLoad(){
		mDao.startNewTask();
	}
	
	public void nextPage(){
		mDao.nextNewTask();
	}
	
}
