/*
 * Holds process-wide static state (context, activity, current cast device, display size, browsing
 * and mic flags, AirPlay-related strings) together with helpers for network and hotspot state,
 * local IP and MAC lookup, and broadcasting action intents. mContext must be set before
 * sendBroadCastEvent, and mActivity before getDisplayMetrics, setWifiNeverSleep, checkNetWork and
 * isNetworkAvailable. checkWifiIsAp and checkNetWork use bbrowsing to choose whether to broadcast
 * the exit-browse or search-device action.
 */
package com.dalvono.link.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;

import com.dalvono.link.device.CastDevice;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Properties;

import org.apache.http.conn.util.InetAddressUtils;

public class Util {

    public static Context mContext;
    public static Activity mActivity;
    public static CastDevice castdevice;
    public static CastDevice castdevice_old;
    public static final String ENDED = "ended";
    public static final String PLAYING = "playing";
    public static final String STOPPED = "stopped";
    public static final String PAUSED = "paused";
    public static final String LOADING = "loading";
    public static final String ERROR = "error";

    /**
     * Compared with the integer returned by the reflective getWifiApState call below.
     */
    public final static int WIFI_AP_STATE_DISABLING = 10;
    public final static int WIFI_AP_STATE_DISABLED = 11;
    public final static int WIFI_AP_STATE_ENABLED = 13;
    public final static int WIFI_AP_STATE_FAILED = 14;
    private static final String TAG = "Util";
    private static final String QQMT_APP_KEY = "QQMT_APP_KEY_PLACEHOLDER";


    /**
     * Evaluated once, when the class loads.
     */
    public static final String APP_PATH = Environment.getExternalStorageDirectory() + "/hpplaySDK/";

    public static int idcband = 4;
    /**
     * These are defaults until getDisplayMetrics overwrites them.
     */
    public static int iDWidth = 720;
    public static int iDHeight = 1280;
    public static int iDpi = 1;

    public static boolean bbrowsing = false;
    public static boolean useApkRoot = false;
    public static boolean busemic = false;

    public static Properties propairplaytype = new Properties();

    public static Object mSyn = new Object();

    public static void getDisplayMetrics() {
        DisplayMetrics mDisplayMetrics = mActivity.getResources().getDisplayMetrics();
        iDWidth = mDisplayMetrics.widthPixels;
        iDHeight = mDisplayMetrics.heightPixels;
        // The density is truncated, so 1.5 becomes 1 and 2.75 becomes 2.
        iDpi = (int) mDisplayMetrics.density;
    }

    public static int getID(Context mContext) {
        int uid = -1;
        PackageManager pm = mContext.getPackageManager();
        ApplicationInfo ai;
        try {
            ai = pm.getApplicationInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES);
            // A uid of 1000 or less sets useApkRoot; nothing here ever resets it to false. Returns
            // -1 when the package cannot be found.
            if (ai.uid <= 1000) {
                useApkRoot = true;
                LogCat.i(TAG, "useApkRoot=" + useApkRoot);
            }
            uid = ai.uid;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return uid;
    }

    public static void checkWifiIsAp(WifiManager mWifiManager) {
        int wifiapstate = getWifiApState(mWifiManager);
        LogCat.i(TAG, "checkwifiap wifiapstate=" + wifiapstate);
        // Disabling, disabled or failed states send exit-browse only while browsing; the enabled
        // state sends search-device only while not browsing; any other value sends nothing.
        if (wifiapstate == Util.WIFI_AP_STATE_DISABLING
                || wifiapstate == Util.WIFI_AP_STATE_DISABLED
                || wifiapstate == Util.WIFI_AP_STATE_FAILED) {
            if (bbrowsing) {
                Util.sendBroadCastEvent("com.hpplaysdk.happycast.exitbrowse");
                LogCat.i(TAG, "checkwifiap sendBroadCastEvent(Const.EXITBROWSE)");
            }
        } else if (wifiapstate == Util.WIFI_AP_STATE_ENABLED) {
            if (!bbrowsing) {
                Util.sendBroadCastEvent("com.hpplaysdk.happycast.searchdevice");
                LogCat.i(TAG, "checkwifiap sendBroadCastEvent(Const.SEARCHDEVICE)");
            }
        }
        LogCat.i(TAG, "checkwifiap");
    }

