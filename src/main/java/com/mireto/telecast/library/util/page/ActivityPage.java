/*
 * Declares what a page hosted by an Activity must provide: the Activity lifecycle and result
 * callbacks, content and theme setup, view lookup, intent, context and resources, and key and back
 * handling. Callers drive a page through the same calls an Activity receives. This interface
 * enforces no call order.
 */
package com.mireto.telecast.library.util.page;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Activity载体
 * 
 */
public interface ActivityPage {
	
	public void onCreate(Bundle savedInstanceState);
	
	public void setContentView(int layoutResID);
	
	public void setContentView(View contentView);
	
	public LayoutInflater getLayoutInflater();
	
	public void setTheme(int resid);
	
	public void onPause();
	
	public void onResume();
	
	public void onDestroy();
	
	public void onStop();
	
	public void finish();
	
	public Intent getIntent();
	
	public View findViewById(int id);
	
	public Context getContext();
	
	public Resources getResources();
	
	public boolean onKeyDown(int keyCode, KeyEvent event);
	
	public void onBackPressed();
	
	public void onActivityResult(int requestCode, int resultCode, Intent data);
	
	public boolean isRecord();
}
