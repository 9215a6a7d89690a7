/*
 * Queries a room's status from api/room/status and passes the PlayStatue result to an
 * IBasePagerCallbackPresenter. The object listens to its own single DAO, registered in the
 * constructor. setCallBack stores the receiver and firstLoad sets room_id and starts the request,
 * so the callback must be set before the reply arrives.
 */
package com.mireto.telecast.presentation.model.business.play;

import android.content.Context;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.dto2.play.PlayStatue;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;

/**
 * 获取直播间信息相关
 */
public class GetRoomInfoBiz extends BaseLoadListener {
    private BazaarGetDao<PlayStatue> mBannerDao;
    private IBasePagerCallbackPresenter mCallBack;
    private Context mContext;

    public GetRoomInfoBiz(Context context) {
        this.mBannerDao = new BazaarGetDao<PlayStatue>(Paths.NEWAPI + "api/room/status",
                PlayStatue.class, 1);
        this.mBannerDao.registerListener(this);
        this.mContext = context;
    }

    public void setCallBack(IBasePagerCallbackPresenter callBack) {
        this.mCallBack = callBack;
    }

    private void initParams(String room_id) {
        mBannerDao.setNoCache();
        // Put again on every firstLoad call, on the same DAO.
        mBannerDao.putParams("room_id", room_id);
    }

    public void firstLoad(String room_id) {
        initParams(room_id);
        mBannerDao.asyncNewAPI();
    }

    @Override
    public void onComplete(IDao.ResultType actionType) {
        super.onComplete(actionType);
        if (mCallBack != null) {
            // Forwards whatever getData returns, with no status or null check.
            mCallBack.callbackResult(mBannerDao.getData());
        }

    }

    @Override
    public void onError(Result result) {
        super.onError(result);
        if (mCallBack != null) {
            // Failures report the Result's code and message.
            mCallBack.callBackError(result.getCode(), result.getErrmsg());
        }
    }

}
