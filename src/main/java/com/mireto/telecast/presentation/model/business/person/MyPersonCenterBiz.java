/*
 * Requests the user profile summary from the user-info endpoint and forwards the result to an
 * IDataCallBack. The constructor creates one DAO and registers this object as its listener. Each
 * startRequest call re-applies the query parameters and sends the request again on that same DAO.
 * Results that complete while no callback is set are dropped.
 */
package com.mireto.telecast.presentation.model.business.person;

import android.content.Context;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.dto2.personcenter.MyPersonCenterDto;
import com.mireto.telecast.presentation.presenter.IDataCallBack;

public class MyPersonCenterBiz extends BaseLoadListener{
	
	private BazaarGetDao<MyPersonCenterDto> mDao;
	private IDataCallBack mCallback;
	public Context mContext;
	

	public MyPersonCenterBiz(Context context) {
		mContext = context;
        mDao = new BazaarGetDao<MyPersonCenterDto>(Paths.NEWAPI + "api/user/info", MyPersonCenterDto.class, 1);
        mDao.registerListener(this);
    }

    public void setOnBizCallBack(IDataCallBack callBack){
        mCallback=callBack;
    }


    public void startRequest(){
        initParams();
        mDao.asyncNewAPI();
    }

    /**
     * Caching is switched off on every request, together with three flag parameters that are each
     * set to "1".
     */
    private void initParams() {
        mDao.setNoCache();
        mDao.putParams("count_user_info", "1");
        mDao.putParams("home", "1");
        mDao.putParams("author_title","1");
    }


    @Override
    public void onComplete(IDao.ResultType resultType) {
        super.onComplete(resultType);
        // An exception thrown by the callback is caught and printed, so it does not escape
        // onComplete.
        try {
            if (mCallback != null) {
                mCallback.callbackResult(mDao.getData(), mDao.getPage());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Result result) {
        super.onError(result);
        if (mCallback != null) {
            // The reported code is the DAO status, not the Result's code, and it comes with a
            // fixed message text.
            mCallback.callBackError(mDao.getStatus(),"错误");
        }
    }




}
