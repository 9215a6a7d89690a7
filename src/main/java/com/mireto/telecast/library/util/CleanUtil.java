/*
 * Reads memory figures through ActivityManager and kills other apps' background processes. It
 * measures available memory before and after the kills so the caller can show what was freed.
 */
package com.mireto.telecast.library.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Memory use and the clean-up of background processes of the floating menu.
 */
public class CleanUtil {

	/** Percent of the device memory in use. */
	public static int getUsedPercentValue(Context context) {
		ActivityManager.MemoryInfo info = getMemoryInfo(context);
		if (info == null || info.totalMem <= 0) {
			return 0;
		}
		// Uses long arithmetic: 4000 MB total with 1000 MB available gives 3000 * 100 / 4000 = 75.
		return (int) ((info.totalMem - info.availMem) * 100 / info.totalMem);
	}

	/**
	 * Kills the background processes of other apps. Returns { processes killed (Integer), bytes
	 * freed (Long), percent of the device memory freed (Integer) }.
	 */
	public static Object[] killRunnintAppInfo(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo before = getMemoryInfo(context);
		int count = 0;
		if (am != null) {
			List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
			if (list != null) {
				for (ActivityManager.RunningAppProcessInfo process : list) {
					// A smaller importance value means a more important process. Only processes
					// ranked less important than a service are touched.
					if (process.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE
							|| process.pkgList == null) {
						continue;
					}
					for (String pkg : process.pkgList) {
						if (!pkg.equals(context.getPackageName())) {
							am.killBackgroundProcesses(pkg);
							// Counts once per package passed to killBackgroundProcesses, so a
							// process holding two packages adds two.
							count++;
						}
					}
				}
			}
		}
		ActivityManager.MemoryInfo after = getMemoryInfo(context);
		long freed = 0;
		int percent = 0;
		if (before != null && after != null) {
			// Clamped at 0, because available memory can also drop between the two readings. 200
			// MB freed of 4000 MB total gives a percent of 5.
			freed = Math.max(0, after.availMem - before.availMem);
			if (after.totalMem > 0) {
				percent = (int) (freed * 100 / after.totalMem);
			}
		}
		return new Object[] { count, freed, percent };
	}

	private static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am == null) {
			return null;
		}
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(info);
		return info;
	}
}
