/*
 * Static helpers that rely on the Android Context in mContext: checking whether any network is
 * connected, reading a MAC address and sending a broadcast. mContext must be set before
 * isNetworkAvailable or sendBroadCastEvent runs, or they throw NullPointerException.
 */
package com.hpplay.link.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;

public class Util {

    public static Context mContext;

    /** 投屏窗口已关闭，后台检测不再回报结果 */
    public static boolean isWindowExit = false;

    public static Object mSyn = new Object();

    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivity = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns true at the first network whose state is CONNECTED; a missing service or an
        // empty list gives false.
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0, iLength = info.length; i < iLength; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @SuppressLint("NewApi")
    public static String getLocalMacAddress() {
        String macaddress = "";
        byte[] m = null;
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // The loop keeps going after a match, so the address returned belongs to the
                    // last interface with a non-loopback IPv4 address.
                    if (!inetAddress.isLoopbackAddress() && InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) {
                        m = intf.getHardwareAddress();
                    }
                }
            }
        } catch (SocketException ex) {
        } catch (NullPointerException nex) {
        }
        // With no such interface, or when listing the interfaces throws, the result is the empty
        // string.
        if (m != null) macaddress = byteMacToStr(m);

        return macaddress;
    }

    private static String byteMacToStr(byte[] ma) {
        String r = "";
        for (int i = 0; i < ma.length; i++) {
            if (!r.equals("")) r = r + ":";
            // %02X prints each byte as two upper-case hex digits, negative bytes included: bytes
            // 0x00, 0x1A, 0xFF give "00:1A:FF".
            r += String.format("%02X", ma[i]);
        }
        return r;
    }

    public synchronized static void sendBroadCastEvent(String value) {
        Intent i = new Intent(value);
        mContext.sendBroadcast(i);
    }

}
