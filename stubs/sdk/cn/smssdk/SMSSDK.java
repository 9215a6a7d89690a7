// Stand-in for Mob's SMSSDK (an SMS verification service; no registry serves that SDK): keeps the app key and
// secret the app registers with.
package cn.smssdk;

import android.content.Context;

public class SMSSDK {

    private static String sAppKey;
    private static String sAppSecret;

    public static void initSDK(Context context, String appKey, String appSecret) {
        sAppKey = appKey;
        sAppSecret = appSecret;
    }
}
