/*
 * Fetches two lists through separate NEWAPI DAOs: hot rooms via getAttentionList, and a combined
 * online/offline followed list via getAllAttentionList. Each call disables caching, registers a
 * fresh anonymous listener on its DAO, then starts the async request, so the listener is in place
 * before the request begins. getAttentionList hands the status to the caller, while
 * getAllAttentionList passes data on without checking the status.
 */
package com.mireto.telecast.presentation.model.business.attention;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.dto2.Recommand.HotLiveRooms;
import com.mireto.telecast.presentation.model.dto2.attention.AttentionOnLineOffLineDto;
import com.mireto.telecast.presentation.presenter.BaseCallbackPresenter;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;

public class AttentionListBiz {

    private BazaarGetDao<HotLiveRooms> mDao;
    private BazaarGetDao<AttentionOnLineOffLineDto> mGetAllListDao;

    public AttentionListBiz() {
        mDao = new BazaarGetDao<HotLiveRooms>(Paths.NEWAPI + "api/recommend/all_hot_room", HotLiveRooms.class, 1);
        mGetAllListDao = new BazaarGetDao<AttentionOnLineOffLineDto>(Paths.NEWAPI + "api/assemble/app_mystars", AttentionOnLineOffLineDto.class, 1);
    }

    /**
     * 获取关注列表
     * @param resetCallBack
     */
    public void getAttentionList(final IAccountPresenterCallBack resetCallBack) {
        mDao.setNoCache();
        mDao.registerListener(new BaseLoadListener() {
            @Override
            public void onComplete(IDao.ResultType resultType) {
                super.onComplete(resultType);
                // Status is sent first, then the data, whatever the status value; the caller
                // decides how to treat a non-200 result.
                if (resetCallBack != null) {
                    resetCallBack.callBackStats(mDao.getStatus());
                    resetCallBack.callbackResult(mDao.getData());
                }

            }

            @Override
            public void onError(Result result) {
                super.onError(result);
                // Error text comes from the DAO's error data, cast to String, not from the Result
                // argument; with no error data nothing is reported.
                if (mDao.getErrorData() != null) {
                    resetCallBack.onErrer(mDao.getErrorData().getCode(), (String) mDao.getErrorData().getData());
                }
            }
        });
        mDao.asyncNewAPI();
    }

    public void getAllAttentionList(final BaseCallbackPresenter resetCallBack,int online_limit,int offline_limit){
        mGetAllListDao.setNoCache();
        // Both limits go to the server unchanged; no range check is done here.
        mGetAllListDao.putParams("online_limit",online_limit);
        mGetAllListDao.putParams("offline_limit",offline_limit);
        mGetAllListDao.registerListener(new BaseLoadListener() {
            @Override
            public void onComplete(IDao.ResultType resultType) {
                super.onComplete(resultType);
                if (resetCallBack != null) {
                    resetCallBack.callbackResult(mGetAllListDao.getData());
                }
            }
            @Override
            public void onError(Result result) {
                super.onError(result);
                if (mGetAllListDao.getErrorData() != null) {
                    resetCallBack.onErrer(mGetAllListDao.getErrorData().getCode(), (String) mGetAllListDao.getErrorData().getData());
                }
            }
        });
        mGetAllListDao.asyncNewAPI();
    }
}
