/*
 * Loads pages of the room user list from the BASEPATH endpoint and forwards them to an
 * IDataCallBack. The class is its own DAO listener, registered once in the constructor. firstLoad
 * and nextLoad therefore only set the page size and start a request, and the overridden onComplete
 * or onError route the outcome after calling super. Set the callback before loading, or outcomes
 * are dropped by the null checks.
 */
package com.mireto.telecast.presentation.model.business.anchor;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.dto.AnchorDto2;
import com.mireto.telecast.presentation.presenter.IDataCallBack;

/**
 * 主播数据层
 *
 */
public class AnchorListBiz extends BaseLoadListener {

    private IDataCallBack mCallBack;
    private BazaarGetDao<AnchorDto2> mBannerDao;

    public AnchorListBiz() {
        mBannerDao = new BazaarGetDao<AnchorDto2>(Paths.BASEPATH + "api/user/get_room_user_list", AnchorDto2.class, 0);
        mBannerDao.registerListener(this);
    }

    public void setCallBack(IDataCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Reapplied before every load, so each request carries a limit of 20.
     */
    private void initParams() {
        mBannerDao.putParams("limit",20+"");
    }

    public void firstLoad() {
        initParams();
        mBannerDao.startTask();
    }

    public void nextLoad() {
        initParams();
        mBannerDao.nextTask();
    }

    @Override
    public void onComplete(IDao.ResultType resultType) {
        super.onComplete(resultType);
        if (mCallBack != null) {
            // Only status 200 counts as success. Any other status reports the DAO's error data,
            // and if that is null the callback hears nothing.
            if (mBannerDao.getStatus() == 200) {
                mCallBack.callbackResult(mBannerDao.getList(),mBannerDao.getPage());
            } else {
                if (mBannerDao.getErrorData() != null) {
                    mCallBack.callBackError(mBannerDao.getErrorData().getCode(),(String)mBannerDao.getErrorData().getData());
                }
            }
        }
    }

    @Override
    public void onError(Result result) {
        super.onError(result);
        if (mCallBack != null) {
            mCallBack.callBackError(result.getCode(), result.getErrmsg());
        }
    }
}
