/*
 * Runs two separate GET requests, the start-screen data and the host value, each on its own DAO
 * field so that both can be pending at once. Each listener reports success (status 1) with data
 * and page number, or an error, to the IDataCallBack passed in.
 */
package com.mireto.telecast.presentation.model.business.splash;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.dto.WelcomDto;
import com.mireto.telecast.presentation.presenter.IDataCallBack;

public class WelcomBiz {

    private BazaarGetDao<WelcomDto> mbazaarGetDao;
    private BazaarGetDao<String> mHostDao;

    public void getRecordDto(final IDataCallBack callback) {
        // Asks the index/start action for record id 1 and parses the response as WelcomDto.
        mbazaarGetDao = new BazaarGetDao<WelcomDto>(Paths.BASEPATH_2, WelcomDto.class,
                1);
        mbazaarGetDao.setNoCache();
        mbazaarGetDao.putParams("c", "index");
        mbazaarGetDao.putParams("a", "start");
        mbazaarGetDao.putParams("id",1);
        mbazaarGetDao.registerListener(new BaseLoadListener() {

            @Override
            public void onComplete(IDao.ResultType resultType) {
                super.onComplete(resultType);
                if (callback != null) {
                    // On success the callback receives both the parsed data and the page value
                    // from the DAO.
                    if (mbazaarGetDao != null && mbazaarGetDao.getStatus() == 1) {
                        callback.callbackResult(mbazaarGetDao.getData(), mbazaarGetDao.getPage());
                    } else {
                        // When the status is not 1 and there is no error data, the callback
                        // receives neither a result nor an error.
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
                    if (callback != null) {
                        callback.callBackError(result.getCode(), result.getErrmsg());
                    }
                }
            }
        });
        mbazaarGetDao.asyncDoAPI();
    }

    public void getHost(final IDataCallBack callback) {
        // Calls the host path with no parameters and takes the response as a plain String.
        mHostDao = new BazaarGetDao<String>(Paths.HOST, String.class,
                1);
        mHostDao.setNoCache();
        mHostDao.registerListener(new BaseLoadListener() {

            @Override
            public void onComplete(IDao.ResultType resultType) {
                super.onComplete(resultType);
                if (callback != null) {
                    // Uses the same rule as getRecordDto: status 1 is success, otherwise an error
                    // is reported only if error data exists.
                    if (mHostDao != null && mHostDao.getStatus() == 1) {
                        callback.callbackResult(mHostDao.getData(), mHostDao.getPage());
                    } else {
                        if (mHostDao.getErrorData() != null) {
                            callback.callBackError(mHostDao.getErrorData().getCode(), (String) mHostDao.getErrorData().getData());
                        }
                    }
                }
            }

            @Override
            public void onError(Result result) {
                super.onError(result);
                if (callback != null) {
                    if (callback != null) {
                        callback.callBackError(result.getCode(), result.getErrmsg());
                    }
                }
            }
        });
        mHostDao.asyncDoAPI();
    }
}
