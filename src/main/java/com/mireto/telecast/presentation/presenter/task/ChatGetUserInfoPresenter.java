/*
 * Fetches the logged-in user's person-center data for chat through TaskBiz and reports the outcome
 * to the listener given at construction. getChatUserInfo first looks up the current user in
 * AccountManager. The biz callback then turns a MyPersonCenterDto result into success and anything
 * else into a failure.
 */
package com.mireto.telecast.presentation.presenter.task;

import android.content.Context;

import com.mireto.telecast.presentation.model.BaseCallbackBiz;
import com.mireto.telecast.presentation.model.business.task.TaskBiz;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.model.dto2.personcenter.MyPersonCenterDto;
import com.mireto.telecast.presentation.presenter.account.AccountManager;

public class ChatGetUserInfoPresenter {
	
	private TaskBiz mBiz;
	GetChatUserInfoListener mListener;
	Context mContext;
	
	public ChatGetUserInfoPresenter(Context context, GetChatUserInfoListener listener){
		mBiz = new TaskBiz(context);
		mContext = context;
		mListener = listener;
	}
	
	public interface GetChatUserInfoListener{
		
		void getChatUserInfoSuccess(MyPersonCenterDto myPersonCenterDto);
		void getChatUserInfoFail(int erroCode,String msg);
		
	}	
	
	public void getChatUserInfo(){
		User mUser = AccountManager.getInstance(mContext).getUser();
		// With no user or no user id, nothing is requested and the listener is never called.
		if(mUser!=null && mUser.getUser_id()!=null){
			mBiz.getChatUserInfo(new BaseCallbackBiz(){

				@Override
				public void errerResult(int erroCode, String msg) {
					mListener.getChatUserInfoFail(erroCode, msg);
				}

				@Override
				public void dataResult(Object obj) {
					if(obj != null && obj instanceof MyPersonCenterDto){
						mListener.getChatUserInfoSuccess((MyPersonCenterDto)obj);
					}else{
						// A null or wrong-typed result is reported as code 201 with a generic
						// failure message, through the same listener method as a server error.
						mListener.getChatUserInfoFail(201, "请求失败");
					}
				}
				
			});
		}
	}

}
