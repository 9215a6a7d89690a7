/*
 * Shows a full-screen prompt asking the user to allow screen capture, with a single visible
 * action. The left button and its divider are hidden, so only the right button can be tapped. That
 * button closes the window, opens the main message screen and then starts the push recorder.
 */
package com.mireto.telecast.presentation.view.widgets.flowwindow.impl;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.presentation.application.QikeApplication;
import com.mireto.telecast.presentation.presenter.livepush.PushManager;
import com.mireto.telecast.presentation.view.widgets.flowwindow.ACommonFlowWindow;

public class LiveActivitationWindow extends ACommonFlowWindow {

    public LiveActivitationWindow(Context mContext) {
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
        TextView mTitleView = (TextView) view.findViewById(R.id.tv_house_title);
        TextView mContentTv = (TextView) view.findViewById(R.id.flow_content);
        mTitleView.setText("提示");
        mContentTv.setText("请设置允许飞云截取屏幕显示的权限");
        mLeftTv.setText("知道了");
        // Hiding both the left button and the line view leaves the right button as the only
        // choice, with no divider beside it.
        mLeftTv.setVisibility(View.GONE);
        view.findViewById(R.id.line).setVisibility(View.GONE);
        mRightTv.setText("去设置");
        mLeftTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                close();
            }
        });
        mRightTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                close();
                // This passes the application context rather than mContext, with null as the
                // second argument. The recorder is asked to start only after the message screen
                // has been requested.
                ActivityUtil.startMainMessageActivity(QikeApplication.getApplication(), null);
                PushManager.getInstance().startRecorder();
            }
        });
        return view;
    }

}
