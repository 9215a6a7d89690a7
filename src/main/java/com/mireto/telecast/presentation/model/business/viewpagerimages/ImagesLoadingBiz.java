/*
 * Fetches the images for the "poppic" position on the android platform and hands the result to an
 * IAccountPresenterCallBack. One DAO is created in the constructor and reused by every getImages
 * call, which sets the parameters, attaches a listener and starts the request.
 */
package com.mireto.telecast.presentation.model.business.viewpagerimages;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.dto2.ImageDataDto;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;

public class ImagesLoadingBiz {

    private BazaarGetDao<ImageDataDto> mDao;

    protected static final String TAG = "TAG";

    public ImagesLoadingBiz() {
        mDao = new BazaarGetDao<ImageDataDto>(Paths.NEWAPI + "api/recomcenter/datas",
                ImageDataDto.class, 1);
    }

    public void getImages(final IAccountPresenterCallBack resetCallBack) {
        mDao.setNoCache();
        mDao.putParams("platform", "android");
        mDao.putParams("position", "poppic");
        mDao.registerListener(new BaseLoadListener() {
            @Override
            public void onComplete(IDao.ResultType resultType) {
                super.onComplete(resultType);
                if (null != resetCallBack) {
                    if (mDao.getStatus() == 200) {
                        resetCallBack.callBackStats(mDao.getStatus());
                        resetCallBack.callbackResult(mDao.getData());
                    } else {
                        if (null != mDao.getErrorData()) {
                            // The error payload's data field is cast to String and used as the
                            // message, so a payload whose data is not a String throws
                            // ClassCastException here.
                            resetCallBack.onErrer(mDao.getErrorData().getCode(), (String) mDao.getErrorData().getData());
                        } else {
                            // A non-200 status without an error payload falls back to code 201 and
                            // a fixed message.
                            resetCallBack.onErrer(201, "请求失败");
                        }
                    }
                }
            }

            @Override
            public void onError(Result result) {
                super.onError(result);
                // The message comes from the DAO's error payload, not from result, and when there
                // is no payload the caller is not notified.
                if (null != resetCallBack && null != mDao.getErrorData()) {
                    resetCallBack.onErrer(mDao.getErrorData().getCode(), (String) mDao.getErrorData().getData());
                }
            }
        });
        mDao.asyncNewAPI();
    }

}
