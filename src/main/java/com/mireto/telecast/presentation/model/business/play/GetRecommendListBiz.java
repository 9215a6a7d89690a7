/*
 * Fetches the recommended room list with a room/getlist query and hands the list or an error to
 * the pager presenter callback. A new DAO per request is kept in a field for the listener to read
 * on completion.
 */
package com.mireto.telecast.presentation.model.business.play;

import android.content.Context;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.dto.index.RoomInfo;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;

public class GetRecommendListBiz extends BaseLoadListener {
    private Context mContext;
    private BazaarGetDao<RoomInfo> mDao;

    public GetRecommendListBiz(Context context) {
        mContext = context;
    }

    public void GetRecommendList(final IBasePagerCallbackPresenter callback) {
        // The room query is expressed as controller and action parameters on the second base path
        // rather than as a URL path.
        mDao = new BazaarGetDao<RoomInfo>(Paths.BASEPATH_2, RoomInfo.class,
                0);
        mDao.putParams("c", "room");
        mDao.putParams("a", "getlist");
        mDao.setNoCache();
        mDao.registerListener(new BaseLoadListener() {
            @Override
            public void onComplete(IDao.ResultType resultType) {
                super.onComplete(resultType);
                if (callback != null) {
                    // Status 1 marks success for this endpoint, unlike the 200 used by the
                    // unfollow request.
                    if (mDao.getStatus() == 1) {
                        callback.callbackResult(mDao.getList());
                        System.out.println("----"+mDao.getList());
                    } else {
                        // If the response carries no error data, the caller still gets an error:
                        // code 201 with a generic network-failure message.
                        if (mDao.getErrorData() != null) {
                            callback.callBackError(mDao.getErrorData().getCode(),
                                    (String) mDao.getErrorData().getData());
                        } else {
                            callback.callBackError(201, "网络请求错误");
                        }
                    }
                }

            }

            @Override
            public void onError(Result result) {
                super.onError(result);
                if (callback != null) {
                    callback.callBackError(result.getCode(), result.getErrmsg());
                }
            }
        });
        // Starts the request with startTask, where the other requests here call asyncDoAPI.
        mDao.startTask();
    }
}
