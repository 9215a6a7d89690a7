/*
 * Base class for the player's pagers. The constructor saves the activity, then builds rootView
 * through the subclass's initView. initData is an optional later hook.
 */
package com.mireto.telecast.presentation.view.mediaplayer.pager;

import android.app.Activity;
import android.view.View;

public abstract class BasePager {
	
	/**
	 * The activity this pager was created for.
	 */
	public Activity activity;
	public View rootView;

	public BasePager(Activity activity) {
		this.activity = activity;
		// Runs before the subclass constructor body, so initView cannot use subclass fields that
		// are assigned only after super returns.
		rootView = initView();
	}

	public abstract View initView();
	public void initData(){
		
	}
}
