/*
 * Delivers each message on the given looper by passing its object and the owning task's tag to the
 * task's callback, unless that is null.
 */
package com.hpplay.link.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class RefreshHandler extends Handler {

    final UiRefreshTask owner;

    RefreshHandler(UiRefreshTask owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (owner.callback != null) {
            owner.callback.onRefresh(msg.obj, owner.tag);
        }
    }

}
