/*
 * Sends a follow request, with the user id, verify value and target uid as parameters, to the
 * follow endpoint. Each call builds a new DAO with no cache, registers a listener and starts the
 * request asynchronously. Results come back through IAccountPresenterCallBack: status and data on
 * success, or a code and message on failure.
 */
package com.mireto.telecast.presentation.view.mediaplayer.network;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.umeng.socialize.utils.Log;

/**
 * @description 关注的业务逻辑操作
 */

public class AttentionBiz {
    protected static final String TAG = "TAG";
    private BazaarGetDao<Object> mAttentionDao;

    public void attention(String user_id, String user_verify, String follow_uid,
            final IAccountPresenterCallBack callBack) {
        // Each call replaces the field with a new DAO. The listener reads the DAO through this
        // field.
        mAttentionDao = new BazaarGetDao<>(ApiConstants.BASE_URL + ApiConstants.ATTENTION, Object.class,
                3);

        mAttentionDao.setNoCache();
        mAttentionDao.putParams("user_id", user_id);
        mAttentionDao.putParams("user_verify", user_verify);
        mAttentionDao.putParams("follow_uid", follow_uid);
        mAttentionDao.registerListener(new BaseLoadListener() {
            @Override
            public void onComplete(IDao.ResultType fromType) {
                super.onComplete(fromType);
                if (callBack != null) {

                    // Only status 200 counts as success. Any other status reports the error
                    // payload's code and data, and that data is cast to String, so a payload of
                    // another type throws ClassCastException.
                    if (mAttentionDao.getStatus() == 200) {
                        Log.e(TAG, "onComplete()" + mAttentionDao.getStatus());
                        callBack.callBackStats(mAttentionDao.getStatus());
                        callBack.callbackResult(mAttentionDao.getData());
                    } else {
                        callBack.onErrer(mAttentionDao.getErrorData().getCode(), (String) mAttentionDao
                                .getErrorData().getData());
                        Log.e(TAG, "getStatus()==" + mAttentionDao.getStatus());
                    }
                }

            }

            @Override
            public void onError(Result result) {
                super.onError(result);
                // Failures raised by the request itself reach the callback here as a code plus an
                // error message.
                callBack.onErrer(result.getCode(), result.getErrmsg());
                Log.e(TAG, "onErrorB");
            }
        });
        mAttentionDao.asyncDoAPI();
    }

}
