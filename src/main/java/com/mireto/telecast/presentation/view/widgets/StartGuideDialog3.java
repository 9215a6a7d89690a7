/*
 * Shows a full-width guide dialog whose images are paged in a ViewPager with a row of indicator
 * points, both filled by a ViewPagerHomePresenter. Callers construct it and then call setVpData,
 * which copies the list, passes it with the pager and point container to the presenter, and
 * optionally shows the dialog. The close icon stores ISSHOWVIEWPAGER as false and the
 * FormatCurrentData.formatData() value under SHOWDATA before dismissing.
 */
package com.mireto.telecast.presentation.view.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.PreferencesUtils;
import com.mireto.telecast.presentation.model.dto2.ImageDataDto.DataList;
import com.mireto.telecast.presentation.presenter.viewpagerimages.ViewPagerHomePresenter;

import java.util.ArrayList;
import java.util.List;

public class StartGuideDialog3 extends Dialog implements OnClickListener {
    private final static int WHAT_SCROLL_VP = 1;
    private Context mContext;
    private ImageView ivClose;
    private ViewPager bannerView;
    private List<DataList> images;
    // View_Pager点
    private LinearLayout mPointContainer;
    private ViewPagerHomePresenter pagerHomePresenter;

    public StartGuideDialog3(Context context) {
        super(context, R.style.NormalDialogStyle);
        setContentView(R.layout.dialog_start_guide2);
        mContext = context;
        setDialogParams();
        init();
    }

    private void setDialogParams() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // FILL_HORIZONTAL stretches the window across the available width.
        lp.gravity = Gravity.FILL_HORIZONTAL;
        // 是为了让背景变大，这是窗口的背景，不是子视图的背景
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setAttributes(lp);
    }

    private void init() {

        // Outside taps do not dismiss the dialog, so the close icon is the usual way out.
        setCanceledOnTouchOutside(false);

        bannerView = (ViewPager) findViewById(R.id.viewpage_id_hd);
        mPointContainer = (LinearLayout) findViewById(R.id.banner_bottom_point_container);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        images = new ArrayList<DataList>();
        ivClose.setOnClickListener(this);
        // The presenter is created once per dialog and reused by every setVpData call.
        pagerHomePresenter = new ViewPagerHomePresenter(mContext);
    }

    public void setVpData(List<DataList> images, boolean isShow) {
        // A null list leaves the pager, points and visibility untouched.
        if (images != null) {
            Log.e("TAG", "images1234");
            this.images.clear();
            this.images.addAll(images);
            // The presenter gets the caller's list along with the pager and point container it
            // fills.
            pagerHomePresenter.setData(images, bannerView, mPointContainer);
            if (isShow) {
                show();
            }
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // Only the close icon records these values; a back-key cancel dismisses without
                // writing them.
                PreferencesUtils.savePrefBoolean(mContext, "ISSHOWVIEWPAGER", false);
                String showdata = FormatCurrentData.formatData();
                PreferencesUtils.savePrefString(mContext, "SHOWDATA", showdata);
                dismiss();
                break;
            default:
                break;
        }
    }

}
