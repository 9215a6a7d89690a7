/*
 * Stores the share fields, shows the SHARE dialog with this class as its click handler, and on a
 * click either shares the stored fields through ShareController or copies the link. The four
 * fields persist between shows, so a click always uses the values of the latest show call. The
 * share answer comes back to mShareListener, which shows a toast and then forwards to the caller's
 * listener. The host Activity passes its results in through operateActivityResult.
 */
package com.mireto.telecast.presentation.presenter.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.mireto.telecast.R;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.application.QikeApplication;
import com.mireto.telecast.presentation.view.widgets.dialog.DialogManager;
import com.mireto.telecast.presentation.view.widgets.dialog.DialogManager.OnClickListenerContent;
import com.mireto.telecast.presentation.view.widgets.dialog.DialogStyle;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * The share sheet of rooms, broadcasts and web pages: the user picks WeChat, WeChat moments, QQ,
 * QQ zone or Weibo (shared through ShareController), or copies the link. The answer of a share is
 * shown as a toast and handed to the listener given with setUMShareListener. Every click on the
 * sheet also reaches the listener given with setOnClickListener.
 */
public class SharePresenter implements OnClickListenerContent {

    private Activity mActivity;
    private DialogManager mDialogManager;
    private UMShareListener mUMShareListener;
    private OnClickListenerContent mOnClickListener;

    /**
     * All four are set together by show and read by share and by the copy branch.
     */
    private String mTitle;
    private String mContent;
    private String mImgUrl;
    private String mTargetUrl;

    public SharePresenter(Activity activity) {
        mActivity = activity;
        // One DialogManager per presenter, reused for every show.
        mDialogManager = new DialogManager(activity);
    }

    /**
     * Optional; with null, a share answer shows only its toast.
     */
    public void setUMShareListener(UMShareListener listener) {
        mUMShareListener = listener;
    }

    public void setOnClickListener(OnClickListenerContent listener) {
        mOnClickListener = listener;
    }

    /**
     * Shares the page of a room on the mobile site; id is the anchor's id. A page that hands over
     * a whole address (http...) has it shared as it is.
     */
    public void showShareView(String title, String content, String imgUrl, String id) {
        // An id starting with http, including https, is kept as it is. Id "42" becomes the mobile
        // site followed directly by 42, and a null id becomes the bare site. No separator is added
        // between the two.
        String url = id;
        if (id == null || !id.startsWith("http")) {
            url = getMobileSite() + (id == null ? "" : id);
        }
        show(title, content, imgUrl, url);
    }

    /**
     * Shares the address a page names.
     */
    public void showShareViewSite(String title, String content, String imgUrl, String url) {
        show(title, content, imgUrl, url);
    }

    private void show(String title, String content, String imgUrl, String url) {
        mTitle = title;
        mContent = content;
        mImgUrl = imgUrl;
        mTargetUrl = url;
        mDialogManager.showDialog(DialogStyle.SHARE, this);
    }

    private String getMobileSite() {
        // The host's mobile address is used when it is loaded and non-empty; otherwise the code
        // falls back to Paths.NEWAPI.
        if (QikeApplication.mHost != null && !TextUtils.isEmpty(QikeApplication.mHost.getM())) {
            return QikeApplication.mHost.getM();
        }
        return Paths.NEWAPI;
    }

    @Override
    public void onClick(View v, Object... object) {
        // Every branch closes the dialog before doing anything else.
        switch (v.getId()) {
            case R.id.share_to_wx_container:
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.share_to_wxfriend_container:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.share_to_qq_container:
                share(SHARE_MEDIA.QQ);
                break;
            case R.id.share_to_qqzone_container:
                share(SHARE_MEDIA.QZONE);
                break;
            case R.id.share_to_sina_container:
                share(SHARE_MEDIA.SINA);
                break;
            case R.id.share_to_copy_container:
                mDialogManager.dismissDialog();
                ClipboardManager clipboard = (ClipboardManager) mActivity
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip's label is the title, and its text is the link.
                clipboard.setPrimaryClip(ClipData.newPlainText(mTitle, mTargetUrl));
                Toast.makeText(mActivity, R.string.web_share_link_copied, Toast.LENGTH_SHORT).show();
                break;
            default:
                mDialogManager.dismissDialog();
                break;
        }
        // Runs after the built-in handling for every click, including views the switch does not
        // name.
        if (mOnClickListener != null) {
            mOnClickListener.onClick(v, object);
        }
    }

    private void share(SHARE_MEDIA platform) {
        mDialogManager.dismissDialog();
        // Passes mShareListener rather than the caller's listener, so the toast always comes
        // before the caller hears the answer.
        ShareController.getInstance().openDirShare(mActivity, platform, mTitle, mContent,
                mTargetUrl, mImgUrl, null, null, -1, mShareListener);
    }

    /**
     * Created before the constructor body runs, but mActivity is read only when a callback fires,
     * and by then it has been set.
     */
    private UMShareListener mShareListener = new UMShareListener() {

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(mActivity, R.string.web_share_success, Toast.LENGTH_SHORT).show();
            if (mUMShareListener != null) {
                mUMShareListener.onResult(platform);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mActivity, R.string.web_share_failed, Toast.LENGTH_SHORT).show();
            if (mUMShareListener != null) {
                mUMShareListener.onError(platform, t);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mActivity, R.string.web_share_cancel, Toast.LENGTH_SHORT).show();
            if (mUMShareListener != null) {
                mUMShareListener.onCancel(platform);
            }
        }
    };

    /**
     * Hands a platform app's answer back to the share SDK, which then calls the share listener.
     */
    public void operateActivityResult(int requestCode, int resultCode, Intent data) {
        // Called from the host Activity's onActivityResult with its arguments unchanged.
        UMShareAPI.get(mActivity).onActivityResult(requestCode, resultCode, data);
    }
}
