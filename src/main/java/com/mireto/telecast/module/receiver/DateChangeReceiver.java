package com.mireto.telecast.module.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mireto.telecast.library.util.DateUtil;
import com.mireto.telecast.presentation.application.QikeApplication;
import com.mireto.telecast.presentation.presenter.time.DateChangePresenter;

/**
 * 时间发生变化广播接收器
 */
public class DateChangeReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        String currtent_date=DateUtil.converTime3(System.currentTimeMillis());
        if (QikeApplication.mCurrentDate!=null&&!QikeApplication.mCurrentDate.equals(currtent_date)){
            // Fires only when a start-up date was recorded and today's formatted date differs from
            // it. A null record never notifies.
            DateChangePresenter.getInstance().notifyAllObserver();
        }
    }

}
