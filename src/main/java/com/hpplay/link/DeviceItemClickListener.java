/*
 * Handles a tap on a row of the device list by stopping any current link, picking the tapped
 * device from mListDevice and asking the window to connect to it. It then updates the adapter's
 * highlight. The selected row index lives in window.mSelect, which the play-state listeners reset
 * to -1 on failure. mCastDevice and mAdd (the device IP) are set before setLeboRemote runs, and
 * WindowHandler later matches refreshed devices against mAdd.
 */
package com.hpplay.link;

import android.view.View;
import android.widget.AdapterView;

import com.hpplay.link.bean.CastDevice;
import com.hpplay.link.util.LogCat;
import com.hpplay.link.util.Util;

class DeviceItemClickListener implements AdapterView.OnItemClickListener {

    final HpplayLinkWindow window;

    DeviceItemClickListener(HpplayLinkWindow window) {
        this.window = window;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogCat.d("~~~~~~~~~~~~", "~~~~~~~~~~~~~~~" + window.mSelect);
        // Cleared so that UpdateCheckRunnable treats the window as open again after this tap.
        Util.isWindowExit = false;


        if (window.mSelect == position) {
		/*渠道忽略相同重连*/
            if ("channelalpha".equals("channelbeta")) {
                window.mSelect = position;// 标记当前单选按钮，设备位置改变就停止播放，重置播放按钮状态
                if (window.mLeBoRemoteTCP != null) {
                    window.mLeBoRemoteTCP.closeHpplayLink();
                }
                window.mCastDevice = window.mListDevice.get(window.mSelect);
                window.mAdd = window.mCastDevice.getDeviceIp();
                window.setLeboRemote();
            } else {
                // In this branch a second tap on the selected row deselects it (-1) and drops the
                // link without reconnecting.
                window.mSelect = -1;// 标记当前单选按钮，设备位置改变就停止播放，重置播放按钮状态
                if (window.mLeBoRemoteTCP != null) {
                    window.mLeBoRemoteTCP.closeHpplayLink();
                }
            }

        } else {
            // Because mSelect is -1 after a failure, a tap on any row, including the one that
            // failed, lands here and reconnects.
            window.mSelect = position;// 标记当前单选按钮，设备位置改变就停止播放，重置播放按钮状态
            // The previous connection is shut before the new device is chosen and connected.
            if (window.mLeBoRemoteTCP != null) {
                window.mLeBoRemoteTCP.closeHpplayLink();
            }
			/*连接设备*/
            window.mCastDevice = window.mListDevice.get(window.mSelect);
            // mAdd holds the chosen IP; WindowHandler's device refresh compares each device's IP
            // against it.
            window.mAdd = window.mCastDevice.getDeviceIp();

            window.setLeboRemote();
        }
        // Passing false marks the row chosen by this tap, whereas WindowHandler passes true when
        // it restores an already-connected device.
        window.mDeviceAdapter.setLastSelect(false);
        window.mDeviceAdapter.setSelectItem(window.mSelect);
    }
}
