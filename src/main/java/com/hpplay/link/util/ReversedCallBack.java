package com.hpplay.link.util;

/**
 * Connect mirror callback
 */
public interface ReversedCallBack {

    /**
     *onReversedCallBack
     * @param obj Object
     */
    public void onReversedCallBack(Object obj);
}
