/*
 * Contract for every floating window: show and close, positioning before or at display, loosely
 * typed parameters, and state queries that FlowManager uses to place partner windows.
 */
package com.mireto.telecast.presentation.view.widgets.flowwindow;

import android.view.MotionEvent;
import android.view.View;

public interface IFlowWindow {
    /**
     * 显示窗口
     */
    public void show();

    /**
     * 根据最后一次显示的位置显示窗口
     */
    public void showAtLastLocation();

    /**
     * 显示在指定位置
     */
    public void showAtLocation(int x, int y);

    /**
     * 关闭窗口
     */
    public void close();

    /**
     * 设置窗口参数
     */
    public void setParams(Object... objs);

    /**
     * 设置窗口显示位置
     */
    public void initLocation(int x, int y);

    /**
     * FlowManager reads index 0 as x and index 1 as y.
     */
    public int[] getLocation();

    public boolean isShowIng();

    /**
     * Used to decide whether a title follows the message window or keeps its last spot.
     */
    public boolean isMoveing();

    /**
     * 处理点击事件
     */
    public void onClick(MotionEvent me, View view);

}
