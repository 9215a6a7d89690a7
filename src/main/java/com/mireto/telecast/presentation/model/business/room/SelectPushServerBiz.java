/*
 * Tells the server which push server a room should use by sending the chosen live_drive name with
 * a room id to the room settings endpoint. Each call builds its own DAO and anonymous listener and
 * then sends. Success is reported as a fixed status, not as data.
 */
package com.mireto.telecast.presentation.model.business.room;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.IAccountBizCallBack;

public class SelectPushServerBiz {
    private BazaarGetDao<Object> mSelectPushServerDao;

    public void selectPushServer(final String roomUserId, final String userVerify, final String choiceName, final IAccountBizCallBack selectPushServerBizCallBack) {
        // The DAO parses into a plain Object, since the listener never reads its data.
        mSelectPushServerDao = new BazaarGetDao<>(Paths.NEWAPI + "api/room/set", Object.class, 3);
        mSelectPushServerDao.setNoCache();
        mSelectPushServerDao.registerListener(new BaseLoadListener(){
            @Override
            public void onError(Result result) {
                super.onError(result);

                if (selectPushServerBizCallBack != null) {
                    selectPushServerBizCallBack.errerResult(result.getCode(), result.getErrmsg());
                }
            }

            @Override
            public void onComplete(IDao.ResultType resultType) {
                super.onComplete(resultType);
                if (selectPushServerBizCallBack != null) {
                    // Every completion is reported as status 200 through callBackStats; the
                    // response body is not passed on.
                    selectPushServerBizCallBack.callBackStats(200);
                }
            }
        });
        // Params are added after the listener is registered and before asyncNewAPI, so they are in
        // place when the request starts.
        mSelectPushServerDao.putParams("live_drive", choiceName);
        mSelectPushServerDao.putParams("room_id", roomUserId);
        mSelectPushServerDao.asyncNewAPI();
    }
}
