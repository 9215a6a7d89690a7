/*
 * Fetches data for a set of rooms from the api/room/datas endpoint and hands it to an
 * IDataCallBack. Each call to getRecordDto builds a fresh request, attaches an anonymous listener,
 * then starts it. The listener forwards the data and page on status 200, and otherwise an error
 * code and message taken from the DAO's error data.
 */
package com.mireto.telecast.presentation.model.business.personcenter;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.dto2.personcenter.WatchRecordDto;
import com.mireto.telecast.presentation.presenter.IDataCallBack;

public class WatchRecordBiz {
    /**
     * Replaced on every call, and the listener reads this field rather than a captured local, so
     * it sees whichever DAO the most recent call stored.
     */
    private BazaarGetDao<WatchRecordDto> mbazaarGetDao;

    /**
     * data is sent unchanged as the room_ids parameter; a null callback means the reply is
     * received but nothing is reported.
     */
    public void getRecordDto(String data, final IDataCallBack callback) {
        mbazaarGetDao = new BazaarGetDao<WatchRecordDto>(Paths.NEWAPI + "api/room/datas",
                WatchRecordDto.class, 1);
        mbazaarGetDao.setNoCache();
        mbazaarGetDao.putParams("room_ids", data);
        mbazaarGetDao.registerListener(new BaseLoadListener() {
            @Override
            public void onComplete(IDao.ResultType actionType) {
                super.onComplete(actionType);
                if (callback != null) {
                    if (mbazaarGetDao != null && mbazaarGetDao.getStatus() == 200) {
                        // On status 200 the caller gets both the parsed WatchRecordDto and the
                        // DAO's page value.
                        callback.callbackResult(mbazaarGetDao.getData(), mbazaarGetDao.getPage());
                    } else {
                        if (mbazaarGetDao.getErrorData() != null) {
                            callback.callBackError(mbazaarGetDao.getErrorData().getCode(), (String) mbazaarGetDao.getErrorData().getData());
                        }
                    }
                }
            }

            @Override
            public void onError(Result result) {
                super.onError(result);
                if (callback != null) {
                    if (callback == null) {
                        return;
                    }
                    callback.callBackError(result.getCode(), result.getErrmsg());
                }
            }
        });
        // Runs last, after caching is turned off, the parameter is set and the listener is
        // attached.
        mbazaarGetDao.asyncNewAPI();
    }


}
