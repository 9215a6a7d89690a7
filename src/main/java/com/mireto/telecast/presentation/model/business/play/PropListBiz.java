/*
 * Loads the current user's prop list from api/prop/listem and delivers the PropListBeanDto to an
 * IBasePagerCallbackPresenter. The constructor creates one DAO, puts effect and hongbao to 1 once,
 * and registers this object as the listener. firstLoad starts the request only when AccountManager
 * reports a signed-in user.
 */
package com.mireto.telecast.presentation.model.business.play;

import android.content.Context;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.model.dto2.tools.PropListBeanDto;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;
import com.mireto.telecast.presentation.presenter.account.AccountManager;

/**
 * 获取个人道具列表
 */
public class PropListBiz extends BaseLoadListener {
    private BazaarGetDao<PropListBeanDto> mBannerDao;
    private IBasePagerCallbackPresenter mCallBack;
    private Context mContext;

    public PropListBiz(Context context) {
        this.mBannerDao = new BazaarGetDao<PropListBeanDto>(Paths.NEWAPI + "api/prop/listem",
                PropListBeanDto.class, 1);
        // These flags are put only here, as ints, and firstLoad does not set them again.
        mBannerDao.putParams("effect", 1);
        mBannerDao.putParams("hongbao", 1);
        this.mBannerDao.registerListener(this);
        this.mContext = context;
    }

    public void setCallBack(IBasePagerCallbackPresenter callBack) {
        this.mCallBack = callBack;
    }

    /**
     * Returns true exactly when getUser() is non-null; the user is checked but not sent, and
     * caching is turned off either way.
     */
    private boolean initParams() {
        mBannerDao.setNoCache();
        User user = AccountManager.getInstance(mContext).getUser();
        if (user != null) {
            return true;
        }
        return false;
    }

    public void firstLoad() {
        // With no signed-in user firstLoad does nothing, and no callback runs.
        if (initParams()) mBannerDao.asyncNewAPI();
    }

    @Override
    public void onComplete(IDao.ResultType actionType) {
        super.onComplete(actionType);
        if (mCallBack != null) {
            // Forwards getData as it is, with no status or null check.
            mCallBack.callbackResult(mBannerDao.getData());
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
