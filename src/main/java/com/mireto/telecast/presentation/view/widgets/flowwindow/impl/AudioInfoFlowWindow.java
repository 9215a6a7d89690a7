/*
 * Shows a full-screen two-button prompt about a missing recording permission, and one flag passed
 * through setParams decides what the buttons do. When the flag is true, the left button only
 * closes the window and the right button opens the app's system settings page. When it is false,
 * both buttons tell DiloagFlowNotifyManager to exit with false. The right button then also records
 * through AppSettingNotify that the user went to settings.
 */
package com.mireto.telecast.presentation.view.widgets.flowwindow.impl;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.DeviceUtils;
import com.mireto.telecast.presentation.application.QikeApplication;
import com.mireto.telecast.presentation.presenter.notifycenter.AppSettingNotify;
import com.mireto.telecast.presentation.presenter.notifycenter.DiloagFlowNotifyManager;
import com.mireto.telecast.presentation.view.widgets.flowwindow.ACommonFlowWindow;

public class AudioInfoFlowWindow extends ACommonFlowWindow {

    /**
     * When setParams gets no data this stays false, so both buttons take the exit-notifying
     * branch.
     */
    private boolean isIndexAudio = false;

    public AudioInfoFlowWindow(Context mContext) {
        super(mContext);
    }

    @Override
    protected boolean isMatchParent() {
        return true;
    }

    @Override
    public void setParams(Object... data) {
        super.setParams(data);
        if (data != null && data.length > 0) {
            // This unboxes the first element as a Boolean. A non-Boolean element throws
            // ClassCastException, and a null element throws NullPointerException.
            isIndexAudio = (Boolean) data[0];
        }
    }

    @Override
    protected View getContentView() {
        View view = mInflater.inflate(R.layout.flow_info_winodw, null);
        TextView mLeftTv = (TextView) view.findViewById(R.id.flow_left_tv);
        TextView mRightTv = (TextView) view.findViewById(R.id.flow_right_tv);
        TextView mTitleView = (TextView) view.findViewById(R.id.tv_house_title);
        TextView mContentTv = (TextView) view.findViewById(R.id.flow_content);
        mTitleView.setText("未开启录音权限提示");
        mContentTv.setText("检测到录音失败，请进入应用权限管理中允许飞云录获取录音权限");
        mLeftTv.setText("知道了");
        mRightTv.setText("去设置");
        mLeftTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                close();
                // The flag is read when the button is clicked, not when the listener is attached,
                // so a later setParams call still changes what this button does.
                if(!isIndexAudio){
                    DiloagFlowNotifyManager.getInstance().notifyExit(false);
                }
            }
        });
        mRightTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                close();
                if (isIndexAudio) {
                    // This path passes the application context rather than mContext to open the
                    // settings screen.
                    DeviceUtils.startAppSettignActivity(QikeApplication.getApplication());
                }
                else{
                    DiloagFlowNotifyManager.getInstance().notifyExit(false);
                    AppSettingNotify.getInstance(mContext).setGoSettings(mContext, true);
                }
            }
        });
        return view;
    }

}
