/*
 * Holds one OnAppUpdateListener and passes failure messages to it; callers set the listener before
 * any request so its results have somewhere to go.
 */
package com.mireto.telecast.presentation.presenter.update;

import android.content.Context;
import android.net.http.RequestHandle;

public class AppUpdateNet {
    private static final String TAG = AppUpdateNet.class.getSimpleName();
    private OnAppUpdateListener mListener;

    public void setOnAppUpdateListener(OnAppUpdateListener listener) {
        this.mListener = listener;
    }

    /**
     * Does nothing when no listener has been set, so a failure with no listener is dropped
     * silently.
     */
    private void requestInterfaceFailure(String tips) {
        if (mListener != null) {
            mListener.requestAppUpdateFailure(tips);
        }
    }

    public RequestHandle startUpdate(Context ctx) {
        return null;
    }

    public interface OnAppUpdateListener {
        public void requestAppUpdateSuccess(String downloadUrl, String md5,
                int type);

        public void requestAppUpdateFailure(String errorMsg);
    }

}
