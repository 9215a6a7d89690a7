/*
 * Asks the DANMU address for danmaku content, sending token, room and user. Each call builds a new
 * DAO typed to String, registers a listener and starts the request asynchronously. The status and
 * the String data go to IAccountPresenterCallBack, and errors go to its onErrer.
 */
package com.mireto.telecast.presentation.view.mediaplayer.network;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.umeng.socialize.utils.Log;

/**
 * @description 弹幕的业务逻辑
 */

public class DanmaKuResponseBiz {
    protected static final String TAG = "TAG";
    private BazaarGetDao<String> mDanMuChatDao;

    public void response(String token, int room, String user,
            final IAccountPresenterCallBack callBack) {
        // Using String.class as the result type means getData hands back the response body as a
        // String rather than a parsed object.
        mDanMuChatDao = new BazaarGetDao<>(ApiConstants.DANMU, String.class,
                1);
        mDanMuChatDao.registerListener(new BaseLoadListener() {
            @Override
            public void onComplete(IDao.ResultType fromType) {
                super.onComplete(fromType);
                if (callBack != null) {
                    Log.e("TTT", "mDanMuChatDaoonComplete222");
                    // Any completion forwards the status and the data without checking for 200,
                    // leaving the callback to decide what counts as success.
                    callBack.callBackStats(mDanMuChatDao.getStatus());
                    callBack.callbackResult(mDanMuChatDao.getData());
                }
            }

            @Override
            public void onError(Result result) {
                super.onError(result);
                callBack.onErrer(result.getCode(), result.getErrmsg());
            }
        });
        // Unlike the request call, no content parameter is sent, only token, room and user.
        mDanMuChatDao.putParams(ApiConstants.PARAM_TOKEN, token);
        mDanMuChatDao.putParams(ApiConstants.PARAM_ROOM_ID, room);
        mDanMuChatDao.putParams(ApiConstants.PARAM_USER_ID, user);
        mDanMuChatDao.asyncDoAPI();
    }

}
