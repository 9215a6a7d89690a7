/*
 * Background task that reads the update package list for the window's activity and starts a
 * download through ConnectManager for each entry of type 2, writing to window.mFile. The
 * constructor calls start() itself, so creating the object runs the work. produceResult returns
 * null.
 */
package com.hpplay.link;

import com.hpplay.link.bean.UpdatePackageInfo;
import com.hpplay.link.net.RefreshUIInterface;
import com.hpplay.link.net.UiRefreshTask;
import com.hpplay.link.util.ConnectManager;
import com.hpplay.link.util.HpplayLinkUtil;

import java.util.List;

class DownloadTask extends UiRefreshTask {
    final HpplayLinkWindow window;

    DownloadTask(HpplayLinkWindow window, RefreshUIInterface refreshInface, int taskId) {
        super(refreshInface,taskId);
        this.window = window;
        start();
    }

    @Override
    public Object produceResult() {
    /*获取接收数据包信息*/
        List<UpdatePackageInfo> upList = HpplayLinkUtil.getInstance().getUpdatePackageInfo(window.mActivity);
        String LeBoUrl = null;

        // If several entries have type 2, each one is downloaded to the same mFile in list order.
        for (int i = 0; i < upList.size(); i++) {
            UpdatePackageInfo packageInfo = upList.get(i);
            if (packageInfo.getType() == 2) {
                LeBoUrl = packageInfo.getUpdateurl();// 获取地址
                ConnectManager.getDownLoad(window, LeBoUrl, window.mFile);
            }
        }
        return null;
    }
}
