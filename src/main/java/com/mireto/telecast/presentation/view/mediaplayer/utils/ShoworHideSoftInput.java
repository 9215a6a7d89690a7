/*
 * Static wrappers around the activity's InputMethodManager.
 */
package com.mireto.telecast.presentation.view.mediaplayer.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Opens and closes the soft keyboard for the old player's barrage input.
 */
public class ShoworHideSoftInput {

	public static void showSoftInput(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard's state, so calling this while the keyboard is up can
		// hide it.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	public static void hideSoftInput(Activity activity, View view) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Needs the view's window token, so view must be attached to a window.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
