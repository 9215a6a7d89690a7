/*
 * Connects LocalImgBiz to a single listener. The constructor registers itself as LocalImgBiz's
 * callback, loadImage starts loadData, and each result or error is forwarded to the callback set
 * through setCallBack. Results and errors are dropped while no callback is set.
 */
package com.mireto.telecast.presentation.presenter.LocalImg;

import com.mireto.telecast.presentation.model.business.localimage.LocalImgBiz;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;

/**
 * 动画资源请求
 */

public class NetImagePresenter implements IBasePagerCallbackPresenter {

    private LocalImgBiz mLoclImgBiz;
    private IBasePagerCallbackPresenter mCallBack;

    public NetImagePresenter() {
        mLoclImgBiz = new LocalImgBiz();
        mLoclImgBiz.setCallBack(this);
    }

    public void loadImage() {
        mLoclImgBiz.loadData();
    }

    public void setCallBack(IBasePagerCallbackPresenter mCallBack) {
        this.mCallBack = mCallBack;
    }

    @Override
    public boolean callbackResult(Object useCase) {
        if (mCallBack != null) {
            mCallBack.callbackResult(useCase);
        }
        // Returns false whatever the forwarded callback returns.
        return false;
    }

    @Override
    public void callBackError(int errorType, String msg) {
        if (mCallBack != null) {
            mCallBack.callBackError(errorType, msg);
        }
    }
}
