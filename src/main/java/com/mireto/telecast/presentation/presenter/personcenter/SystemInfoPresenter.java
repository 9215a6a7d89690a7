/*
 * Thin presenter that hands system-information list requests to one SystemInfoBiz, created at
 * construction, and keeps no other state.
 */
package com.mireto.telecast.presentation.presenter.personcenter;

import android.content.Context;

import com.mireto.telecast.presentation.model.business.personcenter.SystemInfoBiz;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;

public class SystemInfoPresenter {
    private SystemInfoBiz mBiz;
    public SystemInfoPresenter(Context context){
        mBiz=new SystemInfoBiz();
    }
    /**
     * Results and errors reach backPresenter straight from the biz, not through this class.
     */
    public void getSystemInfoList(String user_id,IBasePagerCallbackPresenter backPresenter){
        mBiz.getSystemInfoList(user_id, backPresenter);
    }
}
