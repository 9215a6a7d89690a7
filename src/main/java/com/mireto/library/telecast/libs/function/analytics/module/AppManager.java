/*
 * Compares the device's installed non-system packages with the list saved on the previous run,
 * returns the additions and removals, and stores the current list for the next run. queryAppInfo
 * drives the flow: it gathers AppInfo objects, loads the old record through getRecordAppInfos,
 * diffs the two lists using AppInfo equality, then overwrites the record with saveAppInfos. The
 * record is a Java-serialized list in a .record file under the directory chain built by the
 * getMuzhiwan*Dir methods, so nothing happens when external storage is not mounted.
 */
package com.mireto.library.telecast.libs.function.analytics.module;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import com.mireto.library.telecast.libs.function.analytics.AppInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.List;

public class AppManager {

	/** 根目录 */
	public static final String DIR_ROOT = "/muzhiwan/";

	/** 市场缓存根目录 */
	public static final String DIR_MARKET = "/market/";

	/** 市场应用缓存目录 */
	public static final String DIR_MARKET_APPS = "/apps/";

	/** 市场应用差异记录文件 */
	private static final String FILE_RECORD = ".record";

	/** 新增应用 */
	public static final String ACTION_ADD = "add";

	/** 删除应用 */
	public static final String ACTION_DEL = "del";

	/**
	 * Returns null when storage is not mounted or any step throws. On a first run, when the record
	 * is empty, every installed app counts as added and none as removed.
	 */
	public static AppEntry queryAppInfo(Context context, String deviceid) {
		AppEntry entry = null;
		try {
			String state = Environment.getExternalStorageState();
			if (state.equals(Environment.MEDIA_MOUNTED)) {
				PackageManager pm = context.getPackageManager();
				List<PackageInfo> packInfos = pm.getInstalledPackages(0);
				List<AppInfo> infos = new ArrayList<AppInfo>();
				for (int i = 0; packInfos != null && i < packInfos.size(); i++) {
					PackageInfo pi = packInfos.get(i);
					// Bit 1 is ApplicationInfo.FLAG_SYSTEM, so system apps are left out of the
					// list.
					if ((pi.applicationInfo.flags & 1) != 1) {
						AppInfo info = new AppInfo(deviceid);
						info.setInstallTime(pi.lastUpdateTime);
						info.setPackageName(pi.packageName);
						info.setTitle(pi.applicationInfo.loadLabel(pm).toString());
						info.setVersionCode(pi.versionCode);
						info.setVersionName(pi.versionName);
						infos.add(info);
					}
				}
				List<AppInfo> records = getRecordAppInfos();
				List<AppInfo> deltaAdd = new ArrayList<AppInfo>();
				List<AppInfo> deltaDel = new ArrayList<AppInfo>();
				// contains relies on AppInfo.equals. If the installed set has not changed since
				// the last save, both delta lists stay empty.
				if (records.size() != 0) {
					for (AppInfo appInfo : infos) {
						if (!records.contains(appInfo)) {
							deltaAdd.add(appInfo);
						}
					}
					for (AppInfo appInfo : records) {
						if (!infos.contains(appInfo)) {
							deltaDel.add(appInfo);
						}
					}
				} else {
					// deltaAdd becomes the same list object that is saved below, not a copy.
					deltaAdd = infos;
				}
				// The snapshot is written before the entry is returned, so the next call diffs
				// against this run's list.
				saveAppInfos(infos);
				entry = new AppEntry();
				entry.setAddApps(deltaAdd);
				entry.setRemoveApps(deltaDel);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return entry;
	}

	/**
	 * 获取根目录
	 * 
	 * @return
	 */
	public static String getMuzhiwanRootDir() {
		String rootDir = null;
		String state = Environment.getExternalStorageState();
		// Returns null when storage is not mounted, and both child-directory getters pass that
		// null on.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			File sd = Environment.getExternalStorageDirectory();
			rootDir = sd.getAbsolutePath() + DIR_ROOT;
		}
		return rootDir;
	}

	/**
	 * 获取市场目录
	 * 
	 * @return
	 */
	public static String getMuzhiwanMarketDir() {
		String root = getMuzhiwanRootDir();
		if (TextUtils.isEmpty(root)) {
			return null;
		}
		return root + DIR_MARKET;
	}

	/**
	 * 获取市场应用根目录
	 * 
	 * @return
	 */
	public static String getMuzhiwanMarketAppsDir() {
		String marketDir = getMuzhiwanMarketDir();
		if (TextUtils.isEmpty(marketDir)) {
			return null;
		}
		return marketDir + DIR_MARKET_APPS;
	}

	/**
	 * 保存应用信息
	 * 
	 * @param infos
	 */
	private static void saveAppInfos(List<AppInfo> infos) {
		// Each save overwrites the previous record. A failed write is only printed, so the next
		// diff reads whatever file remains, or none.
		String dir = getMuzhiwanMarketAppsDir();
		if (!TextUtils.isEmpty(dir)) {
			ObjectOutputStream out = null;
			try {
				File appRootDir = new File(dir);
				if (!appRootDir.exists()) {
					appRootDir.mkdirs();
				}
				File record = new File(appRootDir, FILE_RECORD);
				out = new ObjectOutputStream(new FileOutputStream(record));
				out.writeObject(infos);
			} catch (Throwable e) {
				e.printStackTrace();
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * 得到记录的应用信息
	 * 
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private static List<AppInfo> getRecordAppInfos() {
		List<AppInfo> infos = new ArrayList<AppInfo>();
		String dir = getMuzhiwanMarketAppsDir();
		if (TextUtils.isEmpty(dir)) {
			// Here the result is null rather than an empty list, unlike the missing-directory and
			// missing-file cases below, which return an empty list.
			return null;
		}
		File appsDir = new File(dir);
		if (!appsDir.exists()) {
			return infos;
		}
		File record = new File(appsDir, FILE_RECORD);
		if (record.exists()) {
			ObjectInputStream in = null;
			try {
				in = new ObjectInputStream(new FileInputStream(record)) {
					@Override
					protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
						Class<?> c = super.resolveClass(desc);
						if (c == ArrayList.class || c == String.class || c.isAssignableFrom(AppInfo.class)) {
							return c;
						}
						throw new InvalidClassException(desc.getName());
					}
				};
				infos = (List<AppInfo>) in.readObject();
			} catch (Throwable e) {
				e.printStackTrace();
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return infos;
	}

	/**
	 * Holds queryAppInfo's result: the apps added and the apps removed since the last saved
	 * record.
	 */
	public static final class AppEntry {

		private List<AppInfo> addApps;

		private List<AppInfo> removeApps;

		public List<AppInfo> getAddApps() {
			return addApps;
		}

		public void setAddApps(List<AppInfo> addApps) {
			this.addApps = addApps;
		}

		public List<AppInfo> getRemoveApps() {
			return removeApps;
		}

		public void setRemoveApps(List<AppInfo> removeApps) {
			this.removeApps = removeApps;
		}
	}
}
