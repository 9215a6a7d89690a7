/*
 * Chooses the users database directory, using the application's cache database directory when an
 * SD card is present and the app's internal cache otherwise.
 */
package com.mireto.telecast.presentation.presenter.account;

import android.content.Context;

import com.mireto.library.telecast.libs.core.store.DirectoryUtils;
import com.mireto.telecast.presentation.application.QikeApplication;

public class StorePath {

    /**
     * 用户数据库存储目录
     */
    public static String getUsersDbStorePath(Context context) {
        String BasePath;
        if (DirectoryUtils.existSDCard(context)) {
            // Only this branch ends in a slash; the fallback path ends in sdk without one.
            BasePath = QikeApplication.mCacheDataBaseDir + "/";
        } else {
            BasePath = context.getCacheDir().getAbsolutePath() + "/sdk";
        }
        return BasePath;
    }
}