    public static void setWifiNeverSleep() {
        try {
            // Model CM810 is skipped. Any failure, such as a missing settings-write permission, is
            // only logged.
            if ("CM810".equals(Build.MODEL) == false) {
                Settings.System.putInt(mActivity.getContentResolver(),
                        Settings.System.WIFI_SLEEP_POLICY,
                        Settings.System.WIFI_SLEEP_POLICY_NEVER);
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    public static boolean checkNetWork() {
        boolean bnet = false;
        ConnectivityManager connec = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiInfo != null) {
            bnet = wifiInfo.isConnected();
            LogCat.i(TAG, "checknetwork begin isConnected = " + bnet);
            // Exit-browse goes out only when Wi-Fi is disconnected during browsing; every other
            // case, including disconnected while not browsing, broadcasts search-device.
            if (!bnet && bbrowsing) {
                Util.sendBroadCastEvent("com.hpplaysdk.happycast.exitbrowse");
            } else {
                LogCat.i(TAG, "sendBroadCastEvent(Const.SEARCHDEVICE)");
                Util.sendBroadCastEvent("com.hpplaysdk.happycast.searchdevice");
            }

        }
        LogCat.i(TAG, "checknetwork end");
        return bnet;
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivity = (ConnectivityManager) mActivity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0, iLength = info.length; i < iLength; i++) {
                    // True on the first network of any type in the CONNECTED state; Wi-Fi is not
                    // required.
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static int getWifiApState(WifiManager wifi) {
        int result = Util.WIFI_AP_STATE_FAILED;

        // 无权访问WifiManager的方法时直接返回失败状态
        try {
            // If reflection on WifiManager is denied, the failed state is reported at once.
            wifi.getClass().getDeclaredMethods();
        } catch (SecurityException e1) {
            return result;
        }

        // Any reflection or cast failure leaves the result at WIFI_AP_STATE_FAILED, so
        // checkWifiIsAp treats a device without this method as failed.
        try {
            Method method2 = wifi.getClass().getMethod("getWifiApState");
            result = (Integer) method2.invoke(wifi);
        } catch (Exception e) {
        }
        return result;
    }

    public static String getLocalIpAddress() {
        String localIpAddress = null;
        try {
            // The last non-loopback IPv4 address found wins. The result is null when there is
            // none, and the string "NULL" when enumeration throws.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) {
                        localIpAddress = inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e(TAG, ex.toString());
            localIpAddress = "NULL";
        }
        return localIpAddress;
    }

    @SuppressLint("NewApi")
    public static String getLocalMacAddress() {
        String macaddress = "";
        byte[] m = null;
        try {
            // Takes the hardware address of the last interface carrying a non-loopback IPv4
            // address. The result is an empty string when none is found or enumeration fails.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) {
                        m = intf.getHardwareAddress();
                    }
                }
            }
        } catch (SocketException ex) {
        } catch (NullPointerException nex) {
        }
        // The hardware address can be null, so it is converted only when present.
        if (m != null) macaddress = byteMacToStr(m);

        return macaddress;
    }

    private static String byteMacToStr(byte[] ma) {
        String r = "";
        // A separator is added before every byte except the first, so bytes 0x0A, 0x1B, 0xFF give
        // "0A:1B:FF".
        for (int i = 0; i < ma.length; i++) {
            if (!r.equals("")) r = r + ":";
            r += String.format("%02X", ma[i]);
        }
        return r;
    }

    public static String DeviceID = "";
    public static String DeviceName = "";
    public static String Realm = "";
    public static String Nonce = "";
    public static String Uri = "";
    public static String Method = "";

    public static String ScreenCode = "";

    public static String Uuid = "";

    public static String PhotoFilename = "";

    public static int iMirrorType = 1;

    /**
     * Synchronized on the Util class; it broadcasts through mContext, not mActivity.
     */
    public synchronized static void sendBroadCastEvent(String value) {
        Intent i = new Intent(value);
        mContext.sendBroadcast(i);
    }

}
