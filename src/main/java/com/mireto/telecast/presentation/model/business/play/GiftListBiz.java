/*
 * Loads the gift list from api/prop/listem with the effect and hongbao flags set to "1", and
 * delivers the GiftBeanDto to an IBasePagerCallbackPresenter. The instance is the listener of one
 * DAO created in the constructor. setCallBack should come before firstLoad, which sets the
 * parameters and starts the request.
 */
package com.mireto.telecast.presentation.model.business.play;

import android.content.Context;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.dto.GiftBeanDto;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;

/**
 * 礼物列表(各种特效)
 */
public class GiftListBiz extends BaseLoadListener {

    private BazaarGetDao<GiftBeanDto> mBannerDao;
    private IBasePagerCallbackPresenter mCallBack;
    Context mContext;

    public GiftListBiz(Context context) {
        this.mContext = context;
        this.mBannerDao = new BazaarGetDao<GiftBeanDto>(Paths.NEWAPI + "api/prop/listem",
                GiftBeanDto.class, 1);
        this.mBannerDao.registerListener(this);

    }

    public void setCallBack(IBasePagerCallbackPresenter callBack) {
        this.mCallBack = callBack;
    }

    private void initParams() {
        mBannerDao.setNoCache();
        // Both flags are sent as the string "1", and they are put again on each load.
        mBannerDao.putParams("effect", "1");
        mBannerDao.putParams("hongbao", "1");
    }

    public void firstLoad() {
        initParams();
        mBannerDao.asyncNewAPI();

    }

    @Override
    public void onComplete(IDao.ResultType actionType) {
        super.onComplete(actionType);
        if (mCallBack != null) {
            GiftBeanDto data = mBannerDao.getData();
            // A null result is dropped without any callback, neither success nor error.
            if (data != null) {
                mCallBack.callbackResult(data);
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
