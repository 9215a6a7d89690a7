/*
 * Forwards paged rank loading to a RankBiz built for a room user id and type, registers itself as
 * that object's callback, and relays each result or error to an optional outer IDataCallBack.
 * firstLoad and nextLoad simply delegate, and results arrive later through the callbacks.
 */
package com.mireto.telecast.presentation.presenter.livemessage;

import com.mireto.telecast.module.network.Page;
import com.mireto.telecast.presentation.model.business.livemessage.RankBiz;
import com.mireto.telecast.presentation.presenter.IDataCallBack;

public class RankPresenter implements IDataCallBack {
    private RankBiz mRankBiz;
    IDataCallBack mCallBack;

    public RankPresenter(String room_user_id, String type) {
        mRankBiz = new RankBiz(room_user_id, type);
        // Results from RankBiz reach callbackResult and callBackError below.
        mRankBiz.setCallBack(this);

    }

    public void setCallBack(IDataCallBack mCallBack) {

        this.mCallBack = mCallBack;
    }

    public void firstLoad() {
        mRankBiz.firstLoad();

    }

    public void nextLoad() {
        mRankBiz.nextLoad();
    }

    @Override
    public boolean callbackResult(Object bean, Page page) {
        // If no outer callback is set, results and errors are dropped.
        if (null != mCallBack) {
            mCallBack.callbackResult(bean, page);
        }
        // Returns false whatever the outer callback returned.
        return false;
    }

    @Override
    public void callBackError(int errCode, String errMsg) {
        if (null != mCallBack) {
            mCallBack.callBackError(errCode, errMsg);
        }
    }

}
