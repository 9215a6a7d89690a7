/*
 * Loads one page of recharge records from the NEWAPI record endpoint and reports success or
 * failure through ReschargeRecordPresenter's list interface. Each call builds its own DAO, keeps
 * it in mBaz, and sets page, whole=0 and limit before starting the async request.
 */
package com.mireto.telecast.presentation.model.business.charge;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.dto2.charge.RechargeRecordListDto;
import com.mireto.telecast.presentation.presenter.pay.ReschargeRecordPresenter;

public class RescharRecordBiz {

    private BazaarGetDao<RechargeRecordListDto> mBaz;

    public void getRescharData(final ReschargeRecordPresenter.LoadRescharListInterface callback,final int page, int pagesize){
        // The listener reads the local final dao, not mBaz, so a response is matched to the DAO
        // that sent it even if a later call replaces mBaz.
        final BazaarGetDao<RechargeRecordListDto> dao = new BazaarGetDao<RechargeRecordListDto>(Paths.NEWAPI + "api/pay/record",RechargeRecordListDto.class,1);
        mBaz = dao;
        mBaz.setNoCache();
        mBaz.putParams("page",page);
        mBaz.putParams("whole",0);
        mBaz.putParams("limit",pagesize);

        mBaz.registerListener(new BaseLoadListener() {
            @Override
            public void onComplete(IDao.ResultType resultType) {
                super.onComplete(resultType);

                if(callback != null){
                    if(dao != null && dao.getStatus() == 200){
                        // The requested page is returned with the records, so a call for page 3
                        // reports 3.
                        callback.getRecordListSuccess(dao.getData(),page);
                    }else {
                        // Non-200 results fall back to code 201 and a fixed retry message when the
                        // DAO has no error data; any exception raised while reporting is caught
                        // and printed.
                        try {
                            if (dao.getErrorData() != null) {
                                callback.getRecordListFail(dao.getErrorData().getCode(), dao.getErrorData().getMsg());
                            } else {
                                callback.getRecordListFail(201, "请求错误，请稍后再试");
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onError(Result result) {
                super.onError(result);

                if(callback != null){
                    callback.getRecordListFail(result.getCode(),result.getErrmsg());
                }
            }
        });

        mBaz.asyncNewAPI();
    }

}
