/*
 * Shows a full-screen notice with a centered message and two ways to leave the main message
 * screen. setParams puts the first parameter into the content text. The left button calls
 * ExitMainMessage(false). The right button calls ExitMainMessage(true) and then opens the online
 * service screen.
 */
package com.mireto.telecast.presentation.view.widgets.flowwindow.impl;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.presentation.view.live.message.MainMessageActivity;
import com.mireto.telecast.presentation.view.widgets.flowwindow.ACommonFlowWindow;

public class BanFlowWindow extends ACommonFlowWindow {

    /**
     * The content view is kept as a field so setParams can fill it later. Only getContentView
     * assigns it, so getContentView must run before setParams.
     */
    private TextView mContentTv;

    private String msg;

    public BanFlowWindow(Context mContext) {
        super(mContext);
    }

    @Override
    protected boolean isMatchParent() {
        return true;
    }

    @Override
    protected View getContentView() {
        View view = mInflater.inflate(R.layout.flow_info_winodw_content_center, null);
        TextView mLeftTv = (TextView) view.findViewById(R.id.flow_left_tv);
        TextView mRightTv = (TextView) view.findViewById(R.id.flow_right_tv);
        TextView mTitleView = (TextView) view.findViewById(R.id.tv_house_title);
        mContentTv = (TextView) view.findViewById(R.id.flow_content);
        mTitleView.setText("提示");
        mLeftTv.setText("知道了");
        mRightTv.setText("找超管解封");
        mLeftTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                close();
                MainMessageActivity.ExitMainMessage(false);
            }
        });
        mRightTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                close();
                MainMessageActivity.ExitMainMessage(true);
                ActivityUtil.startOnliveServiceActivity(BanFlowWindow.this.mContext);
            }
        });
        return view;
    }

    @Override
    public void setParams(Object... data) {
        super.setParams(data);
        // Unless the data is non-empty and its first item is a String, the content text stays as
        // the layout set it. For example, setParams(42) leaves it unchanged.
        if (data != null && data.length > 0 && data[0] instanceof String) {
            mContentTv.setText(((String) data[0]));
        }
    }

}
