/*
 * Static entry point that passes an error code and its message, with the given context, unchanged
 * to ErrorCodeOperate.newOperateCode.
 */
package com.mireto.telecast.presentation.view;

import android.content.Context;

import com.mireto.telecast.presentation.presenter.ErrorCodeOperate;

/**
 * Shows the message for an error code: the server's own text when it sent one, otherwise the
 * text ErrorCodeOperate has for the code.
 */
public class ErrorCodeClassify {

	public static void ErrorCodeOutput(Context context, int code, String msg) {
		ErrorCodeOperate.newOperateCode(context, code, msg);
	}
}
