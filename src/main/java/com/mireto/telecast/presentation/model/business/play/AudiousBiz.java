/*
 * Loads the data for one room from the socket base path and reports it to an
 * IAccountPresenterCallBack. getAudiousData builds a new DAO on each call, attaches an anonymous
 * listener and starts the request. On status 200 the listener sends the status and then the data;
 * otherwise it sends an error code and message.
 */
package com.mireto.telecast.presentation.model.business.play;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.dto.AudiousDto;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;

/**
 * 获取AUDIOUS房间列表
 *
 */
public class AudiousBiz {

    private BazaarGetDao<AudiousDto> mAudiousDao;


    public void getAudiousData(String room_id, final IAccountPresenterCallBack callBack) {
        // The room id is part of the path, not a parameter: room_id "42" gives SOCKET_URL +
        // "room/42".
        mAudiousDao = new BazaarGetDao<AudiousDto>(Paths.SOCKET_URL + "room/" + room_id,
                AudiousDto.class, 1);

        mAudiousDao.setNoCache();
        mAudiousDao.registerListener(new BaseLoadListener() {
            @Override
            public void onComplete(IDao.ResultType actionType) {
                super.onComplete(actionType);
                if (callBack != null) {
                    if (mAudiousDao.getStatus() == 200) {
                        // The status is reported before the data, so a callback sees 200 first and
                        // then the AudiousDto.
                        callBack.callBackStats(mAudiousDao.getStatus());
                        callBack.callbackResult(mAudiousDao.getData());
                    } else {
                        if (mAudiousDao.getErrorData() != null) {
                            callBack.onErrer(mAudiousDao.getErrorData().getCode(), (String) mAudiousDao.getErrorData().getData());
                        } else {
                            // Without error data the callback still gets an error, with code 201
                            // and a fixed message.
                            callBack.onErrer(201, "网络错误");
                        }
                    }
                }
            }

            @Override
            public void onError(Result result) {
                super.onError(result);
                callBack.onErrer(result.getCode(), result.getErrmsg());
            }
        });
        mAudiousDao.asyncNewAPI();
    }


}
