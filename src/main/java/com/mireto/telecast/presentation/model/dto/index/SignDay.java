/*
 * Carries one sign_day value, kept as a String rather than a boolean.
 */
package com.mireto.telecast.presentation.model.dto.index;

public class SignDay {

	private String sign_day;// 是否签到

	public String getSign_day() {
		return sign_day;
	}

	public void setSign_day(String sign_day) {
		this.sign_day = sign_day;
	}

}
