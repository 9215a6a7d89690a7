/*
 * Wraps two requests for a Halloween activity: the pumpkin_status check and the send_hongbao call,
 * both keyed by the signed-in user's id sent as room_id. Each DAO and its listener are created
 * once in the constructor and reused, so checkWeen and startHanppy only set parameters and start
 * the call. Results go to whichever BaseCallbackBiz the setters hold when the response arrives. A
 * callback set after the call started still receives the result, and with none set the result is
 * dropped.
 */
package com.mireto.telecast.presentation.model.business.ween;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.application.QikeApplication;
import com.mireto.telecast.presentation.model.BaseCallbackBiz;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.model.dto2.ween.WeenBean;
import com.mireto.telecast.presentation.model.dto2.ween.WeenDto;
import com.mireto.telecast.presentation.presenter.account.AccountManager;

public class WeenBiz {
    private BazaarGetDao<WeenDto> mCheckWeenStatueDao;
    private BaseCallbackBiz mCheckStatusCallback;
    private BaseCallbackBiz mStartHappyCallBack;
    private BazaarGetDao<WeenBean> mStartHappyDao;

    public WeenBiz() {
        mCheckWeenStatueDao = new BazaarGetDao<WeenDto>(
                Paths.NEWAPI + "activity/halloween/pumpkin_status", WeenDto.class,
                1);
        mStartHappyDao = new BazaarGetDao<WeenBean>(Paths.NEWAPI + "activity/halloween/send_hongbao",
                WeenBean.class, 1);
        mCheckWeenStatueDao.registerListener(new CheckWeenCallBack());
        mStartHappyDao.registerListener(new StartHanppyCallBack());
    }

    public void checkWeen() {
        mCheckWeenStatueDao.setNoCache();
        mCheckWeenStatueDao.putParams("material", "1");
        // With no signed-in user, room_id is omitted and the request is still sent.
        User u = AccountManager.getInstance(QikeApplication.getApplication()).getUser();
        if (u != null) {
            mCheckWeenStatueDao.putParams("room_id", u.getUser_id());
        }
        mCheckWeenStatueDao.asyncNewAPI();
    }

    public void startHanppy() {
        mStartHappyDao.setNoCache();
        User u = AccountManager.getInstance(QikeApplication.getApplication()).getUser();
        if (u != null) {
            mStartHappyDao.putParams("room_id", u.getUser_id());
        }
        mStartHappyDao.asyncNewAPI();
    }

    class CheckWeenCallBack extends BaseLoadListener {
        @Override
        public void onComplete(IDao.ResultType resultType) {
            super.onComplete(resultType);
            if (mCheckStatusCallback != null) {
                // Only a non-null payload is forwarded. The DAO's status is not checked, so
                // whatever was parsed is treated as success, and a null payload ends with no
                // callback.
                WeenDto data = mCheckWeenStatueDao.getData();
                if (data != null) {
                    mCheckStatusCallback.dataResult(data);
                }
            }
        }

        @Override
        public void onError(Result result) {
            super.onError(result);
            if (mCheckStatusCallback != null) {
                // Errors pass the Result's code and message through unchanged.
                mCheckStatusCallback.errerResult(result.getCode(), result.getErrmsg());
            }
        }
    }

    class StartHanppyCallBack extends BaseLoadListener {
        @Override
        public void onComplete(IDao.ResultType resultType) {
            super.onComplete(resultType);
            if (mStartHappyCallBack != null) {
                // Same rule as the status check: non-null data counts as success and null data
                // produces no callback.
                WeenBean data = mStartHappyDao.getData();
                if (data != null) {
                    mStartHappyCallBack.dataResult(data);
                }
            }
        }

        @Override
        public void onError(Result result) {
            super.onError(result);
            if (mStartHappyCallBack != null) {
                // As with the status check, the Result's code and message reach the callback
                // unchanged.
                mStartHappyCallBack.errerResult(result.getCode(), result.getErrmsg());
            }
        }
    }

    public void setOnCheckStatusCallBack(BaseCallbackBiz mCallBack) {
        mCheckStatusCallback = mCallBack;
    }

    public void setOnHappyCallBack(BaseCallbackBiz callBack) {
        mStartHappyCallBack = callBack;
    }

}
