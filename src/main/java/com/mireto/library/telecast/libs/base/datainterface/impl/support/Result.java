/*
 * Carries the code and message that describe a failed load. HttpActionProxy builds one with
 * CODE_NO_NET, CODE_TIMEOUT or CODE_REQUEST_ERROR when a request fails in transport or answers
 * outside 2xx.
 */
package com.mireto.library.telecast.libs.base.datainterface.impl.support;

import java.io.Serializable;

/**
 * Why a load failed: a transport code (no network, timeout, request error), a parse or decode code
 * of ParamsContants, or the code and message of a server answer that is not a success.
 */
public class Result implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 无网络 */
	public static final int CODE_NO_NET = -900009;
	/** 超时 */
	public static final int CODE_TIMEOUT = -900007;
	/** 请求错误 */
	public static final int CODE_REQUEST_ERROR = -900008;

	/**
	 * The code is either one of the constants above or a code taken from elsewhere.
	 */
	private int code;
	private String errmsg;

	public Result(int code, String errmsg) {
		this.code = code;
		this.errmsg = errmsg;
	}

	public int getCode() {
		return code;
	}

	public String getErrmsg() {
		return errmsg;
	}
}
