/*
 * Thin logging wrappers: d and logMsg output only while QikeApplication.isLogOpen is true, using
 * the application tag or standard output, whereas dd always logs the message and throwable.
 */
package com.mireto.telecast.library.util;

import android.util.Log;

import com.mireto.telecast.presentation.application.QikeApplication;

public class Loger {

	public static void d(String exStr){

		if(QikeApplication.isLogOpen)Log.d(QikeApplication.tag, exStr);
	}
	public static void logMsg(String tag,String msg){

		if(QikeApplication.isLogOpen) System.out.println(tag+","+msg);
	}

	public static void dd(String exTitle,String exStr,Throwable e){
		Log.getStackTraceString(e);
		Log.d(QikeApplication.tag, exStr, e);
	}
}
