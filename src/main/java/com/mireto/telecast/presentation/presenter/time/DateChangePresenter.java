/*
 * A process-wide singleton that keeps a list of DateChangeListener objects and calls dateChange on
 * each one, in registration order, when notifyAllObserver is called.
 */
package com.mireto.telecast.presentation.presenter.time;

import java.util.ArrayList;

public class DateChangePresenter {

    /**
     * The list is static, so every caller shares it. Adding the same listener twice makes it get
     * two calls per notification, and unRegisterObserver removes only one of those entries.
     */
    private static ArrayList<DateChangeListener> mInterfaceList = new ArrayList<DateChangeListener>();

    private static DateChangePresenter single = null;

    private DateChangePresenter() {

    }

    /**
     * 静态工厂方法
     */
    public static synchronized DateChangePresenter getInstance() {
        if (single == null) {
            single = new DateChangePresenter();
        }
        return single;
    }

    /**
     * 注册接口监听对象
     *
     * @param obj
     */
    public void registerObserver(DateChangeListener obj) {
        mInterfaceList.add(obj);
    }

    /**
     * 删除接口监听对象
     *
     * @param obj
     */
    public void unRegisterObserver(DateChangeListener obj) {
        mInterfaceList.remove(obj);
    }

    /**
     * 通知界面刷新数据
     */
    public void notifyAllObserver() {
        for (DateChangeListener listener : mInterfaceList) {
            listener.dateChange();
        }
    }

    public interface DateChangeListener {
        /**
         * 时间数据通知接口
         */
        public void dateChange();
    }

}
