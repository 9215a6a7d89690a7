/*
 * Fetches the followed stars list from one NEWAPI endpoint in two filtered forms: online via
 * getOnLiveAttentionList and offline via getNotOnLiveAttentionList. Each filter has its own DAO,
 * so the two requests keep separate parameters and listeners. Each call sets its flag, paging
 * values and no-cache, registers a listener, then starts the async request.
 */
package com.mireto.telecast.presentation.model.business.attention;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.dto2.attention.MyAttentionDto2;
import com.mireto.telecast.presentation.presenter.BaseCallbackPresenter;
import com.mireto.telecast.presentation.presenter.IDataCallBackPresenter;

/**
 * 在线
 */
public class OnLiveAttentionBiz {

    /**
     * Both DAOs target the same path; only the online or offline parameter put on each tells the
     * requests apart.
     */
    private BazaarGetDao<MyAttentionDto2> mDao;
    private BazaarGetDao<MyAttentionDto2> mNotDao;

    public OnLiveAttentionBiz() {
        mDao = new BazaarGetDao<MyAttentionDto2>(Paths.NEWAPI + "api/follow/stars", MyAttentionDto2.class, 1);
        mNotDao = new BazaarGetDao<MyAttentionDto2>(Paths.NEWAPI + "api/follow/stars", MyAttentionDto2.class, 1);
    }

    /**
     * Note the argument order: page then pagesize here, but limit then page in
     * getNotOnLiveAttentionList.
     */
    public void getOnLiveAttentionList(final int page, final int pagesize, final IDataCallBackPresenter resetCallBack) {
        mDao.putParams("online", "1");
        mDao.putParams("page", page);
        mDao.putParams("limit", pagesize);

        mDao.setNoCache();
        mDao.registerListener(new BaseLoadListener() {
            @Override
            public void onComplete(IDao.ResultType resultType) {
                super.onComplete(resultType);
                if (resetCallBack != null) {
                    // The requested page is passed back with the data; a call with page 2 reports
                    // 2, letting the caller place the result.
                    resetCallBack.callbackResult(mDao.getData(), page);
                }
            }

            @Override
            public void onError(Result result) {
                super.onError(result);
                if (mDao.getErrorData() != null) {
                    resetCallBack.callBackError(mDao.getErrorData().getCode(), (String) mDao.getErrorData().getData());
                }
            }
        });
        mDao.asyncNewAPI();
    }

    public void getNotOnLiveAttentionList(int limit,int page,final BaseCallbackPresenter resetCallBack) {
        mNotDao.putParams("offline", "1");
        mNotDao.putParams("limit", limit);
        mNotDao.putParams("page", page);

        mNotDao.setNoCache();
        mNotDao.registerListener(new BaseLoadListener() {
            @Override
            public void onComplete(IDao.ResultType resultType) {
                super.onComplete(resultType);
                if (resetCallBack != null) {
                    // Offline results carry no page number, unlike the online branch.
                    resetCallBack.callbackResult(mNotDao.getData());
                }
            }

            @Override
            public void onError(Result result) {
                super.onError(result);
                if (mNotDao.getErrorData() != null) {
                    resetCallBack.onErrer(mNotDao.getErrorData().getCode(), (String) mNotDao.getErrorData().getData());
                }
            }
        });
        mNotDao.asyncNewAPI();
    }
}
