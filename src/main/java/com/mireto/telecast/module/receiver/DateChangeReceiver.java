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
            // Fires only when a date was recorded and today's formatted date differs from it; today
            // is then recorded, so the later ticks of the same day stay quiet. A null record never
            // notifies.
            QikeApplication.mCurrentDate = currtent_date;
            DateChangePresenter.getInstance().notifyAllObserver();
        }
    }

}
