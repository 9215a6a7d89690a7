/*
 * Requests the contribution ranking and hands the parsed ContributionDto list to an
 * IBasePagerCallbackPresenter. The constructor creates the DAO once, and every getContributionList
 * call sets parameters on that same DAO, registers a listener and starts it asynchronously. A
 * status of 200 sends the list, and any other outcome goes to callBackError.
 */
package com.mireto.telecast.presentation.view.mediaplayer.network;

import android.util.Log;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;
import com.mireto.telecast.presentation.view.mediaplayer.dto.ContributionDto;

/**
 * @description 请求贡献榜的Biz
 */

public class ContributionPagerBiz {
    private BazaarGetDao<ContributionDto> mContributionDao;

    public ContributionPagerBiz() {
        // The DAO is kept for the life of this object, so every call reuses it and does not build
        // a new one.
        mContributionDao = new BazaarGetDao<>(ApiConstants.BASE_URL + ApiConstants.CONTRIBUTION, ContributionDto.class,
                0);
    }

    public void getContributionList(float days, String genre, String guest_id, int room_user_id, String start_time,
            final IBasePagerCallbackPresenter callback) {
        // Every request asks for page "1" with a limit of "10"; callers have no way to change
        // these.
        mContributionDao.putParams("limit", "10");  
        mContributionDao.putParams("page", "1");
        // Numbers are sent as text. Floats keep a decimal point (days 7 becomes "7.0"), and the
        // int room id is sent unchanged (1234 becomes "1234").
        mContributionDao.putParams("days", String.valueOf(days));
        mContributionDao.putParams("genre", genre);
        mContributionDao.putParams("guest_id", guest_id);
        mContributionDao.putParams("room_user_id", String.valueOf(room_user_id));
        mContributionDao.putParams("start_time", start_time);
        mContributionDao.setNoCache();

        mContributionDao.registerListener(new BaseLoadListener() {
            @Override
            public void onComplete(IDao.ResultType fromType) {
                super.onComplete(fromType);
                if (callback != null) {      
                    // 当状态码为200时
                    if (mContributionDao.getStatus() == 200) {
                        // Success reads getList, not getData, because the ranking arrives as a
                        // list of ContributionDto rows.
                        callback.callbackResult(mContributionDao.getList());
                        Log.e("TAG", "mContributionDao.getStatus()==" + mContributionDao.getStatus());
                    } else {
                        // 当不为200时
                        callback.callBackError(mContributionDao.getErrorData().getCode(),
                                (String) mContributionDao.getErrorData().getData());
                        Log.e("TAG", "callBackErrorB");
                    }
                }
            }

            @Override
            public void onError(Result result) {
                super.onError(result);
                // Both listener paths check for a null callback before reporting, so passing null
                // quietly drops the result.
                if (callback != null) {
                    callback.callBackError(result.getCode(), result.getErrmsg());
                    Log.e("TAG", "onErrorB");
                }
            }
        });
        mContributionDao.asyncDoAPI();
    }
}
