/*
 * Decides what the window shows after a device is chosen, unless Util.isWindowExit says the window
 * was closed. It sends message 6, pushes APK-channel devices to the remote, refreshes the app list
 * for the device and scans the update packages for a type -1 entry. If isContainsApp returns 1, it
 * downloads the app and sends message 4 on success or 5 on failure. Otherwise it sends 7 when mUrl
 * is set, which starts a cast in WindowHandler, or 8 when it is not.
 */
package com.hpplay.link;

import com.hpplay.link.bean.UpdatePackageInfo;
import com.hpplay.link.util.HpplayLinkUtil;
import com.hpplay.link.util.Util;

import java.util.List;

class UpdateCheckRunnable implements Runnable {
    final HpplayLinkWindow window;

    UpdateCheckRunnable(HpplayLinkWindow window) {
        this.window = window;
    }

    @Override
    public void run() {
        try {
            if (!Util.isWindowExit) { // 加载检测乐播app是否最新的进度条

                window.mHandler.sendEmptyMessage(6);

				/** APK渠道的设备需要先设置到遥控端 */
                if (window.mCastDevice.getChannel() != null && window.mCastDevice.getChannel().contains("APK")) {
                    window.mLeBoRemoteTCP.setCastDevice(window.mActivity, window.mCastDevice);
                }

                HpplayLinkUtil.getInstance().setLeBoAppsList(window.mActivity, window.mCastDevice);// 设置乐播应用列表
                List<UpdatePackageInfo> upList = HpplayLinkUtil.getInstance().getUpdatePackageInfo(window.mActivity);

                // Stays -1 when no type -1 entry has both a URL and a package name, which leads to
                // the message 7 or 8 path.
                int istrue = -1;// isContainsApp的结果，为1时需要下载应用
                String LeBoUrl = null;
                String LeBoIcon = null;
                for (int i = 0; i < upList.size(); i++) {
                    UpdatePackageInfo packageInfo = upList.get(i);
                    // If several entries have type -1, the last one sets the URL and icon, and the
                    // last one with both URL and package name decides istrue.
                    if (packageInfo.getType() == -1) {
                        LeBoUrl = packageInfo.getUpdateurl();// 获取地址
                        String packagename = packageInfo.getPackagename();// 获取到程序包名
                        int versioncode = packageInfo.getVersioncode();// 获取的程序版本
                        LeBoIcon = packageInfo.getIcon();
                        if (LeBoUrl != null && packagename != null) {
                            istrue = HpplayLinkUtil.getInstance().isContainsApp(packagename, versioncode);
                        }
                    }
                }
                // Re-checked after the lookups, so nothing more is shown if the window was closed
                // while they ran.
                if (!Util.isWindowExit) {
                    if (istrue == 1) {
                        window.mHandler.sendEmptyMessage(9);
                        // downOtherApp runs on this thread; a null return sends message 5, and any
                        // other return sends message 4.
                        String file = HpplayLinkUtil.getInstance().downOtherApp(window.mActivity, window.mCastDevice, LeBoUrl, LeBoIcon);// 下载应用
                        if (file != null) {
                            window.mHandler.sendEmptyMessage(4);
                        } else {
                            window.mHandler.sendEmptyMessage(5);
                        }
                    } else if (window.mUrl != null) {
                        window.mHandler.sendEmptyMessage(7);
                    } else {
                        window.mHandler.sendEmptyMessage(8);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, for example from a null mCastDevice, is printed and the check ends
            // without sending a result message.
            e.printStackTrace();
        }
    }
}
