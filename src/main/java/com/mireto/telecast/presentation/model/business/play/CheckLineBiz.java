/*
 * Requests the live stream source for a room and drive type from api/room/live_drive. The object
 * is its own listener: the constructor registers it on a single DAO, and setCallBack stores the
 * receiver. firstLoad then sets the parameters and starts the request, so setCallBack must come
 * before the reply arrives for a result to be delivered.
 */
package com.mireto.telecast.presentation.model.business.play;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.dto2.play.CheckDriveDto;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;

/**
 * 获取直播源
 */
public class CheckLineBiz extends BaseLoadListener {
    private BazaarGetDao<CheckDriveDto> mBannerDao;
    private IBasePagerCallbackPresenter mCallBack;

    public CheckLineBiz() {
        mBannerDao = new BazaarGetDao<CheckDriveDto>(Paths.NEWAPI + "api/room/live_drive",
                CheckDriveDto.class, 1);
        mBannerDao.registerListener(this);
    }

    public void setCallBack(IBasePagerCallbackPresenter callBack) {
        this.mCallBack = callBack;
    }

    /**
     * Called on every load, so room_id and type (sent under the key drive) are put again on the
     * same DAO each time.
     */
    private void initParams(String room_id, String type) {

        mBannerDao.setNoCache();
        mBannerDao.putParams("room_id", room_id);
        mBannerDao.putParams("drive", type);
    }

    public void firstLoad(String room_id, String type) {
        initParams(room_id, type);
        mBannerDao.asyncNewAPI();

    }

    @Override
    public void onComplete(IDao.ResultType actionType) {
        super.onComplete(actionType);
        // Success is judged only by non-null data, not by status; null data produces no callback.
        if (mCallBack != null && mBannerDao.getData() != null) {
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
