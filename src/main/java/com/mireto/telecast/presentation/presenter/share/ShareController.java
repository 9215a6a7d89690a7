/*
 * Sends a social share through the Umeng ShareAction API from one lazily created singleton:
 * openDirShare picks a single image source, then sets platform, listener, title, text, image and
 * target link on one ShareAction and calls share.
 */
package com.mireto.telecast.presentation.presenter.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;

public class ShareController {
    private static ShareController INSTANCE;

    private ShareController() {
    }

    /**
     * Synchronized so that concurrent first calls cannot each build an instance; every later call
     * returns the same object.
     */
    public synchronized static ShareController getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ShareController();
        }
        return INSTANCE;
    }

    public void openDirShare(Context activity, SHARE_MEDIA platform, String title,
                             String desc, String goUrl, String imgUrl,
                             Bitmap bitmap, File file, int iconId,
                             UMShareListener shareListener) {
        // Only the first usable source counts: a non-empty URL wins over a bitmap, then a file,
        // then an icon id other than -1; with none of them, img stays null and still goes to
        // withMedia.
        UMImage img = null;
        if (!TextUtils.isEmpty(imgUrl)) {//缩略图地址
            img = new UMImage(activity, imgUrl);
        } else if (bitmap != null) {//bitmap图片
            img = new UMImage(activity, bitmap);
        } else if (file != null) {//sd上的图片
            img = new UMImage(activity, file);
        } else if (iconId != -1) {//id标示的图片
            img = new UMImage(activity, iconId);
        }

        // The cast needs the caller to pass an Activity even though the parameter is typed
        // Context; any other Context throws ClassCastException here.
        ShareAction shareAction = new ShareAction((Activity) activity)
                .setPlatform(platform)
                .setCallback(shareListener)
                .withTitle(title)
                .withText(desc)
                .withMedia(img)//分享的图片
                .withTargetUrl(goUrl);
        shareAction.share();
    }
}
