/*
 * Sits between a view-side listener and HotAnchorBiz: it registers itself as the biz object's
 * callback when constructed, forwards firstLoad and nextLoad to it, and relays each result or
 * error to the listener last given to setCallBack.
 */
package com.mireto.telecast.presentation.presenter.search;

import com.mireto.telecast.module.network.Page;
import com.mireto.telecast.presentation.model.business.search.HotAnchorBiz;
import com.mireto.telecast.presentation.presenter.IDataCallBack;
import com.umeng.socialize.utils.Log;

public class HotAnchorPresenter implements IDataCallBack {
    private HotAnchorBiz mBiz = new HotAnchorBiz();
    IDataCallBack mCallBack;

    public HotAnchorPresenter() {
        mBiz.setCallBack(this);
    }

    public void setCallBack(IDataCallBack callBack) {
        this.mCallBack = callBack;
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
        // The listener's own return value is dropped; this method returns false in every case,
        // including when no listener is set.
        return false;
    }

    @Override
    public void callBackError(int errorCode, String msg) {
        if (mCallBack != null) {
            mCallBack.callBackError(errorCode, msg);
            Log.e("TAG","callBackError");

        }
    }
}
