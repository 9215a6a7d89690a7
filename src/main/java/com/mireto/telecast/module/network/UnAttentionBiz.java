/*
 * Sends an unfollow request for one user with their verify value and the target id, then reports
 * back through the presenter callback. A 200 status gives the status and data; anything else gives
 * the error code and message.
 */
package com.mireto.telecast.module.network;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;

public class UnAttentionBiz {

    private BazaarGetDao<Object> mAttentionDao;

    public void UnAttention(String user_id, String user_verify, String follow_uid, final IAccountPresenterCallBack callBack) {

        // A new DAO is made on every call and kept in the field that the listener reads when the
        // request completes.
        mAttentionDao = new BazaarGetDao<>(Paths.BASEPATH + "api/user/unfollow", Object.class,
                3);
        mAttentionDao.setNoCache();
        mAttentionDao.putParams("user_id", user_id);
        mAttentionDao.putParams("user_verify", user_verify);
        mAttentionDao.putParams("follow_uid", follow_uid);
        mAttentionDao.registerListener(new BaseLoadListener(){

            @Override
            public void onComplete(IDao.ResultType resultType) {
                super.onComplete(resultType);
                if(callBack!=null){
                    // Only status 200 counts as success; other statuses are read from the error
                    // data, whose payload is cast to String.
                    if (mAttentionDao.getStatus() == 200) {
                        callBack.callBackStats(mAttentionDao.getStatus());
                        callBack.callbackResult(mAttentionDao.getData());
                    } else {
                        callBack.onErrer(mAttentionDao.getErrorData().getCode(), (String) mAttentionDao.getErrorData().getData());
                    }
                }
            }

            @Override
            public void onError(Result result) {
                // Transport-level failures arrive here rather than in onComplete.
                super.onError(result);
                if (callBack != null) {
                    callBack.onErrer(result.getCode(), result.getErrmsg());
                }
            }
        });
        mAttentionDao.asyncDoAPI();
    }

}
