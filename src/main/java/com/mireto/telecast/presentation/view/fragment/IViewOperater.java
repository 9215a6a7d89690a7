/*
 * Steps a view implements to set up its layout, data, listeners and loading.
 */
package com.mireto.telecast.presentation.view.fragment;

public interface IViewOperater {

	/**
     * 初始化布局
     */
    public abstract void initView();

    /**
     * 获取布局ID
     */
    public abstract int getLayoutId();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 设置监听
     */
    public abstract void setListener();

    public abstract void loadData();
    
}
