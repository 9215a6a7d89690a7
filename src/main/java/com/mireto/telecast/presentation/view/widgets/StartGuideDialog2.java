/*
 * Shows a centered guide dialog with a rotating image banner built from a list of DataList items.
 * Callers construct it and then call setVpData, which copies the list, hands it to the banner,
 * wires item taps and optionally shows the dialog. A tapped item is routed by its type: "user" and
 * "room" open the media player for its room id, "url" opens a web page with the signed-in user's
 * id and verify value appended, and "empty" does nothing. The close icon stores ISSHOWVIEWPAGER as
 * false and the FormatCurrentData.formatData() value under SHOWDATA before dismissing.
 */
package com.mireto.telecast.presentation.view.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.library.util.PreferencesUtils;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.model.dto2.ImageDataDto.DataList;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.view.widgets.CustomRotationBannerView3.IOnBannerItemClickListener3;

import java.util.ArrayList;
import java.util.List;

public class StartGuideDialog2 extends Dialog implements OnClickListener {
    private final static int WHAT_SCROLL_VP = 1;
    private Context mContext;
    private ImageView ivClose;
    private CustomRotationBannerView3 bannerView;
    private RelativeLayout show_layout;
    /**
     * Copy of the last list passed to setVpData; it starts empty and is cleared before each copy,
     * so repeated calls do not pile up items.
     */
    private List<DataList> images;

    public StartGuideDialog2(Context context) {
        super(context, R.style.NormalDialogStyle);
        // The layout must be set before init runs, since init looks up its views with
        // findViewById.
        setContentView(R.layout.dialog_start_guide);
        mContext = context;
        setDialogParams();
        init();
    }

    private void setDialogParams() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // 是为了让背景变大，这是窗口的背景，不是子视图的背景
        window.setBackgroundDrawable(new BitmapDrawable());
        // setAttributes is what pushes the changed gravity to the window.
        window.setAttributes(lp);
    }

    private void init() {

        // Outside taps do not dismiss the dialog, so the close icon is the usual way out.
        setCanceledOnTouchOutside(false);

        show_layout = (RelativeLayout) findViewById(R.id.show_layout);
        bannerView = (CustomRotationBannerView3) findViewById(R.id.vp_dialog_guide);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        images = new ArrayList<DataList>();
        ivClose.setOnClickListener(this);
    }

    public void setVpData(List<DataList> images, boolean isShow) {
        // A null list is ignored entirely, leaving the banner, its listener and visibility as they
        // were.
        if (images != null) {
            Log.e("TAG", "images1234");
            this.images.clear();
            this.images.addAll(images);
            bannerView.setData(images);
            // Each call replaces the click listener, and the callback routes by the tapped item's
            // own type.
            bannerView.setOnBannerClickListener(new IOnBannerItemClickListener3() {
                @Override
                public void onBannerItemClick(DataList view) {
                    operateClick(view.getType(), view);
                }
            });
            // With isShow false the data is loaded but the dialog stays hidden until show() is
            // called elsewhere.
            if (isShow) {
                show();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // Only the close icon writes these two preferences; a back-key cancel dismisses
                // without writing them.
                PreferencesUtils.savePrefBoolean(mContext, "ISSHOWVIEWPAGER", false);
                String showdata = FormatCurrentData.formatData();
                PreferencesUtils.savePrefString(mContext, "SHOWDATA", showdata);
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Types are compared with the constant first, so a null type matches no branch and nothing
     * happens.
     */
    private void operateClick(String type, DataList dto) {
        if ("user".equals(type)) {
            // "user" and "room" items behave the same, and an item with no room id is skipped.
            if (dto.getRoom_id() != null) {
                ActivityUtil.startMediaPlayerActivity(mContext, dto.getRoom_id(), null, "");
            }
        } else if ("room".equals(type)) {
            if (dto.getRoom_id() != null) {
                ActivityUtil.startMediaPlayerActivity(mContext, dto.getRoom_id(), null, "");
            }
        } else if ("empty".equals(type)) {
        } else if ("url".equals(type)) {
            // The user is looked up only for url items, and a null user still gets both parameter
            // names with empty values.
            User user = AccountManager.getInstance(mContext).getUser();
            if (dto.getUrl() != null && !dto.getUrl().isEmpty()) {
                if (user != null) {
                    // For url "page", user id 7 and verify "v", the address opened is
                    // "page?user_id=7&user_verify=v".
                    ActivityUtil
                            .startWebActivity(mContext, dto.getUrl() + "?user_id="
                                    + user.getUser_id() + "&user_verify=" + user.getUser_verify(),
                                    dto.getTitle());
                } else {
                    // Without a user the address becomes "page?user_id=&user_verify=".
                    ActivityUtil.startWebActivity(mContext, dto.getUrl() + "?user_id="
                            + "&user_verify=", dto.getTitle());
                }
            } else {
                // A missing or empty URL is passed on as given, with no user parameters added.
                ActivityUtil.startWebActivity(mContext, dto.getUrl(), dto.getTitle());
            }
        }
    }
}
