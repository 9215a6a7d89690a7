// Stand-in for the Umeng social SDK's UMShareAPI (a sign-in and share service; no registry serves that SDK).
// One instance per application. Sign-in asks the user on the calling screen whether to let the app use the
// platform account, and answers as that choice does: allowing gives the platform's token and the account's ids
// (kept per platform on this device, so the same account comes back), denying cancels; a platform without app
// keys in PlatformConfig fails. A test chooses as the user would, with the dialog's Allow or Deny button.
// The activity-result hand-over has nothing to deliver without the platforms' apps.
// isInstall asks the package manager whether the platform's app is on the device.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {

    /** The action reported with a sign-in answer. */
    private static final int ACTION_AUTHORIZE = 0;

    private static final String PREFS = "umeng_socialize_accounts";

    private static UMShareAPI mInstance;

    private final Context mContext;

    private UMShareAPI(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized UMShareAPI get(Context context) {
        if (mInstance == null) {
            mInstance = new UMShareAPI(context);
        }
        return mInstance;
    }

    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final String key = configKey(platform);
        if (PlatformConfig.getKeys(key) == null) {
            listener.onError(platform, ACTION_AUTHORIZE,
                    new IllegalStateException("no app id set for " + key));
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(platform.name())
                .setMessage("Let this app sign in with your " + platform.name() + " account?")
                .setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onComplete(platform, ACTION_AUTHORIZE, answer(platform, key));
                    }
                })
                .setNegativeButton("Deny", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel(platform, ACTION_AUTHORIZE);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.onCancel(platform, ACTION_AUTHORIZE);
                    }
                })
                .show();
    }

    private Map<String, String> answer(SHARE_MEDIA platform, String key) {
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String accountId = prefs.getString(key, null);
        if (accountId == null) {
            accountId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(key, accountId).apply();
        }
        Map<String, String> data = new HashMap<String, String>();
        data.put("access_token", UUID.randomUUID().toString().replace("-", ""));
        if ("weixin".equals(key)) {
            data.put("unionid", "u" + accountId);
            data.put("openid", "o" + accountId);
        } else if ("sina".equals(key)) {
            data.put("uid", accountId);
        } else {
            data.put("openid", accountId);
        }
        return data;
    }

    private static String configKey(SHARE_MEDIA platform) {
        switch (platform) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
                return "weixin";
            case SINA:
                return "sina";
            default:
                return "qq";
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Whether the platform's own app is on this device (Qzone shares through the QQ app). */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        String pkg;
        switch (platform) {
            case QQ:
            case QZONE:
                pkg = "com.tencent.mobileqq";
                break;
            case WEIXIN:
            case WEIXIN_CIRCLE:
                pkg = "com.tencent.mm";
                break;
            default:
                pkg = "com.sina.weibo";
                break;
        }
        try {
            activity.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
