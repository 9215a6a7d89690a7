/*
 * Holds one wsurl string with a getter and setter; it stays null until set.
 */
package com.mireto.telecast.presentation.model.dto;

/**
 * 获取socket连接参数
 */
public class SocketUrlDto {

	private String wsurl;

	public String getWsurl() {
		return wsurl;
	}

	public void setWsurl(String wsurl) {
		this.wsurl = wsurl;
	}

}
