/*
 * Requests the list of push servers from the live_drive endpoint and reports it through an
 * IAccountBizCallBack passed in on each call. Each call builds a new DAO, stores it in the field,
 * attaches an anonymous listener and sends, so no setup is needed beforehand. Errors go to
 * errerResult and data to dataResult.
 */
package com.mireto.telecast.presentation.model.business.room;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.IAccountBizCallBack;
import com.mireto.telecast.presentation.model.dto2.live.index.PushServerListDto;

public class GetPushServerBiz {
    private BazaarGetDao<PushServerListDto> mGetPushServerDao;

    public void getPushServer(final IAccountBizCallBack getPushServerBizCallBack) {
        mGetPushServerDao = new BazaarGetDao<>(Paths.NEWAPI + "api/live/live_drive", PushServerListDto.class, 1);
        mGetPushServerDao.setNoCache();
        mGetPushServerDao.registerListener(new BaseLoadListener() {
            @Override
            public void onError(Result result) {
                super.onError(result);

                if (getPushServerBizCallBack != null) {
                    // Failures pass the Result's code and message to errerResult.
                    getPushServerBizCallBack.errerResult(result.getCode(), result.getErrmsg());
                }
            }

            @Override
            public void onComplete(IDao.ResultType resultType) {
                super.onComplete(resultType);
                if (getPushServerBizCallBack != null) {
                    // The listener reads the data through the field, that is, from the DAO most
                    // recently built by getPushServer.
                    getPushServerBizCallBack.dataResult(mGetPushServerDao.getData());
                }
            }
        });
        mGetPushServerDao.asyncNewAPI();
    }
}
