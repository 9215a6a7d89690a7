/*
 * Reorders a list of GameTag so those matching an installed non-system app come first, and records
 * the matched apps. The matching runs on a new thread per call; the reordered list is posted back
 * through a Handler created with the singleton, so the listener runs on the looper of the thread
 * that first called getInstance. getInstance is not synchronized.
 */
package com.mireto.telecast.presentation.presenter.localapp;

import android.content.Context;
import android.os.Handler;

import com.mireto.telecast.presentation.model.dto.GameTag;

import java.util.ArrayList;
import java.util.List;

public class LocalAppManager {
    private static LocalAppManager Instance = null;
    /**
     * Only ever appended to: each filterLocalApp call adds its matches, so repeated calls keep
     * earlier entries and can add the same app again.
     */
    public List<LocalAppBean> mLocalApps = new ArrayList<>();

    private LocalAppManager() {

    }

    public static LocalAppManager getInstance() {
        if (Instance == null) {
            Instance = new LocalAppManager();
        }
        return Instance;
    }

    private Handler mHandler = new Handler();
    /**
     * 把本地已安装的应用排到列表前面
     */
    public void filterLocalApp(final Context context, final List<GameTag> gameTags, final OnFilterGameTagListener filterListener) {
        final List<GameTag> filterGameTag = new ArrayList<>();
        // With no tags or no context the method returns without calling the listener.
        if (gameTags == null || gameTags.size() == 0) {
            return;
        }
        if (context == null) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                super.run();
                List<LocalAppBean> localAppBeans = LocalAppUtils.getLocalAppsNoSystem(context);
                // If no installed apps are found the thread ends and the listener is never called.
                if (localAppBeans == null || localAppBeans.size() <= 0) {
                    return;
                }
                for (int i = 0; i < gameTags.size(); i++) {
                    GameTag gameTag = gameTags.get(i);
                    boolean isCustons = false;
                    for (int j = 0; j < localAppBeans.size(); j++) {
                        // A tag matches an app by equal display name or equal package name; the
                        // first matching app wins and its package is copied onto the tag.
                        if ((gameTag.getName() != null && gameTag.getName().equals(localAppBeans.get(j).getAppName()))
                                || (gameTag.getApk_name() != null && gameTag.getApk_name().equals(localAppBeans.get(j).getAppPackage()))) {
                            isCustons = true;
                            gameTag.setAppPackageName(localAppBeans.get(j).getAppPackage());
                            // Matches are inserted at the front, so they come out in reverse input
                            // order: tags A, B, C with A and C installed give C, A, B.
                            filterGameTag.add(0, gameTag);
                            mLocalApps.add(localAppBeans.get(j));
                            break;
                        }
                    }
                    if (!isCustons) {
                        filterGameTag.add(gameTag);
                    }
                }
                // Runs the listener on mHandler's looper thread, not on the worker thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (filterListener != null) {
                            filterListener.onFilterTag(filterGameTag);
                        }
                    }
                });
            }
        }.start();
    }

    public interface OnFilterGameTagListener {
        public void onFilterTag(List<GameTag> gametags);
    }

    public List<LocalAppBean> getLocalApps() {
        return mLocalApps;
    }
}
