/*
 * Turns the go-live reminder on or off through the push_set follow endpoint, either for one
 * followed room or without a room. Both methods build a new DAO, store it in the shared field,
 * turn caching off, add parameters, register a listener and start the request. setFollowPush's
 * listener works through a local final reference to its own DAO instead of the field.
 */
package com.mireto.telecast.presentation.model.business.personcenter;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;

public class PlayRemindBiz {

	/**
	 * Both methods assign this field. The setPushAll listener reads the field, so a later call replaces
	 * the DAO that listener sees.
	 */
	private BazaarGetDao<Object> mDao;
	protected static final String TAG = "TAG";
	
	
	/**
	 * 设置单个关注房间的开播提醒
	 * @param star 房间id
	 * @param closepush 是否关闭提醒
	 * @param position 列表位置
	 */
	public void setFollowPush(String user_id, String user_verify, String star,int closepush,int position,final IAccountPresenterCallBack resetCallBack){
		// The local final reference ties this listener to the DAO it was created for, even after
		// setPushAll later reassigns mDao.
		final BazaarGetDao<Object> dao = new BazaarGetDao<Object>(Paths.NEWAPI + "api/follow/push_set", Object.class, 1);
		mDao = dao;
		mDao.setNoCache();
		// position and closepush are sent as decimal text, so position 3 and closepush 1 become
		// "3" and "1".
		mDao.putParams("position", position+"");
		mDao.putParams("room_id", star);
		mDao.putParams("close", ""+closepush);
		
		mDao.registerListener(new BaseLoadListener(){
			@Override
			public void onComplete(IDao.ResultType resultType) {
				super.onComplete(resultType);
				if (resetCallBack != null) {
					resetCallBack.callBackStats(dao.getStatus());
					resetCallBack.callbackResult(dao.getData());
				}
			}
			@Override
			public void onError(Result result) {
				super.onError(result);
				if (dao.getErrorData() != null) {
					resetCallBack.onErrer(dao.getErrorData().getCode(), (String) dao.getErrorData().getData());
				}else {
					resetCallBack.onErrer(201, "请求失败");
				}
			}
		});
		
		mDao.asyncNewAPI();
	}
	
	public void setPushAll(String user_id, String user_verify,int closepush,final IAccountPresenterCallBack resetCallBack){

		// Unlike setFollowPush, no room_id or position parameter is sent here; only "close" is
		// sent.
		mDao = new BazaarGetDao<Object>(Paths.NEWAPI + "api/follow/push_set", Object.class, 1);
		mDao.setNoCache();
		mDao.putParams("close", ""+closepush);
		mDao.registerListener(new BaseLoadListener() {

			@Override
			public void onComplete(IDao.ResultType resultType) {
				super.onComplete(resultType);
				// Completion sends the status and then the data, whatever the status is. Errors go
				// through onError below, using the DAO's error data or code 201.
				if (resetCallBack != null) {
					resetCallBack.callBackStats(mDao.getStatus());
					resetCallBack.callbackResult(mDao.getData());
				}
			}
			@Override
			public void onError(Result result) {
				super.onError(result);
				if (mDao.getErrorData() != null) {
					resetCallBack.onErrer(mDao.getErrorData().getCode(), (String) mDao.getErrorData().getData());
				}else {
					resetCallBack.onErrer(201, "请求失败");
				}
			}

		});
		mDao.asyncNewAPI();
	}
}
