/*
 * Holds per-user figures: a uid, an int fan count, four wage and gain amounts kept as Strings, and
 * a UserLevel. Because the class is Serializable, every non-transient field, including lv, must
 * also be serializable for Java serialization to succeed. Otherwise writing the object throws
 * NotSerializableException.
 */
package com.mireto.telecast.presentation.model.dto.live;

import java.io.Serializable;

/**
 * Counts for one user.
 */
public class CountUserInfo implements Serializable {

	private String uid;
	private int fans;
	private String virtual_wage;
	private String virtual_wage_total;
	private String virtual_gain;
	private String virtual_gain_total;
	private UserLevel lv;

	/**
	 * Leaves every field at its default (null, or 0 for fans), to be filled through the setters.
	 */
	public CountUserInfo() {}

	/**
	 * Stores all seven values as given, with no null checks and no parsing of the amount Strings.
	 */
	public CountUserInfo(String uid, int fans, String virtual_wage, String virtual_wage_total,
			String virtual_gain, String virtual_gain_total, UserLevel lv) {
		this.uid = uid;
		this.fans = fans;
		this.virtual_wage = virtual_wage;
		this.virtual_wage_total = virtual_wage_total;
		this.virtual_gain = virtual_gain;
		this.virtual_gain_total = virtual_gain_total;
		this.lv = lv;
	}


	public String getVirtual_wage() {
		return virtual_wage;
	}

	public void setVirtual_wage(String virtual_wage) {
		this.virtual_wage = virtual_wage;
	}

	public String getVirtual_wage_total() {
		return virtual_wage_total;
	}

	public void setVirtual_wage_total(String virtual_wage_total) {
		this.virtual_wage_total = virtual_wage_total;
	}

	public String getVirtual_gain() {
		return virtual_gain;
	}

	public void setVirtual_gain(String virtual_gain) {
		this.virtual_gain = virtual_gain;
	}

	public String getVirtual_gain_total() {
		return virtual_gain_total;
	}

	public void setVirtual_gain_total(String virtual_gain_total) {
		this.virtual_gain_total = virtual_gain_total;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public int getFans() {
		return fans;
	}

	public void setFans(int fans) {
		this.fans = fans;
	}

	public UserLevel getLv() {
		return lv;
	}

	public void setLv(UserLevel lv) {
		this.lv = lv;
	}

	/**
	 * Quotes each String field but not fans or lv, so a null String prints as 'null' inside quotes
	 * while lv prints through UserLevel's own toString.
	 */
	@Override
	public String toString() {
		return "CountUserInfo{" +
				"uid='" + uid + '\'' +
				", fans=" + fans +
				", virtual_wage='" + virtual_wage + '\'' +
				", virtual_wage_total='" + virtual_wage_total + '\'' +
				", virtual_gain='" + virtual_gain + '\'' +
				", virtual_gain_total='" + virtual_gain_total + '\'' +
				", lv=" + lv +
				'}';
	}
}
