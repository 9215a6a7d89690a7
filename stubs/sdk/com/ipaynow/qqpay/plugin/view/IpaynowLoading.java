// Stand-in for the ipaynow payment plugin's IpaynowLoading: a loading view the plugin writes its
// status text into.
package com.ipaynow.qqpay.plugin.view;

public interface IpaynowLoading {
    void setLoadingMsg(String msg);
}
