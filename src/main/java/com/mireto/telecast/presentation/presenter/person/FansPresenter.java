/*
 * Fetches a user's fans list and adapts the business layer's callback to the presenter callback:
 * errors go to onErrer and data to callbackResult.
 */
package com.mireto.telecast.presentation.presenter.person;

import com.mireto.telecast.presentation.model.BaseCallbackBiz;
import com.mireto.telecast.presentation.model.business.person.FansBiz;
import com.mireto.telecast.presentation.presenter.BaseCallbackPresenter;

/**
 * 粉丝
 */
public class FansPresenter {

    private FansBiz mFansBiz = new FansBiz();

    public void getFansList(String user_id, final BaseCallbackPresenter callback) {
        // A new adapter is built for each call, so concurrent requests each report to their own
        // callback.
        mFansBiz.getFansList(user_id, new BaseCallbackBiz() {

            @Override
            public void errerResult(int errno, String result) {
                callback.onErrer(errno, result);

            }

            @Override
            public void dataResult(Object entity) {
                callback.callbackResult(entity);
            }
        });
    }

}
