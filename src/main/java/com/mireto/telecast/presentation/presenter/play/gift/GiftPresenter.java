/*
 * Relays two independent loads, gifts and props, from their business objects to listeners that are
 * set separately. The constructor wires the gift business object to this presenter itself and the
 * prop business object to an inner relay. Results and errors arriving on either path are forwarded
 * to mCallBack or mPropPresenterCallBack respectively. Listeners should be set before firstLoad or
 * firstPropLoad is called, because anything reported while a listener is still null is dropped.
 */
package com.mireto.telecast.presentation.presenter.play.gift;

import android.content.Context;

import com.mireto.telecast.presentation.model.business.play.GiftListBiz;
import com.mireto.telecast.presentation.model.business.play.PropListBiz;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;

public class GiftPresenter implements IBasePagerCallbackPresenter {
    private GiftListBiz mGiftBiz; // 礼物业务类
    private PropListBiz mPropBiz; // 道具业务类
    IBasePagerCallbackPresenter mCallBack; // 回调
    IBasePagerCallbackPresenter mPropPresenterCallBack; //道具回调
    /**
     * A separate relay object is needed because this presenter's own callback methods already
     * serve the gift path. It reads mPropPresenterCallBack at call time, so a listener set after
     * construction still takes effect.
     */
    IBasePagerCallbackPresenter mPropBizCallBack = new IBasePagerCallbackPresenter() { // 道具业务回调


        @Override
        public boolean callbackResult(Object response) {
            if (mPropPresenterCallBack != null) {
                mPropPresenterCallBack.callbackResult(response);
            }
            // The listener's return value is ignored, and false is returned in every case.
            return false;
        }

        @Override
        public void callBackError(int actionCode, String message) {
            if (mPropPresenterCallBack != null) {
                mPropPresenterCallBack.callBackError(actionCode, message);
            }
        }

    };

    public GiftPresenter(Context context) {
        mGiftBiz = new GiftListBiz(context);
        mPropBiz = new PropListBiz(context);
        mPropBiz.setCallBack(mPropBizCallBack);// 设置业务回调
        mGiftBiz.setCallBack(this); // 设置业务回调
    }

    /**
     * 外部模块设置回调
     *
     * @param callBack
     */
    public void setCallBack(IBasePagerCallbackPresenter callBack) {
        this.mCallBack = callBack;
    }

    /**
     * 外部模块设置回调
     *
     * @param callBack
     */
    public void setPropCallBack(IBasePagerCallbackPresenter callBack) {
        this.mPropPresenterCallBack = callBack;
    }

    public void firstLoad() { // 加载礼物列表
        mGiftBiz.firstLoad();
    }

    public void firstPropLoad() { //加载道具列表
        mPropBiz.firstLoad();
    }

    @Override
    public boolean callbackResult(Object response) { // 礼物加载回调
        if (mCallBack != null) {
            mCallBack.callbackResult(response);
        }
        return false;
    }

    @Override
    public void callBackError(int actionCode, String message) {// 礼物加载回调
        if (mCallBack != null) {
            mCallBack.callBackError(actionCode, message);
        }
    }
}
