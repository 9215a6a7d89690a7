/*
 * Fetches followed streamers through an OnLiveAttentionBiz in two paged requests, one for those
 * live and one for those not live. Each wraps the caller's callback so that results and errors are
 * forwarded only when it is non-null.
 */
package com.mireto.telecast.presentation.presenter.attention;

import android.content.Context;

import com.mireto.telecast.presentation.model.business.attention.OnLiveAttentionBiz;
import com.mireto.telecast.presentation.presenter.BaseCallbackPresenter;
import com.mireto.telecast.presentation.presenter.IDataCallBackPresenter;

/** 关注主播列表Presenter 包括直播中和未开播;
 */
public class OnLiveAttentionLPresenter {
	private Context mContext;
	private OnLiveAttentionBiz mBiz;

	public OnLiveAttentionLPresenter(Context context) {
		this.mContext = context;
		mBiz = new OnLiveAttentionBiz();
	}
	
	/**获取直播中的主播;
	 * @param registCallBack 
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void getOnLiveAttentionList(int page, int pagesize,final IDataCallBackPresenter registCallBack) {
		// The page number comes back with each result, letting the caller tell which page arrived.
		mBiz.getOnLiveAttentionList(page, pagesize, new IDataCallBackPresenter() {
			@Override
			public void callbackResult(Object obj,int page) {
				if(registCallBack!=null){
					registCallBack.callbackResult(obj,page);
				}
			}

			@Override
			public void callBackError(int code, String msg) {
				if(registCallBack!=null){
					registCallBack.callBackError(code, msg);
				}
			}
		});
	}
	
	/**获取未直播的主播;
	 * @param registCallBack 
	 */
	@SuppressWarnings("rawtypes")
	public void getNotOnLiveAttentionList(int limit,int page,final BaseCallbackPresenter registCallBack) {
		// The argument order here is limit then page, the reverse of the live-list method's page
		// then size.
		mBiz.getNotOnLiveAttentionList(limit,page, new BaseCallbackPresenter() {
			
			@Override
			public void onErrer(int code, String msg) {
				if(registCallBack!=null){
					registCallBack.onErrer(code, msg);
				}
			}
			
			@Override
			public boolean callbackResult(Object obj) {
				if(registCallBack!=null){
					registCallBack.callbackResult(obj);
				}
				// Returns false regardless of what the caller's callback returns.
				return false;
			}
		});
	}
}
