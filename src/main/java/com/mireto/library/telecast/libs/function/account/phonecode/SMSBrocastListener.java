/*
 * Callback that gets a broadcast's context and intent, as forwarded by CodeReceiver.
 */
package com.mireto.library.telecast.libs.function.account.phonecode;

import android.content.Context;
import android.content.Intent;

public interface SMSBrocastListener {
    public void onReceive(Context context, Intent intent);
}
