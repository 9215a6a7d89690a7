/*
 * A mutable holder for an answer's code, message and payload. It is built either empty and filled
 * by setters, or all at once by the three-argument constructor.
 */
package com.mireto.library.telecast.libs.base.datainterface;

/**
 * The envelope of an answer: {code, msg, data}.
 */
public class BaseResponseResult {

	private int code;
	private String msg;
	/**
	 * The payload is untyped, so callers must cast it.
	 */
	private Object data;

	public BaseResponseResult() {
	}

	public BaseResponseResult(int code, String msg, Object data) {
		this.code = code;
		this.msg = msg;
		this.data = data;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
