/*
 * Requests discount data for a user from the BASEPATH api/pay/get_discount endpoint, sending
 * platform, user id and verify token, and passes the result to an IDataCallBack. A new DAO is
 * built on every call and stored in the field the listener reads. It is configured and given its
 * listener before the request runs through asyncDoAPI.
 */
package com.mireto.telecast.presentation.model.business.charge;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.dto.charge.IsFirstChargeDto;
import com.mireto.telecast.presentation.presenter.IDataCallBack;

public class IsFirstChargeBiz {

    private BazaarGetDao<IsFirstChargeDto> mbazaarGetDao;

    public void getIsFirstData(String userId,String userVerify,final IDataCallBack callback){

        mbazaarGetDao = new BazaarGetDao<IsFirstChargeDto>(Paths.BASEPATH+"api/pay/get_discount",IsFirstChargeDto.class,1);

        mbazaarGetDao.setNoCache();
        // belong is fixed to android.
        mbazaarGetDao.putParams("belong","android");
        mbazaarGetDao.putParams("user_id",userId);
        mbazaarGetDao.putParams("user_verify",userVerify);

        mbazaarGetDao.registerListener(new BaseLoadListener() {
            @Override
            public void onComplete(IDao.ResultType resultType) {
                super.onComplete(resultType);

                if(callback != null){
                    // Success is status 200, which passes the data plus the DAO's page. Otherwise
                    // the DAO's error data is reported, and nothing is reported if it is null.
                    if(mbazaarGetDao != null && mbazaarGetDao.getStatus() == 200){
                        callback.callbackResult(mbazaarGetDao.getData(),mbazaarGetDao.getPage());
                    }else{
                        if(mbazaarGetDao.getErrorData() != null){
                            callback.callBackError(mbazaarGetDao.getErrorData().getCode(),(String)mbazaarGetDao.getErrorData().getData());
                        }
                    }
                }
            }

            @Override
            public void onError(Result result) {
                super.onError(result);

                if(callback != null && callback != null){
                    // onError reports the Result argument's code and message rather than the DAO's
                    // error data.
                    callback.callBackError(result.getCode(),result.getErrmsg());
                }
            }
        });

        mbazaarGetDao.asyncDoAPI();
    }


}
