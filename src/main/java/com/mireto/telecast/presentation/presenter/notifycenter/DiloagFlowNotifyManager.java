/*
 * Lets screens register under a string key to hear when a floating-window dialog exits or when
 * polling should go on, and broadcasts both events to every registered listener. notifyExit with a
 * restart request also shows the restart window and, if the restart service state equals
 * RESTARTERROR, calls RestartManager's startRestart with IndexActivity.indexActivity before any
 * listener is told.
 */
package com.mireto.telecast.presentation.presenter.notifycenter;

import android.text.TextUtils;

import com.mireto.telecast.module.service.ReStartService;
import com.mireto.telecast.presentation.presenter.restart.RestartManager;
import com.mireto.telecast.presentation.view.live.index.IndexActivity;
import com.mireto.telecast.presentation.view.widgets.flowwindow.FlowManager;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 退出或弹出悬浮窗时通知已注册的监听者
 */
public class DiloagFlowNotifyManager {
    /**
     * A concurrent map, so listeners may register or unregister while a broadcast iterates without
     * a ConcurrentModificationException; registering an existing key replaces its listener.
     */
    private Map<String, OnFlowNotify> mNotifys= new ConcurrentHashMap<String, DiloagFlowNotifyManager.OnFlowNotify>();
    private static DiloagFlowNotifyManager mInstance;

    private DiloagFlowNotifyManager() {
    }

    public synchronized static DiloagFlowNotifyManager getInstance() {

        if (mInstance == null) {
            mInstance = new DiloagFlowNotifyManager();
        }
        return mInstance;
    }

    /**
     * 注册监听
     *
     * @param key
     * @param notify
     */
    public void registFlowNotifyListener(String key, OnFlowNotify notify) {
        // Empty keys and null listeners are ignored.
        if (!TextUtils.isEmpty(key) && notify != null) {
            mNotifys.put(key, notify);
        }
    }

    /**
     * 取消监听
     *
     * @param key
     */
    public void unRegistNotifyListener(String key) {
        if (!TextUtils.isEmpty(key) && mNotifys.containsKey(key)) {
            mNotifys.remove(key);
        }
    }

    /**
     * 如果传递false 表示继续暂时主播页面 继续轮询
     *
     * @param isRestart
     */
    public void notifyExit(boolean isRestart) {
        // The restart steps are triggered before any listener's onExit is called; with false,
        // listeners are told only to keep showing the anchor page and keep polling.
        if (isRestart){
            FlowManager.getInstance().showRestartWindow();
        }
        if (isRestart&&ReStartService.RETATESTATE == ReStartService.RestateState.RESTARTERROR){
            RestartManager.getInstance().startRestart(IndexActivity.indexActivity,null);
        }
        Set<Map.Entry<String, DiloagFlowNotifyManager.OnFlowNotify>> entries =
                mNotifys.entrySet();
        for (Map.Entry<String, DiloagFlowNotifyManager.OnFlowNotify> entry : entries) {
            DiloagFlowNotifyManager.OnFlowNotify value = entry.getValue();
            if (value != null) {
                value.onExit(isRestart);
            }
        }
    }

    /**
     * Calls onGogoLooper on each registered listener; no restart handling is involved.
     */
    public void notifyGoonLooper() {
        Set<Map.Entry<String, DiloagFlowNotifyManager.OnFlowNotify>> entries =
                mNotifys.entrySet();
        for (Map.Entry<String, DiloagFlowNotifyManager.OnFlowNotify> entry : entries) {
            DiloagFlowNotifyManager.OnFlowNotify value = entry.getValue();
            if (value != null) {
                value.onGogoLooper();
            }
        }
    }


    public interface OnFlowNotify {
        void onExit(boolean isRestart);

        void onGogoLooper();

    }

}
