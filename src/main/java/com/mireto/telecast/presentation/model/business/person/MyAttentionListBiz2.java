/*
 * Loads the followed-stars list page by page and hands each page to an IDataCallBack. The
 * constructor builds one DAO with caching off and registers this object as its listener, so
 * firstLoad and nextLoad reuse the same DAO. Call setCallBack before a load completes, because
 * results that arrive while no callback is set are dropped.
 */
package com.mireto.telecast.presentation.model.business.person;

import android.content.Context;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.dto2.attention.MyAttentionDto2;
import com.mireto.telecast.presentation.presenter.IDataCallBack;

public class MyAttentionListBiz2 extends BaseLoadListener {

    private Context mContext;
    private BazaarGetDao<MyAttentionDto2> mMyAttentionDao;
    private IDataCallBack mCallBack;



    public MyAttentionListBiz2(Context context) {
        mContext = context;
        mMyAttentionDao = new BazaarGetDao<>(Paths.NEWAPI+"api/follow/stars",MyAttentionDto2.class, 1);
        mMyAttentionDao.setNoCache();

        // This object receives the completion and error events itself and forwards them in
        // onComplete and onError below.
        mMyAttentionDao.registerListener(this);
    }


    public void setCallBack(IDataCallBack callBack){
        mCallBack=callBack;
    }



    /**
     * The "push_set" parameter is put again before every task, so each page request carries it.
     */
    private void initParams(){
        mMyAttentionDao.putParams("push_set",1+"");
    }


    public void firstLoad() {
        initParams();
        // Both loads run on the DAO built in the constructor; the only difference is startNewTask
        // here and nextNewTask for later pages.
        mMyAttentionDao.startNewTask();

    }


    public void nextLoad() {
        initParams();
        mMyAttentionDao.nextNewTask();

    }

    @Override
    public void onComplete(IDao.ResultType resultType) {
        super.onComplete(resultType);
        if (mCallBack != null) {
            // The data goes out together with the DAO's current page value.
            mCallBack.callbackResult(mMyAttentionDao.getData(),mMyAttentionDao.getPage());
        }
    }

    @Override
    public void onError(Result result) {
        super.onError(result);
        if (mCallBack != null) {
            mCallBack.callBackError(result.getCode(),result.getErrmsg());
        }
    }


}
