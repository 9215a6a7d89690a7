/*
 * Shows a bottom sheet with camera, album and cancel rows. The camera and album taps go to a
 * PhotoPresenterYb set through setPhotoPresenter and are ignored while none is set. showYinCardWin
 * inflates its layout and passes it to initPopupWindow, which stores a new PopupWindow in
 * mPopupWin and shows it at the bottom of the anchor's window. dismissPopupWindow closes whatever
 * window that field last received.
 */
package com.mireto.telecast.presentation.view.widgets.cuspopupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.presenter.regist.PhotoPresenterYb;

/**
 * 银卡图片的PopWin的控制类
 * 
 */
public class PopupWinManagerBindYinCard {

    private Context mContext;
    private LayoutInflater mInflater;
    private PhotoPresenterYb mPhotoPresenter;
    private PopupWindow mPopupWin;
    private OnDismissListener mOnDismissListener;

    public PopupWinManagerBindYinCard(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public PhotoPresenterYb getPhotoPresenter() {
        return mPhotoPresenter;
    }

    public void setPhotoPresenter(PhotoPresenterYb photoPresenter) {
        this.mPhotoPresenter = photoPresenter;
    }

    public void showYinCardWin(View v, ImageView iconImage, OnDismissListener onDismissListener) {

        View contentView = mInflater.inflate(R.layout.yin_card_pop, null);
        // 点击取消，抽屉消失
        TextView cancleText = (TextView) contentView.findViewById(R.id.cancle);
        cancleText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissPopupWindow();
            }
        });
        TextView cameraText = (TextView) contentView.findViewById(R.id.camera);
        TextView picStorageText = (TextView) contentView.findViewById(R.id.picture_storage);

        // The camera and album handlers leave the popup open; only the cancel row, an outside
        // touch or the caller closes it.
        cameraText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mPhotoPresenter != null) {
                    mPhotoPresenter.takePhoto();
                }
            }
        });
        picStorageText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mPhotoPresenter != null) {
                    mPhotoPresenter.pickAlbum();
                }
            }
        });
        initPopupWindow(contentView, v, onDismissListener);
    }

    private void initPopupWindow(View contentView, View locationView, OnDismissListener onDismissListener) {
        // Each call makes a new window and overwrites mPopupWin without closing the previous one.
        mPopupWin = new PopupWindow(mContext);
        mPopupWin.setContentView(contentView);
        mPopupWin.setWindowLayoutMode(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mPopupWin.setFocusable(true);
        mPopupWin.setTouchable(true);
        mPopupWin.setOutsideTouchable(true);
        /*
         * 如果不设置背景，setOutsideTouchable(true)无法使在contentView之外的touch消失
         */
        mPopupWin.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Uses the topbar animation style, unlike the bottombar style in the other two managers,
        // while still placing the window with Gravity.BOTTOM.
        mPopupWin.setAnimationStyle(R.style.anim_menu_topbar);
        mPopupWin.setOnDismissListener(onDismissListener);
        mPopupWin.showAtLocation(locationView, Gravity.BOTTOM, 0, 0);
    }

    public void dismissPopupWindow() {
        try {
            // Dismisses only a window that is still showing, and prints and swallows any exception
            // from dismiss, so repeated calls from the cancel row and the caller do not throw.
            if (mPopupWin != null && mPopupWin.isShowing()) {
                mPopupWin.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
