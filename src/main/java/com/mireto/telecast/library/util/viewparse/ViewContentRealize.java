/*
 * Release, refresh and resume hooks for view-related content.
 */
package com.mireto.telecast.library.util.viewparse;

/**
 * 主要完成视图相关
 * 
 * 
 * */
public interface ViewContentRealize {
	public void release();

	public void refresh();

	public void resume();
}
