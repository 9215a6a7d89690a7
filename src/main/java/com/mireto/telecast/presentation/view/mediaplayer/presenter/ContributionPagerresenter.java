/*
 * Passes a contribution-list query straight to a ContributionPagerBiz that is created with the
 * presenter. The caller's IBasePagerCallbackPresenter goes through unchanged, so every result and
 * paging event comes from the Biz.
 */
package com.mireto.telecast.presentation.view.mediaplayer.presenter;

import android.content.Context;
import android.util.Log;

import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;
import com.mireto.telecast.presentation.view.mediaplayer.network.ContributionPagerBiz;

public class ContributionPagerresenter {
	private ContributionPagerBiz mBiz=new ContributionPagerBiz();
	public ContributionPagerresenter(Context context) {
		
	}
	public void getContributionList(float days,String genre,String guest_id,int room_user_id, String start_time,IBasePagerCallbackPresenter callback){
		mBiz.getContributionList(days,genre,guest_id,room_user_id,start_time,callback);
		// This line is logged once mBiz.getContributionList returns, and it records none of the
		// arguments or results.
		Log.e("TAG", "getContributionList");
	}

}
