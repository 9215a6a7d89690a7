/*
 * Fetches chat hot words from api/chat/hotwords and reports them to a BaseCallbackPresenter.
 * getHotWordsDate stores the callback, builds a new DAO, registers this object as its listener and
 * starts the request. onComplete sends the HotWordsDto on status 200, and failures from both
 * onComplete and onError go through onErrer.
 */
package com.mireto.telecast.presentation.model.business.play;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.dto2.play.HotWordsDto;
import com.mireto.telecast.presentation.presenter.BaseCallbackPresenter;

public class HotWordsBiz extends BaseLoadListener{
    private BazaarGetDao<HotWordsDto> mBannerDao;
    /**
     * Overwritten on each call, so the callback passed last receives the result.
     */
    private BaseCallbackPresenter callback;


    /**
     * The request takes no parameters, and each call creates a new DAO with this object registered
     * as its listener.
     */
    public void getHotWordsDate(BaseCallbackPresenter callback){
        this.callback = callback;
        mBannerDao = new BazaarGetDao<HotWordsDto>(Paths.NEWAPI + "api/chat/hotwords",
                HotWordsDto.class, 1);
        mBannerDao.registerListener(this);
        mBannerDao.setNoCache();
        mBannerDao.asyncNewAPI();
    }

    @Override
    public void onComplete(IDao.ResultType actionType) {
        super.onComplete(actionType);
        if (callback!=null){
            if (mBannerDao.getStatus() == 200){
                callback.callbackResult(mBannerDao.getData());
            }else{
                // A non-200 status is reported as the code itself, together with the error data's
                // message, or null when there is no error data.
                callback.onErrer(mBannerDao.getStatus(),
                        mBannerDao.getErrorData() == null ? null : mBannerDao.getErrorData().getMsg());
            }
        }
    }

    @Override
    public void onError(Result result) {
        super.onError(result);
        if (callback!=null){
            // Transport failures pass the Result's code and message through.
            callback.onErrer(result.getCode(),result.getErrmsg());
        }
    }
}
