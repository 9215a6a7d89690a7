/*
 * Loads a room's data through WatchBiz and relays the outcome: the biz calls back into this
 * presenter, which forwards results and errors to the callback given by setCallBack. setCallBack
 * must come before firstLoad, since anything that arrives while no callback is set is dropped.
 */
package com.mireto.telecast.presentation.presenter.play;

import android.content.Context;

import com.mireto.telecast.presentation.model.business.play.WatchBiz;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;

public class WatchRoomPresenter implements IBasePagerCallbackPresenter {
    private WatchBiz mBiz;
    IBasePagerCallbackPresenter mCallBack;

    public WatchRoomPresenter(Context context) {
        mBiz=new WatchBiz(context);
        mBiz.setCallBack(this);
    }
    public void setCallBack(IBasePagerCallbackPresenter callBack) {
        this.mCallBack = callBack;
    }

    public void firstLoad(String room_id) {
        mBiz.firstLoad(room_id);
    }

    @Override
    public boolean callbackResult(Object obj) {
        if (mCallBack != null) {
            mCallBack.callbackResult(obj);
        }
        return false;
    }

    @Override
    public void callBackError(int type, String err) {
        if (mCallBack != null) {
            mCallBack.callBackError(type, err);
        }
    }
}
