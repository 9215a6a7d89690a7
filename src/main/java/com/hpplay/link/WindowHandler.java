/*
 * Handler bound to a given Looper that turns integer messages from background tasks and listeners
 * into UI work on the window. Most codes just choose a dialog: 8→6, 9→2, 5→5, 4→4, 6→1, 3→3 and
 * -1→-1. Code 7 starts a cast, 0 refreshes the device list and restores the selection, 2 rebuilds
 * the dialog view, and 1 updates download progress. Code -2 dismisses the popup and schedules -3
 * two seconds later, which stops playback. The window state it changes is shared with the
 * listeners and tasks of this package.
 */
package com.hpplay.link;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hpplay.link.bean.CastDevice;
import com.hpplay.link.stat.StatReporter;

class WindowHandler extends Handler {
    final HpplayLinkWindow window;

    WindowHandler(HpplayLinkWindow window, Looper Looper) {
        super(Looper);
        this.window = window;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 8:
                window.showDialog(6);
                break;
            case 7:
                try {
                    // The device is recorded in HpplayLinkControl first, and case 0 later reads it
                    // back to re-highlight the connected device.
                    HpplayLinkControl.getInstance().setCastDevice(window.mActivity, window.mCastDevice);
                    // A positive mPosition resumes from that offset through
                    // PositionPlayStateListener; 0 or a negative value starts from the beginning
                    // with PlayStateListener. Both listeners answer with message 8 or 3.
                    if (window.mPosition > 0) {  // 断点投屏
                        PositionPlayStateListener mw = new PositionPlayStateListener(this);
                        window.mLeBoRemoteTCP.setPlayVideoPosition(mw, 0, window.mUrl, window.mPosition);
                    } else { // 直接投屏
                        PlayStateListener mw = new PlayStateListener(this);
                        window.mLeBoRemoteTCP.setPlayVideo(mw, 0, window.mUrl);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 9:
                window.showDialog(2);
                break;
            case 5:
                window.showDialog(5);
                break;
            case 4:
                window.showDialog(4);
                break;
            case 6:
                window.showDialog(1);
                break;
            case 0:
                try {
                    // The list is cleared and refilled in place, so every holder of the
                    // mListDevice reference sees the new entries.
                    window.mListDevice.clear();
                    window.mListDevice.addAll(window.mDevice.getDeviceList());
                    // isF makes the search statistic fire once, on the first non-empty result.
                    if (window.mDevice.getDeviceList().size() > 0 && window.isF) {
                        window.isF = false;
                        StatReporter.reportEvent("自带界面搜索", null);
                    }
                    window.setDialogView();
                    CastDevice mConnectDevice = HpplayLinkControl.getInstance().getCastDevice();

                    // For each device whose IP matches mAdd, an APK channel makes it mCastDevice
                    // and queues a cast (message 7); every other device resets mSelect to -1. A
                    // device whose IP equals the connected device's IP then sets mSelect to its
                    // own index and marks that row with setLastSelect(true).
                    for (int i = 0; i < window.mListDevice.size(); i++) {
                        CastDevice d = window.mListDevice.get(i);
                        if (d.getChannel() != null && d.getDeviceIp().equals(window.mAdd)) {
                            if (d.getChannel().contains("APK")) {
                                window.mCastDevice = d;
                                window.mHandler.sendEmptyMessage(7);
                            } else {
                                window.mSelect = -1;
                            }
                        } else {
                            window.mSelect = -1;
                        }
                        if (mConnectDevice != null && d.getDeviceIp().equals(mConnectDevice.getDeviceIp())) {
                            window.mSelect = i;
                            window.mDeviceAdapter.setLastSelect(true);
                            window.mDeviceAdapter.setSelectItem(window.mSelect);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 3: // 投屏失败判断
                window.showDialog(3);
                break;
            case 2:
                window.setDialogView();
                break;
            case 1:
                try {
                    // Once mUploadLength reaches mFileLength the window's startActivity runs;
                    // otherwise the bar shows a percentage.
                    if (window.mUploadLength >= window.mFileLength) {
                        window.startActivity();
                    } else {
                        // For example, mFileLength 1,000,000 and mUploadLength 250,000 give a step
                        // of 10,000 and progress 25. A file under 100 bytes gives a step of 0, so
                        // the division throws, the exception is caught, and the bar is left
                        // unchanged.
                        int picLenth = (int) (window.mFileLength / 100);
                        int pro = (int) (window.mUploadLength / picLenth);
                        window.mProgressBar.setProgress(pro);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case -1:
                window.showDialog(-1);
                break;
            case -2:
                if (window.mPopupWindow != null) {
                    window.mPopupWindow.dismiss();
                }
                // Playback stops two seconds after the popup closes, by posting -3 through
                // window.mHandler.
                window.mHandler.sendEmptyMessageDelayed(-3, 2000);
                break;
            case -3:
                window.stopAirPlay();
                break;
            default:
                break;
        }
    }
}
