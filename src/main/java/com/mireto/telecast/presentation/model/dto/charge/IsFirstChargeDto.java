/*
 * Holds discount, discount_tip and upgrade_tip strings with plain accessors. Unlike in
 * ChargeListDto, discount here is a String, so it reads null rather than 0 when unset.
 */
package com.mireto.telecast.presentation.model.dto.charge;

public class IsFirstChargeDto {

	private String discount;
	private String discount_tip;
	private String upgrade_tip;

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getDiscount_tip() {
		return discount_tip;
	}

	public void setDiscount_tip(String discount_tip) {
		this.discount_tip = discount_tip;
	}

	public String getUpgrade_tip() {
		return upgrade_tip;
	}

	public void setUpgrade_tip(String upgrade_tip) {
		this.upgrade_tip = upgrade_tip;
	}
}
