/*
 * Runs Tencent OAuth sign-in in the browser and turns the result into a listener Bundle. login and
 * register each register an AuthReceiver for the auth broadcast and then start
 * TencentOpenAPI2.logIn. register also removes all WebView cookies first. The receiver unregisters
 * itself and trades the access token for an openid. LoadOpenIdCallBack then fetches the user info,
 * and UserInfoCallback reports the nickname, the getIcon_50 icon and the openid through
 * onComplete. An empty token and every API failure or cancel end in listener.onCancel.
 */
package com.mireto.library.telecast.libs.function.account.impl;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.mireto.library.telecast.libs.function.account.IAccount;
import com.mireto.library.telecast.libs.function.account.constants.AccountConstants;
import com.mireto.library.telecast.libs.function.account.constants.BundleConstantas;
import com.mireto.library.telecast.libs.function.account.listener.IAccountListener;
import com.mireto.library.telecast.libs.function.account.listener.info.AccountInfo;
import com.tencent.tauth.TencentOpenAPI;
import com.tencent.tauth.TencentOpenAPI2;
import com.tencent.tauth.bean.OpenId;
import com.tencent.tauth.bean.UserInfo;
import com.tencent.tauth.http.Callback;

/**
 * 腾讯登录
 */
public class TencentAccountController implements IAccount {

    @Override
    public void login(Activity context, AccountInfo info, IAccountListener mListener) {
        // The application context is used for the receiver and the login call, so they are not
        // tied to the calling Activity's lifetime.
        Context mContext = context.getApplicationContext();

        String mAppId = AccountConstants.TENCENT_APPID;
        String scope = AccountConstants.TENCENT_SCOPE;
        // Cookie syncing is started so the login WebView's cookies are persisted.
        CookieSyncManager cookies = CookieSyncManager.createInstance(context);
        cookies.startSync();

        // The receiver must be registered before logIn starts, or the auth broadcast could arrive
        // with no one listening.
        registerIntentReceivers(mContext, mListener);
        TencentOpenAPI2.logIn(mContext, null, scope, mAppId, "_self", AccountConstants.CALLBACK,
                null, null);
    }

    /**
     * Each call registers a new receiver, which stays registered until a broadcast reaches it.
     * Registration errors are only printed, and the listener is then never called.
     */
    private void registerIntentReceivers(Context context, IAccountListener listener) {
        try {
            AuthReceiver mAuthReceiver = new AuthReceiver(context, listener);
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.tencent.auth.BROWSER");
            // From API 33 a receiver export flag can be given. RECEIVER_NOT_EXPORTED blocks
            // broadcasts sent by other apps.
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(mAuthReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(mAuthReceiver, filter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Catches the exception Android throws when the receiver is already unregistered.
     */
    private void unregisterIntentReceivers(Context context, AuthReceiver mAuthReceiver) {
        try {
            context.unregisterReceiver(mAuthReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the auth broadcast that carries access_token. It keeps the context it was
     * registered on so it can unregister from that same context.
     */
    public class AuthReceiver extends BroadcastReceiver {
        private Context context;
        private IAccountListener listener;

        public AuthReceiver(Context context, IAccountListener listener) {
            this.context = context;
            this.listener = listener;
        }

        @Override
        public void onReceive(Context appContext, Intent intent) {
            try {
                // If the intent has no extras, this throws. The throw is caught below before
                // unregistering, so the receiver stays registered and the listener hears nothing.
                String access_token = intent.getExtras().getString("access_token");
                // The receiver unregisters on the first broadcast, so one login produces at most
                // one callback chain.
                unregisterIntentReceivers(context, this);
                // A null or empty token is reported to the listener as a cancel.
                if (!TextUtils.isEmpty(access_token)) {
                    TencentOpenAPI.openid(access_token, new LoadOpenIdCallBack(access_token,
                            listener, context));
                } else {
                    Log.e("tencentAccount", "accessToken is empty");
                    listener.onCancel();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Second step, which exchanges the access token for an openid. The token is carried along
     * because the user-info call needs it.
     */
    private class LoadOpenIdCallBack implements Callback {
        private IAccountListener listener;
        private String accessToken;

        public LoadOpenIdCallBack(String accessToken, IAccountListener listener, Context context) {
            this.listener = listener;
            this.accessToken = accessToken;
        }

        @Override
        public void onCancel(int arg0) {
            listener.onCancel();
        }

        @Override
        public void onFail(int code, String arg1) {
            Log.e("tentcentAccount", arg1);
            // Failures are reported as cancels too, so the listener cannot tell them apart. Only
            // the message is logged.
            listener.onCancel();
        }

        @Override
        public void onSuccess(Object obj) {
            try {
                // If the result is not an OpenId, the cast throws. The exception is only printed,
                // and the listener is not notified.
                OpenId o = (OpenId) obj;
                final String openId = o.getOpenId();
                // 回调上下文中获得userinfo 注意openid,token均要进行绑定
                TencentOpenAPI.userInfo(accessToken, AccountConstants.TENCENT_APPID, openId,
                        new UserInfoCallback(openId, listener));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Final step, which packs the profile together with the openid carried from the previous step.
     */
    private class UserInfoCallback implements Callback {
        private IAccountListener listener;
        private String openId;

        public UserInfoCallback(String openId, IAccountListener listener) {
            this.listener = listener;
            this.openId = openId;
        }

        @Override
        public void onCancel(int arg0) {
            listener.onCancel();
        }

        @Override
        public void onFail(int code, String arg1) {
            Log.e("tentcentAccount", arg1);
            listener.onCancel();
        }

        @Override
        public void onSuccess(Object obj) {
            try {
                UserInfo info = (UserInfo) obj;
                String userName = info.getNickName();
                String iconPath = info.getIcon_50();
                Bundle values = new Bundle();
                values.putString(BundleConstantas.USER_NAME, userName);
                values.putString(BundleConstantas.ICON_PATH, iconPath);
                values.putString(BundleConstantas.OPENID, openId);
                listener.onComplete(values);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing for Tencent sign-in, and the listener is not called.
     */
    @Override
    public void logout(Context context, IAccountListener mListener) {
    }

    @Override
    public void register(Activity context, AccountInfo info, IAccountListener mListener) {
        Context mContext = context.getApplicationContext();
        String mAppId = AccountConstants.TENCENT_APPID;
        String scope = AccountConstants.TENCENT_SCOPE;
        CookieSyncManager cookies = CookieSyncManager.createInstance(context);
        cookies.startSync();
        // Removing every cookie drops any stored web login, so the login page starts without an
        // earlier session.
        CookieManager.getInstance().removeAllCookie();

        registerIntentReceivers(mContext, mListener);
        TencentOpenAPI2.logIn(mContext, null, scope, mAppId, "_self", AccountConstants.CALLBACK,
                null, null);
    }

    /**
     * Nothing is tracked here, so a running browser login continues and its receiver stays
     * registered.
     */
    @Override
    public void cancel() {
    }
}
