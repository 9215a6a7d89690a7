/*
 * Sends ban requests and fetches the ban list for the room owned by the logged-in account, using
 * two GET DAOs on the same API base. The class itself listens to the ban DAO, and an inner
 * listener handles the list DAO, so each request reports to its own presenter callback. Callers
 * register the callbacks with the setters, then call startBan or startBanList; a result that
 * arrives while its callback is null is dropped. Both requests are skipped silently when
 * AccountManager has no logged-in user.
 */
package com.mireto.telecast.presentation.model.business.room;

import android.content.Context;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.dto.BanListDto;
import com.mireto.telecast.presentation.model.dto.MessDto;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.model.dto.live.HouseMBean;
import com.mireto.telecast.presentation.presenter.BaseCallbackPresenter;
import com.mireto.telecast.presentation.presenter.account.AccountManager;

/**
 * 房间禁言
 * **/
public class BanBiz extends BaseLoadListener {
    /**
     * Ban request DAO; this instance is its listener, so the onComplete and onError at the bottom
     * of the class belong to it.
     */
    private BazaarGetDao<HouseMBean> mBanDao;

    /**
     * Ban list DAO, answered by BanListCallBack rather than by this class.
     */
    private BazaarGetDao<BanListDto> mBanlistDao;

    private BaseCallbackPresenter mCallback;
    private BaseCallbackPresenter mBanListCallBack;

    private Context mContext;

    public BanBiz(Context context) {
        mBanDao = new BazaarGetDao<HouseMBean>(Paths.NEWAPI
                + "api/manager/bantalk", HouseMBean.class, 1);
        mBanDao.registerListener(this);

        mBanlistDao = new BazaarGetDao<BanListDto>(Paths.NEWAPI
                + "api/manager/banlist", BanListDto.class, 1);
        mBanlistDao.registerListener(new BanListCallBack());
        this.mContext = context;
    }

    public void setOnBanListCallback(BaseCallbackPresenter callback) {
        mBanListCallBack = callback;
    }

    public void setOnBizCalLBack(BaseCallbackPresenter calLBack) {
        this.mCallback = calLBack;
    }

    public void startBan(String roomId, int time, MessDto dto) {
        // The request goes out only when initParams found a logged-in user; otherwise nothing is
        // sent and no callback fires.
        boolean isInit = initParams(roomId, time, dto);
        if (isInit) {
            mBanDao.setNoCache();
            mBanDao.asyncNewAPI();
        }
    }

    /*** 禁言名单列表 **/
    public void startBanList() {
        User user = AccountManager.getInstance(mContext).getUser();
        if (user != null) {
            // The room id sent is the logged-in user's id, so the list is always for that user's
            // own room.
            mBanlistDao.putParams("room_id", user.getUser_id());
            mBanlistDao.asyncNewAPI();
        }
    }

    private boolean initParams(String roomId, int time, MessDto dto) {
        boolean isInit = true;
        User user = AccountManager.getInstance(mContext).getUser();
        if (user == null) {
            isInit = false;
        } else {
            // room_id comes from the logged-in user, not from the roomId argument; the target's
            // user id and nickname come from dto.
            mBanDao.putParams("room_id", user.getUser_id());
            mBanDao.putParams("forbid_user_id", dto.getUser_id());
            mBanDao.putParams("user_nick", dto.getUser_nick());
            // Example: a time of 1 or less, including 0 or a negative value, sends ban_type "2",
            // while a time of 30 sends ban_type "1"; expire carries the raw time either way, such
            // as "30".
            if (time <= 1) {
                mBanDao.putParams("ban_type", "2");
            } else {
                mBanDao.putParams("ban_type", "1");
            }
            mBanDao.putParams("expire", time + "");
        }
        return isInit;
    }

    /**
     * 禁言列表返回结果
     *
     * **/
    class BanListCallBack extends BaseLoadListener {
        @Override
        public void onComplete(IDao.ResultType resultType) {
            super.onComplete(resultType);
            if (mBanListCallBack != null) {
                Object dto = mBanlistDao.getData();
                // getData is read as Object here; only a BanListDto has its inner list passed on,
                // and any other value ends the call without notifying the callback.
                if (dto != null && dto instanceof BanListDto) {
                    BanListDto listDto = (BanListDto) dto;
                    mBanListCallBack.callbackResult(listDto.getList());
                }
            }
        }

        @Override
        public void onError(Result result) {
            super.onError(result);
            if (mBanListCallBack != null) {
                mBanListCallBack.onErrer(result.getCode(), result.getErrmsg());
            }
        }
    }

    /**
     * 禁、解禁言返回结果
     *
     * **/
    @Override
    public void onComplete(IDao.ResultType resultType) {
        super.onComplete(resultType);
        if (mCallback != null) {
            // Passes the ban DAO's data on as a whole HouseMBean, with no list extracted.
            mCallback.callbackResult(mBanDao.getData());

        }
    }

    @Override
    public void onError(Result result) {
        super.onError(result);
        if (mCallback != null) {
            // Failures forward the Result's code and message unchanged.
            mCallback.onErrer(result.getCode(), result.getErrmsg());
        }
    }
}
