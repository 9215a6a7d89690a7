/*
 * Toggles a stored "push log" switch and, on each change, tells registered listeners and
 * PushLogUtils; turning it on also shows a floating window near the bottom-right of the screen.
 * changeStatus reads the stored value, saves its inverse and then calls startLog or endLog.
 * Listeners are held until unregistered.
 */
package com.mireto.telecast.presentation.presenter.log;

import android.app.Activity;
import android.content.Context;

import com.mireto.telecast.library.util.Device;
import com.mireto.telecast.library.util.DeviceUtils;
import com.mireto.telecast.library.util.PreferencesUtils;
import com.mireto.telecast.presentation.view.widgets.flowwindow.FlowManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PushLogPresenter {

    private static PushLogPresenter instance;
    /**
     * Preference key for the switch; checkStatus reads false when it was never saved.
     */
    private String KEY = "push_log_status";

    private PushLogPresenter() {
    }

    public static PushLogPresenter getInstance() {
        if (instance == null) {
            instance = new PushLogPresenter();
        }
        return instance;
    }


    /**
     * Kept in registration order; the same listener can be added twice and remove drops only its
     * first entry.
     */
    private List<OnUpdatePushLogListener> list = new LinkedList<>();

    public void registListener(OnUpdatePushLogListener listener) {
        if (list != null) {
            try {
                list.add(listener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void unRegisterListener(OnUpdatePushLogListener listener) {
        if (list != null) {
            try {
                list.remove(listener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void updateStatus(boolean status) {
        if (list != null) {
            int size = list.size();
            // A copy is walked, so a listener may unregister itself from inside onUpdatePushLog.
            for (OnUpdatePushLogListener listener : new ArrayList<>(list)) {
                listener.onUpdatePushLog(status);
            }
        }
    }

    public boolean checkStatus(Context context) {
        return PreferencesUtils.loadPrefBoolean(context, KEY, false);
    }

    /**
     * For example, a stored false is saved as true and then startLog runs.
     */
    public void changeStatus(Context context) {
        boolean status = checkStatus(context);
        PreferencesUtils.savePrefBoolean(context, KEY, !status);
        if (!status) {
            startLog(context);
        } else {
            endLog();
        }
    }

    private int width;

    public void startLog(Context context) {
        // Listeners hear of the start before PushLogUtils is switched; endLog does the reverse
        // order.
        updateStatus(true);
        PushLogUtils.setIsPullServer(true);
        try {
            // The value from Device.dip2px is subtracted from both screen dimensions: if it
            // returns 240 on a 1080x1920 screen, the window goes to 840, 1680.
            width = Device.dip2px(context, 80);
            // A context that is not an Activity throws here and the window is shown at 0, 0
            // instead.
            int[] wh = DeviceUtils.getScreenWidthAndHeight((Activity) context);
            int left = wh[0] - width;
            int top = wh[1] - width;
            FlowManager.getInstance().showPushLogWindow(left, top);
        } catch (Exception e) {
            e.printStackTrace();
            FlowManager.getInstance().showPushLogWindow(0, 0);
        }
    }

    public void endLog() {
        PushLogUtils.setIsPullServer(false);
        updateStatus(false);
    }

    public interface OnUpdatePushLogListener {
        public void onUpdatePushLog(boolean isPushLog);
    }
}
