package com.mireto.telecast.library.util;

import android.content.Context;
import android.widget.Toast;

/**
 * className：RealNameErrorCode
 */
public class RealNameErrorCode {
	/**
	 * Shows a short toast for a real-name verification result code; codes not listed below get the
	 * same retry message as 500.
	 */
	public static void ErrorCodeOutput(Context context, int errorCode) {
		switch (errorCode) {
		case 101: // 101	Missing or bad request parameters	参数缺省
			Toast.makeText(context, "参数缺省", Toast.LENGTH_SHORT).show();
			break;
		case 201: // 201	Already authorized	用户已经认证成功，无需再次认证
			Toast.makeText(context, "用户已经认证成功，无需再次认证",
					Toast.LENGTH_SHORT).show();
			break;
		case 202: // 202	Update the verification information successfully	认证信息更新成功
			Toast.makeText(context, "认证信息更新成功", Toast.LENGTH_SHORT).show();
			break;
		case 400: // 400	Invalid mobile phone verification code	手机验证码错误
			Toast.makeText(context, "手机验证码错误", Toast.LENGTH_SHORT).show();
			break;
		case 403: // 403	Authentication Failure	用户验证失败
			Toast.makeText(context, "用户验证失败", Toast.LENGTH_SHORT).show();
			break;
		case 500: // 500	server error	请求失败
			Toast.makeText(context, "请求失败，请重试", Toast.LENGTH_SHORT).show();
			break;
		default:
			Toast.makeText(context, "请求失败，请重试", Toast.LENGTH_SHORT).show();
			break;
		}
	}

}
