/*
 * Bundles a webview reply made of an int type, a param object and a callback string, with
 * accessors and a toString for logging.
 */
package com.mireto.telecast.presentation.model.dto.webView;

/**
 * Webview参数实体类
 */
public class JSONReturnDto {

	private int type;
	/**
	 * param and callback start non-null, as a fresh object and an empty string, but the setters
	 * can still store null.
	 */
	private returnParamDto param = new returnParamDto();
	private String callback = "";

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public returnParamDto getParam() {
		return param;
	}

	public void setParam(returnParamDto param) {
		this.param = param;
	}

	public String getCallback() {
		return callback;
	}

	public void setCallback(String callback) {
		this.callback = callback;
	}

	@Override
	public String toString() {
		return "JSONReturnDto{" + "type=" + type + ", param=" + param + ", callback='" + callback + '\'' + '}';
	}
}
