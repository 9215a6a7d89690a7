/*
 * Static PackageManager helpers that keep no state. A package name from getLocalAppsNoSystem or
 * from a GameTag is what the icon, visibility and start helpers take. A missing package ends in
 * null, false or no action rather than an exception escaping.
 */
package com.mireto.telecast.presentation.presenter.localapp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.mireto.telecast.presentation.model.dto.GameTag;

import java.util.ArrayList;
import java.util.List;

/**
 * The installed apps the streamer may be playing: listing them, their icon, and starting one.
 */
public class LocalAppUtils {

	/**
	 * Installed apps that are neither system apps nor this app.
	 */
	public static List<LocalAppBean> getLocalAppsNoSystem(Context context) {
		List<LocalAppBean> apps = new ArrayList<LocalAppBean>();
		PackageManager pm = context.getPackageManager();
		// Flags 0 asks for no extra metadata, and the list keeps the order PackageManager returns.
		for (ApplicationInfo info : pm.getInstalledApplications(0)) {
			if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || context.getPackageName().equals(info.packageName)) {
				continue;
			}
			// String.valueOf turns the CharSequence label into a String.
			apps.add(new LocalAppBean(String.valueOf(pm.getApplicationLabel(info)), info.packageName));
		}
		return apps;
	}

	/**
	 * true when the tag names an installed app that can be launched.
	 */
	public static boolean checkGameVisible(Context context, GameTag tag) {
		if (tag == null || TextUtils.isEmpty(tag.getAppPackageName())) {
			return false;
		}
		// An installed package with no launcher activity also gives false, because it has no
		// launch intent.
		return context.getPackageManager().getLaunchIntentForPackage(tag.getAppPackageName()) != null;
	}

	public static Drawable getApplicationIcon(Context context, String packageName) {
		try {
			return context.getPackageManager().getApplicationIcon(packageName);
		} catch (PackageManager.NameNotFoundException e) {
			// An uninstalled package yields null, so callers must handle a missing icon.
			return null;
		}
	}

	public static void startApp(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			// NEW_TASK lets a non-Activity context start the app; with no launch intent, nothing
			// is started.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
