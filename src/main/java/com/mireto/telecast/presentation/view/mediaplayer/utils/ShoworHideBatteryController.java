/*
 * Static hooks to show or hide a battery indicator; both bodies are empty, so calls do nothing.
 */
package com.mireto.telecast.presentation.view.mediaplayer.utils;

import android.content.Context;

public class ShoworHideBatteryController {
	public static void showBattaryController(Context context) {
	}

	public static void hideBatteryController(Context context) {
	}
	
}
