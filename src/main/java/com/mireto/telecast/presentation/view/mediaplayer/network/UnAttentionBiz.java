/*
 * Sends an unfollow request with the user id, verify token and target uid, without caching. It
 * reports a status-200 result as status plus data, and anything else as an error through the
 * account callback.
 */
package com.mireto.telecast.presentation.view.mediaplayer.network;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.umeng.socialize.utils.Log;

/** 
 * 取消关注的业务类
 */
public class UnAttentionBiz {
	protected static final String TAG = "TAG";
	private BazaarGetDao<Object> mAttentionDao;
	
	
	public void UnAttention(String user_id,String user_verify,String follow_uid,final IAccountPresenterCallBack callBack){
		// A new DAO is built for every call, so parameters never carry over between requests, and
		// the listeners read whichever DAO this field holds when they run.
		mAttentionDao = new BazaarGetDao<Object>("http://api.telecast.example/api/user/unfollow",Object.class,3);
		mAttentionDao.setNoCache();//去除缓存
		//添加参数
		mAttentionDao.putParams("user_id", user_id);
		mAttentionDao.putParams("user_verify", user_verify);
		mAttentionDao.putParams("follow_uid", follow_uid);
		//注册监听
		mAttentionDao.registerListener(new BaseLoadListener() {
			@Override
			public void onComplete(IDao.ResultType resultType) {
				super.onComplete(resultType);
				if (callBack != null) {
					// On success the status is passed first and the data afterwards, so the
					// callback gets both for one request.
					if (mAttentionDao.getStatus() == 200) {
						Log.e(TAG, "onComplete()"+mAttentionDao.getStatus());
						callBack.callBackStats(mAttentionDao.getStatus());
						callBack.callbackResult(mAttentionDao.getData());
					} else {
						// A non-200 completion is reported through onErrer using the DAO's error
						// data, with its payload cast to String.
						callBack.onErrer(mAttentionDao.getErrorData().getCode(),(String) mAttentionDao.getErrorData().getData());
						Log.e(TAG, "getStatus()=="+mAttentionDao.getStatus());
					}
				}
			};
			@Override
			public void onError(Result result) {
				super.onError(result);
				if (callBack != null) {
					callBack.onErrer(result.getCode(), result.getErrmsg());
				}
				Log.e(TAG, "onErrorB");
			};
		});
		// Runs the request with the listener already registered above.
		mAttentionDao.asyncDoAPI();
	 }

}
