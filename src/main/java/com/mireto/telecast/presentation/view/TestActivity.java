/*
 * Activity screen built on LiveBaseActivity. getLayoutId supplies activity_test. initView looks up
 * the guide view and six image views, and initData fills the first four of them with bitmaps from
 * the NetImageCacheManager singleton. A separate helper builds two positioned layouts and hands
 * them with two drawables to CustomGuideView. The image fields are set only in initView, so
 * initData works only after initView has run.
 */
package com.mireto.telecast.presentation.view;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.Device;
import com.mireto.telecast.presentation.presenter.LocalImg.NetImageCacheManager;
import com.mireto.telecast.presentation.view.live.LiveBaseActivity;
import com.mireto.telecast.presentation.view.widgets.CustomGuideView;

public class TestActivity extends LiveBaseActivity {

    private CustomGuideView mGuideView;

    private ImageView img1;

    private ImageView img2;

    private ImageView img3;

    private ImageView img4;

    private ImageView img5;

    private ImageView img6;

    /**
     * Launches this screen with an explicit Intent from the caller's context.
     */
    public static void startTest(Context context) {
        context.startActivity(new Intent(context, TestActivity.class));
    }

    @Override
    public void initView() {
        mGuideView = (CustomGuideView) findViewById(R.id.guideview);
        img1 = (ImageView)findViewById(R.id.img1);
        img2 = (ImageView)findViewById(R.id.img2);
        img3 = (ImageView)findViewById(R.id.img3);
        img4 = (ImageView)findViewById(R.id.img4);
        img5 = (ImageView)findViewById(R.id.img5);
        img6 = (ImageView)findViewById(R.id.img6);
    }

    @Override
    public void initData() {
        testImg();
    }

    /**
     * Each getter's bitmap goes straight into setImageBitmap, so a null bitmap leaves that view
     * empty. img5 and img6 are looked up but get no bitmap here.
     */
    private void testImg() {
        img1.setImageBitmap(NetImageCacheManager.getInstance().getBx_gold());
        img2.setImageBitmap(NetImageCacheManager.getInstance().getBx_silver());
        img3.setImageBitmap(NetImageCacheManager.getInstance().getBx_gold_open());
        img4.setImageBitmap(NetImageCacheManager.getInstance().getBx_silber_open());
    }

    /**
     * Both layouts are 200dp squares, sized with Device.dip2px and centered horizontally. The
     * first is pinned to the parent's bottom with a 64dp bottom margin. The second has only a 64dp
     * top margin. The params and drawable arrays pair by index, so params1 goes with kaibo_tishi
     * and params2 with box_receive. The class name is passed as the first argument.
     */
    private void testGuide(){
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(Device.dip2px(this, 200), Device
                .dip2px(this, 200));
        params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        params1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params1.bottomMargin = Device.dip2px(this, 64);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(Device.dip2px(this, 200), Device
                .dip2px(this, 200));
        params2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params2.topMargin = Device.dip2px(this, 64);
        mGuideView.setShowImgs(getClass().getName(), new RelativeLayout.LayoutParams[] {
                params1, params2
        }, new int[] {
                R.drawable.kaibo_tishi, R.drawable.box_receive
        });
    }

    @Override
    public void setListener() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_test;
    }
}
