package com.hpplay.link.net;

/**
 * Pass object take the same as UI thread to handle the message interface
 */
public interface RefreshUIInterface {

    /**
     * onRefresh
     * @param obj object
     * @param i Mark
     */
    void onRefresh(Object obj, int i);


}
