// Stand-in for the Tencent tauth SDK's TencentOpenAPI2 (a sign-in service; no registry serves that SDK). logIn
// stands for the browser sign-in: the user of this device says yes, and the app gets the broadcast
// "com.tencent.auth.BROWSER" with an access token. The token carries this device's QQ account id (kept in the
// app's preferences, so the same account comes back), which TencentOpenAPI reads it from.
package com.tencent.tauth;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class TencentOpenAPI2 {

    static final String ACTION_BROWSER = "com.tencent.auth.BROWSER";

    private static final String PREFS = "tencent_tauth_accounts";

    public static void logIn(Context context, String openId, String scope, String appId, String target,
            String callback, String a, String b) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String account = prefs.getString(appId, null);
        if (account == null) {
            account = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(appId, account).apply();
        }
        Intent intent = new Intent(ACTION_BROWSER);
        intent.setPackage(context.getPackageName());
        intent.putExtra("access_token", account + "." + UUID.randomUUID().toString().replace("-", ""));
        context.sendBroadcast(intent);
    }
}
