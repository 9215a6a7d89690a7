/*
 * Fetches room details for the right-hand details page as a RoomInfoDto, keyed by room_user_id,
 * from the watch endpoint. getDetailsData builds a new DAO with no cache, registers a listener and
 * starts the request asynchronously. A status of 200 sends the status and then the data to
 * IAccountPresenterCallBack, and anything else goes to onErrer.
 */
package com.mireto.telecast.presentation.view.mediaplayer.network;

import android.util.Log;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.presentation.model.dto.RoomInfoDto;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;

/**
 * @description 右边房间详情页面的业务逻辑操作 
 */

public class DetailsPagerBiz {
	protected static final String TAG = "TAG";
	private BazaarGetDao<RoomInfoDto> mDetailsDao;

	
	public DetailsPagerBiz() {
        mDetailsDao = new BazaarGetDao<RoomInfoDto>(ApiConstants.BASE_URL + ApiConstants.DETAILSPAGER, RoomInfoDto.class,
                0);
    }
	    
	    public void  getDetailsData(String room_user_id,final IAccountPresenterCallBack callBack) {
	        // Each call assigns a new DAO, with third argument 1, to the field. The listener reads
	        // the DAO through this field.
	        mDetailsDao = new BazaarGetDao<RoomInfoDto>(ApiConstants.BASE_URL + ApiConstants.DETAILSPAGER, RoomInfoDto.class,
	                1);
	        mDetailsDao.setNoCache();
	        mDetailsDao.putParams("room_user_id", room_user_id);
	        mDetailsDao.registerListener(new BaseLoadListener() {
	            // 返回的结果
	            @Override
	            public void onComplete(IDao.ResultType fromType) {
	                super.onComplete(fromType);
	                if(callBack!=null){
	                    // On success the status is reported before the data. On any other status
	                    // the error payload's data is cast to String and must be one.
	                    if(mDetailsDao.getStatus()==200){
	                        Log.e(TAG, "mDetailsDao.getStatus()=="+ mDetailsDao.getStatus());
	                        callBack.callBackStats(mDetailsDao.getStatus());
	                        callBack.callbackResult(mDetailsDao.getData());
	                    }else{
	                        callBack.onErrer(mDetailsDao.getErrorData().getCode(), (String) mDetailsDao.getErrorData().getData());
	                    }
	                }
	            }

	            @Override
	            public void onError(Result result) {
	                super.onError(result);
	                // Request-level failures pass the result's code and error message to onErrer.
	                callBack.onErrer(result.getCode(), result.getErrmsg());
	                Log.e(TAG, "onError");
	            }
	        });
	        mDetailsDao.asyncDoAPI();
	    }
	}
