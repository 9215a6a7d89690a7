/*
 * Shows a full-screen two-button dialog that keeps the layout's own text. The left button closes
 * the window and tells DiloagFlowNotifyManager to continue its loop. The right button closes the
 * window and notifies exit with true.
 */
package com.mireto.telecast.presentation.view.widgets.flowwindow.impl;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.DeviceUtils;
import com.mireto.telecast.presentation.presenter.notifycenter.DiloagFlowNotifyManager;
import com.mireto.telecast.presentation.view.widgets.flowwindow.ACommonFlowWindow;

public class InfoFlowWindow extends ACommonFlowWindow {

    public InfoFlowWindow(Context mContext) {
        super(mContext);
    }

    @Override
    protected boolean isMatchParent() {
        return true;
    }

    @Override
    protected View getContentView() {
        View view = mInflater.inflate(R.layout.flow_info_winodw, null);
        TextView mLeftTv = (TextView) view.findViewById(R.id.flow_left_tv);
        TextView mRightTv = (TextView) view.findViewById(R.id.flow_right_tv);
        mLeftTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                close();
                DiloagFlowNotifyManager.getInstance().notifyGoonLooper();
            }
        });
        mRightTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                close();
                DiloagFlowNotifyManager.getInstance().notifyExit(true);
            }
        });
        // The view is inflated with a null parent, so its root may have no layout params. The
        // width is set to the screen width only when params exist.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            // The cast needs this window to be built with an Activity context. Any other Context
            // throws ClassCastException, but only on this path where params is not null.
            params.width = DeviceUtils.getScreenWidth((Activity) mContext);
        }
        return view;
    }

}
