/*
 * Collects client details as strings: the signed-in user's id and nickname from the account
 * manager, device model, product and OS version from Device, app version from the package info,
 * network type, local IP and screen size. Wherever a context is needed, the application object is
 * used.
 */
package com.mireto.telecast.library.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.mireto.telecast.presentation.application.QikeApplication;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.presenter.account.AccountManager;

//通用参数信息
public class CommonDataUtils {
	
	//客户端用户id
	public static String getUserId(){
		User user = AccountManager.getInstance(QikeApplication.getApplication()).getUser();
		// With no signed-in user an empty string is returned instead of null.
		if(user != null){
			return user.getUser_id();
		}
		return "";
	}
	
	//客户端用户昵称
		public static String getUserNike(){
			User user = AccountManager.getInstance(QikeApplication.getApplication()).getUser();
			if(user != null){
				return user.getNick();
			}
			return "";
		}
	
	//手机类型
	public static String getMobileType(){
		return Device.getModelName();
	}
	
    //手机产品名
	public static String getMobileName(){
		return Device.getProductName();
	}
	
	//操作系统版本
	public static String getAndroidSystemVersion(){
		// Concatenating with an empty string turns the version value into its string form.
		return Device.getSysVersion() + "";
	}
	
    //操作系统版本名
	public static String getAndroidSystemVersionName(){
		return Device.getSysVersionName();
	}
	
	//手机APP版本名
	public static String getAppVersionName(){
		String versionName = "";
		try {
			// If the package lookup throws NameNotFoundException, the trace is printed and the
			// empty string is returned.
			versionName = DeviceUtils.getVersionName(QikeApplication.getApplication());
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}
	
	//手机APP版本代码
	public static String getAppVersionCode(){
		String versionCode = "";
		try {
			versionCode = DeviceUtils.getVersionCode(QikeApplication.getApplication())+"";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}
	
	//网络类型
	public static String getNetType(){
		return Device.getConnectTypeName(QikeApplication.getApplication());
	}
	
	//ip 地址
	public static String getIpAddress(){
		return Device.getLocalIpAddress();
	}
	
	//手机分辨率
	public static String getMobileWh(Activity context){
		String mobileWh = "";
		if(context!=null){
			int[] wh=Device.getScreenWidthAndHeight(context);
			// The second element comes first, so {1080, 1920} becomes "1920*1080"; a null activity
			// gives "".
			mobileWh = wh[1]+"*"+wh[0];
		}
		return mobileWh;
	}
}
