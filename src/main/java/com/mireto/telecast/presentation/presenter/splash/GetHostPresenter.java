/*
 * Passes each getHost request straight to a GetHostBiz that the presenter builds in its
 * constructor, handing over the caller's callback unchanged; because the method returns void,
 * results reach the caller only through that callback.
 */
package com.mireto.telecast.presentation.presenter.splash;

import com.mireto.telecast.presentation.model.business.splash.GetHostBiz;
import com.mireto.telecast.presentation.presenter.IDataCallBack;

public class GetHostPresenter {

    private GetHostBiz mGetHostBiz;

    public GetHostPresenter() {
        mGetHostBiz = new GetHostBiz();
    }

    public void getHost(IDataCallBack dCallBack) {
        mGetHostBiz.getHost(dCallBack);
    }
}
