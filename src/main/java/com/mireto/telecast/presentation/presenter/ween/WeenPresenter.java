/*
 * Relays requests and results between WeenBiz and WeenManager. It issues the status-check and
 * start requests on WeenBiz and forwards each data or error result to the matching
 * BaseCallbackPresenter set by the caller. Results that arrive before a callback is set are
 * dropped, because each forwarder checks for null.
 */
package com.mireto.telecast.presentation.presenter.ween;

import com.mireto.telecast.presentation.model.BaseCallbackBiz;
import com.mireto.telecast.presentation.model.business.ween.WeenBiz;
import com.mireto.telecast.presentation.presenter.BaseCallbackPresenter;

/**
 *
 * 介绍: 过节的P层
 *
 */
public class WeenPresenter {
    private BaseCallbackPresenter mCheckCallback;
    private BaseCallbackPresenter mStarthappYCallback;


    private WeenBiz mBiz = null;

    /**
     * The biz callbacks are wired at construction, so the setters can be called afterwards,
     * provided they are called before the first result returns.
     */
    public WeenPresenter() {
        mBiz = new WeenBiz();
        mBiz.setOnCheckStatusCallBack(new CheckStatusCallBack());
        mBiz.setOnHappyCallBack(new startHanppyCallBack());
    }

    public void checkWeenStatus() {
        mBiz.checkWeen();
    }

    public void startHanppY() {
        mBiz.startHanppy();
    }

    public void setOnCheckStatusCallback(BaseCallbackPresenter callback) {
        mCheckCallback = callback;
    }

    public void setOnStartHappyCallBack(BaseCallbackPresenter callBack) {
        mStarthappYCallback = callBack;
    }

    /**
     * 开始请求<br/>
     */
    class startHanppyCallBack implements BaseCallbackBiz {

        @Override
        public void dataResult(Object obj) {
            if (mStarthappYCallback != null) {
                mStarthappYCallback.callbackResult(obj);
            }
        }

        @Override
        public void errerResult(int code, String errer) {
            if (mStarthappYCallback != null) {
                mStarthappYCallback.onErrer(code, errer);
            }
        }
    }

    /**
     * 检测状态回调
     */
    class CheckStatusCallBack implements BaseCallbackBiz {

        @Override
        public void dataResult(Object obj) {
            if (mCheckCallback != null) {
                mCheckCallback.callbackResult(obj);
            }
        }

        @Override
        public void errerResult(int code, String errer) {
            if (mCheckCallback != null) {
                mCheckCallback.onErrer(code, errer);
            }
        }
    }

}
