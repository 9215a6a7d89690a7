/*
 * Fetches the room's manager roster from api/manager/roster and reports it to an
 * IBasePagerCallbackPresenter. GetAdminsList builds a new DAO on each call, attaches an anonymous
 * listener, then starts the request. The listener sends the PlayRoomTypeDto on status 200 and
 * otherwise an error code and message.
 */
package com.mireto.telecast.presentation.model.business.play;

import android.content.Context;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.dto.PlayRoomTypeDto;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;

/**
 * 获取房间管理员列表
 */
public class GetRoomAdminListBiz extends BaseLoadListener {
    private BazaarGetDao<PlayRoomTypeDto> mDao;
    private Context mContext;

    public GetRoomAdminListBiz(Context context) {
        this.mContext = context;
    }

    /**
     * room_user_id is sent under the key room_id; with a null callback the reply is received but
     * nothing is reported.
     */
    public void GetAdminsList(String room_user_id, final IBasePagerCallbackPresenter callback) {
        mDao = new BazaarGetDao<PlayRoomTypeDto>(Paths.NEWAPI + "api/manager/roster",
                PlayRoomTypeDto.class, 1);
        mDao.putParams("room_id", room_user_id);
        mDao.setNoCache();
        mDao.registerListener(new BaseLoadListener() {
            @Override
            public void onComplete(IDao.ResultType actionType) {
                super.onComplete(actionType);
                if (callback != null) {
                    if (mDao.getStatus() == 200) {
                        callback.callbackResult(mDao.getData());
                    } else {
                        if (mDao.getErrorData() != null) {
                            // Non-200 replies use the server's error code and its payload cast to
                            // String; with no error data, code 201 and a fixed message are sent
                            // instead.
                            callback.callBackError(mDao.getErrorData().getCode(), (String) mDao.getErrorData().getData());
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
                    // Failures that reach onError pass the Result's code and message straight
                    // through.
                    callback.callBackError(result.getCode(), result.getErrmsg());
                }
            }
        });
        mDao.asyncNewAPI();
    }
}
