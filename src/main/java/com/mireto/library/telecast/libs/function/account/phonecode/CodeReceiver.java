/*
 * Broadcast receiver that hands every broadcast it gets, unfiltered, to the listener given at
 * construction.
 */
package com.mireto.library.telecast.libs.function.account.phonecode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CodeReceiver extends BroadcastReceiver{
    private SMSBrocastListener mListener;
    /**
     * A null listener makes each onReceive throw.
     */
    public CodeReceiver(SMSBrocastListener mListener){
        this.mListener = mListener;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        mListener.onReceive(context, intent);
    }
}
