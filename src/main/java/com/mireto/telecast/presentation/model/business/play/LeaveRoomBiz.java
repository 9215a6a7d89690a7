/*
 * Sends room_user_id, together with the signed-in user's id and user_verify value, to
 * api/room/swivel on BASEPATH, and passes the reply to an IBasePagerCallbackPresenter. The
 * constructor builds one DAO and registers this object as its listener. firstLoad fills in the
 * parameters and calls startTask. The reply is typed as Object, so the callback receives whatever
 * the DAO parsed.
 */
package com.mireto.telecast.presentation.model.business.play;

import android.content.Context;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;
import com.mireto.telecast.presentation.presenter.account.AccountManager;

/**
 * 离开直播间
 */
public class LeaveRoomBiz extends BaseLoadListener {
    private BazaarGetDao<Object> mBannerDao;
    private IBasePagerCallbackPresenter mCallBack;
    private Context mContext;

    public LeaveRoomBiz(Context context) {
        this.mBannerDao = new BazaarGetDao<Object>(Paths.BASEPATH + "api/room/swivel",
                Object.class, 3);
        this.mBannerDao.registerListener(this);
        this.mContext = context;
    }

    public void setCallBack(IBasePagerCallbackPresenter callBack) {
        this.mCallBack = callBack;
    }

    private void initParams(String room_user_id) {
        mBannerDao.setNoCache();
        // The user may be null; then only room_user_id is sent and the request still starts.
        User user = AccountManager.getInstance(mContext).getUser();
        mBannerDao.putParams("room_user_id", room_user_id);
        if (user != null) {
            mBannerDao.putParams("user_id", user.getUser_id());
            mBannerDao.putParams("user_verify", user.getUser_verify());
        }
    }

    public void firstLoad(String room_user_id) {
        initParams(room_user_id);
        // Starts the request with startTask; the reply reaches onComplete or onError below.
        mBannerDao.startTask();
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
