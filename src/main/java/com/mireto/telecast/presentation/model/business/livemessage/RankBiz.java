/*
 * Loads a room's leaderboard page by page. The object is itself the load listener of its DAO. The
 * constructor fixes the room and distance parameters. firstLoad and nextLoad add a limit of 10 and
 * ask the DAO for the first or the next page. Results arrive in onComplete together with the DAO's
 * current page number, or as an error code and message.
 */
package com.mireto.telecast.presentation.model.business.livemessage;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.dto.live.RankListDto;
import com.mireto.telecast.presentation.presenter.IDataCallBack;

/**
 * 排行榜biz
 */
public class RankBiz extends BaseLoadListener {

    private BazaarGetDao<RankListDto> mRankGetDao;

    /**
     * The callback can be set before or after loading starts; results that arrive while it is null
     * are discarded.
     */
    public void setCallBack(IDataCallBack callBack) {
        this.mCallBack = callBack;

    }

    private IDataCallBack mCallBack;

    /**
     * room_user_id is sent as room_id and type as distance; both stay fixed for this object's
     * lifetime.
     */
    public RankBiz(String room_user_id, String type) {
        super();
        this.mRankGetDao = new BazaarGetDao<RankListDto>(
                Paths.NEWAPI + "api/largess/datas", RankListDto.class,
                1);
        mRankGetDao.putParams("distance", type);
        mRankGetDao.putParams("room_id", room_user_id);
        mRankGetDao.setNoCache();

        // Registering this object routes the DAO's results into onComplete and onError below.
        mRankGetDao.registerListener(this);
    }
    private void initParams() {
        // Each load puts limit 10 again, so every page request carries the same page size.
        mRankGetDao.putParams("limit","10");
    }
    /**
     * 获取第一页数据
     */
    public void firstLoad() {
        initParams();
        mRankGetDao.startNewTask();
    }

    /**
     * 获取下一页数据
     */
    public void nextLoad() {
        initParams();
        mRankGetDao.nextNewTask();
    }


    @Override
    public void onComplete(IDao.ResultType complete) {
        super.onComplete(complete);
        if (mCallBack != null) {
            if (mRankGetDao.getStatus() == 200) {
                mCallBack.callbackResult(mRankGetDao.getData(), mRankGetDao.getPage());
            } else {
                if (mRankGetDao.getErrorData() != null) {
                    // The error payload is cast to String, so a payload of any other type throws
                    // here.
                    mCallBack.callBackError(mRankGetDao.getErrorData().getCode(), (String) mRankGetDao.getErrorData().getData());
                } else {
                    // Without error data the HTTP status is reported with an empty message.
                    mCallBack.callBackError(mRankGetDao.getStatus(), "");
                }
            }
        }
    }

    @Override
    public void onError(Result result) {
        super.onError(result);
        if (mCallBack != null)
            mCallBack.callBackError(result.getCode(), result.getErrmsg());
    }
}
