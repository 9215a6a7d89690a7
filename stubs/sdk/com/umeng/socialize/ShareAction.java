// Stand-in for the Umeng social SDK's ShareAction (a share service; no registry serves that SDK). share() shows
// the chosen platform's share sheet on the calling screen (title, text, link and picture) and answers as the
// user does: sending reports a result, dismissing cancels; a platform without app keys in PlatformConfig fails.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Unlike the Umeng SDK, which hands the share to the chosen platform's app or web page, share()
 * here only shows a dialog on the calling screen, and pressing Send reports onResult although
 * nothing reaches any platform.
 */
public class ShareAction {

    private final Activity mActivity;
    private SHARE_MEDIA mPlatform;
    private UMShareListener mListener;
    private String mTitle;
    private String mText;
    private String mTargetUrl;
    private UMImage mMedia;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public ShareAction withTitle(String title) {
        mTitle = title;
        return this;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        mTargetUrl = url;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        mMedia = media;
        return this;
    }

    public void share() {
        final SHARE_MEDIA platform = mPlatform;
        if (platform == null || PlatformConfig.getKeys(configKey(platform)) == null) {
            if (mListener != null) {
                mListener.onError(platform, new IllegalStateException("no app id set for " + platform));
            }
            return;
        }
        StringBuilder message = new StringBuilder();
        append(message, mTitle);
        append(message, mText);
        append(message, mTargetUrl);
        if (mMedia != null) {
            // Only the text from describe() goes into the dialog, so the picture itself is never
            // loaded or sent.
            append(message, mMedia.describe());
        }
        new AlertDialog.Builder(mActivity)
                .setTitle(platform.name())
                .setMessage(message.toString())
                .setPositiveButton("Send", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            mListener.onResult(platform);
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            mListener.onCancel(platform);
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (mListener != null) {
                            mListener.onCancel(platform);
                        }
                    }
                })
                .show();
    }

    private static void append(StringBuilder message, String line) {
        if (line != null && line.length() > 0) {
            if (message.length() > 0) {
                message.append('\n');
            }
            message.append(line);
        }
    }

    private static String configKey(SHARE_MEDIA platform) {
        switch (platform) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
                return "weixin";
            case SINA:
                return "sina";
            default:
                return "qq";
        }
    }
}
