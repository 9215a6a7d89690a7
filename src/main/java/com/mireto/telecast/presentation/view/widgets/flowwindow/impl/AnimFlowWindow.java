/*
 * Shows a full-screen loading window and then closes it on its own. getContentView inflates the
 * layout, sets a fixed title and gives the image view a frame-animation drawable as its
 * background. Each setParams call first lets the base class handle the data, then schedules
 * close() for two seconds later through a handler.
 */
package com.mireto.telecast.presentation.view.widgets.flowwindow.impl;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.view.widgets.flowwindow.ACommonFlowWindow;

public class AnimFlowWindow extends ACommonFlowWindow {

    private ImageView animIcon;

    private AnimationDrawable anim;

    /**
     * This handler is made with the no-argument constructor, so it posts to the looper of the
     * thread that constructs this window, and close() runs on that thread.
     */
    private Handler mHander = new Handler();

    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            close();
        }
    };

    public AnimFlowWindow(Context mContext) {
        super(mContext);
    }

    @Override
    protected boolean isMatchParent() {
        return true;
    }

    @Override
    protected View getContentView() {
        View view = mInflater.inflate(R.layout.flow_anim_window, null);
        ((TextView) view.findViewById(R.id.loading_info_title)).setText("直播马上开始");
        animIcon = (ImageView) view.findViewById(R.id.flow_anim_img);
        animIcon.setBackgroundResource(R.drawable.flow_anim_frame);
        return view;
    }

    @Override
    public void setParams(Object... data) {
        super.setParams(data);
        // The delay is in milliseconds, so close() runs about 2000 ms after the parameters are
        // set.
        mHander.postDelayed(mRunnable, 2000);
    }

}
