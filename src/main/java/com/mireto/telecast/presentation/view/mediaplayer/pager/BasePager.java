package com.mireto.telecast.presentation.view.mediaplayer.pager;

import android.app.Activity;
import android.view.View;

public abstract class BasePager {
	
	/**
	 * Static: the most recently constructed pager sets the activity for every pager.
	 */
	public static Activity activity;
	public View rootView;

	public BasePager(Activity activity) {
		BasePager.activity = activity;
		// initView runs inside this constructor, before any subclass field or constructor body is
		// set.
		rootView = initView();
	}

	public abstract View initView();
	public void initData(){
		
	}
}
