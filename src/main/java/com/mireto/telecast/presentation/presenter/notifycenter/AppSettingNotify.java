/*
 * Keeps a persisted request to open the app's system settings page the next time goSettings runs;
 * setGoSettings records the flag in preferences and goSettings consumes it.
 */
package com.mireto.telecast.presentation.presenter.notifycenter;

import android.content.Context;

import com.mireto.telecast.library.util.DeviceUtils;
import com.mireto.telecast.library.util.PreferencesUtils;

public class AppSettingNotify {

    private boolean isGoSettings = false;

    private static AppSettingNotify instance;
    private String APP_SET_KEY = "app_set_key";

    private AppSettingNotify(Context c) {
    }

    public static AppSettingNotify getInstance(Context c) {
        if (instance == null) {
            instance = new AppSettingNotify(c);
        }
        return instance;
    }

    /**
     * @param c
     * @param go 为true时下次跳转设置
     */
    public void setGoSettings(Context c, Boolean go) {
        isGoSettings = go;
        PreferencesUtils.savePrefBoolean(c, APP_SET_KEY, go);
    }

    /**
     * @Title: 跳转设置
     * @Description: 如果设置了跳转标记,则清除标记并跳转设置界面
     */
    public void goSettings(Context c) {
        // The flag is read from preferences, not the field, so a request survives process
        // restarts.
        boolean isgo = PreferencesUtils.loadPrefBoolean(c, APP_SET_KEY, false);
        if (isgo) {
            isGoSettings = false;
            // Cleared before opening settings, so one request opens the page only once.
            setGoSettings(c, false);
            DeviceUtils.startAppSettignActivity(c);
        }
    }
}
