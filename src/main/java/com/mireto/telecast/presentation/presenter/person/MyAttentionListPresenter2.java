/*
 * Relays the follow-list loading done by MyAttentionListBiz2 to a view's IDataCallBack. The
 * constructor registers this presenter as the biz callback, and firstLoad and nextLoad start
 * loads. Each result or error is passed to the callback set with setCallBack, and is dropped if
 * none is set.
 */
package com.mireto.telecast.presentation.presenter.person;

import android.content.Context;

import com.mireto.telecast.module.network.Page;
import com.mireto.telecast.presentation.model.business.person.MyAttentionListBiz2;
import com.mireto.telecast.presentation.presenter.IDataCallBack;

public class MyAttentionListPresenter2 implements IDataCallBack {


    public Context mContext;
    private MyAttentionListBiz2 mBiz;
    IDataCallBack mCallBack;


    public MyAttentionListPresenter2(Context context) {
        super();
        this.mContext = context;
        mBiz = new MyAttentionListBiz2(mContext);
        mBiz.setCallBack(this);
    }

    public void setCallBack(IDataCallBack callBack) {
        mCallBack = callBack;
    }

    public void firstLoad() {
        mBiz.firstLoad();

    }

    public void nextLoad() {
        mBiz.nextLoad();
    }


    @Override
    public boolean callbackResult(Object obj, Page page) {
        if (mCallBack != null) {
            mCallBack.callbackResult(obj, page);
        }
        // Always returns false, whatever the view's callback returned.
        return false;
    }

    @Override
    public void callBackError(int code, String msg) {
        if (mCallBack != null) {
            mCallBack.callBackError(code, msg);
        }
    }



}
