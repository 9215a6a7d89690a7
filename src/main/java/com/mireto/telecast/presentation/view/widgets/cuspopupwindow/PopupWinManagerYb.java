/*
 * Shows bottom sheets for taking or picking an image, plus a variant that also offers a
 * default-background row. Both show methods first pass the requested output size to the
 * PhotoPresenterYb, so setPhotoPresenter must run before either is called. They then inflate their
 * layout, wire the rows and hand off to initPopupWindow, which stores a new PopupWindow in
 * mPopupWin and shows it at the bottom of the anchor's window. The default-background row calls
 * the OnUseDefaultBgListener registered through setOnUseDefaultBgListener.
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
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.presenter.regist.PhotoPresenterYb;

public class PopupWinManagerYb {

    private Context mContext;
    private LayoutInflater mInflater;
    private PhotoPresenterYb mPhotoPresenter;
    private PopupWindow mPopupWin;
    private OnDismissListener mOnDismissListener;
    /**
     * Optional; while it is null the default-background row does nothing.
     */
    private OnUseDefaultBgListener onUseDefaultBgListener;

    public void setOnUseDefaultBgListener(OnUseDefaultBgListener onUseDefaultBgListener) {
        this.onUseDefaultBgListener = onUseDefaultBgListener;
    }

    /**
     * Callback for the default-background row; it learns only that the row was tapped, and this
     * class does not close the popup for it.
     */
    public interface OnUseDefaultBgListener {
        public void useDefaultBg();
    }

    public PopupWinManagerYb(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public PhotoPresenterYb getPhotoPresenter() {
        return mPhotoPresenter;
    }

    public void setPhotoPresenter(PhotoPresenterYb photoPresenter) {
        this.mPhotoPresenter = photoPresenter;
    }

    /**
     * 选择头像需要上传图片的popwin
     */
    public void showPhotoPopupWin(View v, OnDismissListener onDismissListener, int outputX, int outputY) {
        // The size is set before the popup appears, so it is already in place when a photo row is
        // tapped; for example, 720 and 1280 are handed on unchanged.
        mPhotoPresenter.setOutputXY(outputX, outputY);
        View contentView = mInflater.inflate(R.layout.popup_photo, null);
        /* 点击取消，抽屉消失 */
        TextView cancleText = (TextView) contentView.findViewById(R.id.cancle);
        cancleText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissPopupWindow();
            }
        });
        TextView cameraText = (TextView) contentView.findViewById(R.id.camera);
        TextView picStorageText = (TextView) contentView.findViewById(R.id.picture_storage);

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

    /**
     * 选择头像需要上传图片的popwin 用以修改背景图片
     */
    public void showChangeBgPopupWin(View v, OnDismissListener onDismissListener, int outputX, int outputY) {
        // The presenter is used directly here, so setPhotoPresenter must have been called first,
        // the same precondition as in showPhotoPopupWin.
        mPhotoPresenter.setOutputXY(outputX, outputY);
        View contentView = mInflater.inflate(R.layout.popup_change_bg, null);
        /* 点击取消，抽屉消失 */
        TextView cancleText = (TextView) contentView.findViewById(R.id.cancle);
        cancleText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissPopupWindow();
            }
        });
        TextView cameraText = (TextView) contentView.findViewById(R.id.camera);
        TextView picStorageText = (TextView) contentView.findViewById(R.id.picture_storage);
        TextView defaultBgText = (TextView) contentView.findViewById(R.id.default_bg);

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
        // Unlike the camera and album rows, this row goes to onUseDefaultBgListener rather than to
        // the presenter.
        defaultBgText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onUseDefaultBgListener != null) {
                    onUseDefaultBgListener.useDefaultBg();
                }
            }
        });
        initPopupWindow(contentView, v, onDismissListener);
    }

    private void initPopupWindow(View contentView, View locationView, OnDismissListener onDismissListener) {
        // Each call makes a new window and overwrites mPopupWin, so dismissPopupWindow reaches
        // only the latest one.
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
        mPopupWin.setAnimationStyle(R.style.anim_menu_bottombar);
        mPopupWin.setOnDismissListener(onDismissListener);
        mPopupWin.showAtLocation(locationView, Gravity.BOTTOM, 0, 0);
    }

    public void dismissPopupWindow() {
        // Does nothing before any popup has been shown.
        if (mPopupWin != null) {
            mPopupWin.dismiss();
        }
    }
}
