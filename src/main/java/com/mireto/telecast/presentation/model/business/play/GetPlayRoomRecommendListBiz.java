/*
 * Fetches rooms related to a given room and game from api/recommend/related_room and delivers them
 * to an IBasePagerCallbackPresenter. GetRecommendList2 creates a new DAO on each call, sets
 * room_id and game, attaches an anonymous listener and starts the request. The listener passes the
 * RoomInfoListDto on status 200. Any other status becomes an error built from the DAO's error
 * data, or code 201 with a fixed message when there is none.
 */
package com.mireto.telecast.presentation.model.business.play;

import android.content.Context;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.dto.index.RoomInfo;
import com.mireto.telecast.presentation.model.dto2.play.RoomInfoListDto;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;

/**
 * 获取直播间推荐列表
 */
public class GetPlayRoomRecommendListBiz extends BaseLoadListener {
    private BazaarGetDao<RoomInfo> mDao;
    private Context mContext;
    /**
     * Holds the request made by the latest call; the listener reads it from this field when the
     * reply arrives.
     */
    private BazaarGetDao<RoomInfoListDto> mRoomInfoListDto;

    public GetPlayRoomRecommendListBiz(Context mContext) {
        this.mContext = mContext;
    }


    /**
     * 按房间和游戏获取推荐列表
     */
    public void GetRecommendList2(final IBasePagerCallbackPresenter callback, String room_id, String game_name) {
        mRoomInfoListDto = new BazaarGetDao<RoomInfoListDto>(Paths.NEWAPI + "api/recommend/related_room",
                RoomInfoListDto.class, 1);
        mRoomInfoListDto.putParams("room_id", room_id);
        mRoomInfoListDto.putParams("game", game_name);

        mRoomInfoListDto.setNoCache();
        mRoomInfoListDto.registerListener(new BaseLoadListener() {
            @Override
            public void onComplete(IDao.ResultType actionType) {
                super.onComplete(actionType);
                if (callback != null) {
                    if (mRoomInfoListDto.getStatus() == 200) {
                        callback.callbackResult(mRoomInfoListDto.getData());
                    } else {
                        if (mRoomInfoListDto.getErrorData() != null) {
                            // The error data's payload is cast to String and used as the message.
                            callback.callBackError(mRoomInfoListDto.getErrorData().getCode(), (String) mRoomInfoListDto.getErrorData().getData());
                        } else {
                            callback.callBackError(201, "网络请求错误");
                        }
                    }
                }

            }

            @Override
            public void onError(Result result) {
                super.onError(result);
                if (callback != null) {
                    callback.callBackError(result.getCode(), result.getErrmsg());
                }
            }
        });
        // Starts the request only after the parameters, the no-cache setting and the listener are
        // in place.
        mRoomInfoListDto.asyncNewAPI();
    }

}
