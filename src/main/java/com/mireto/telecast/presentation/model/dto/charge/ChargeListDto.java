/*
 * Describes the available charge packages together with discount details: an int discount, tip and
 * url strings, an upgrade tip, and a list of ChargeParkage entries. Each entry holds money, coin
 * and percent as ints. Both classes expose plain accessors and a toString. The outer toString
 * quotes its strings and embeds the list, whose elements print through ChargeParkage.toString.
 */
package com.mireto.telecast.presentation.model.dto.charge;

import java.util.List;

public class ChargeListDto {
	private int discount;
	private String discount_tip;
	private String discount_url;
	private String upgrade_tip;

	/**
	 * parkage stays null until set; toString then prints null in its place.
	 */
	private List<ChargeParkage> parkage;

	public int getDiscount() {
		return discount;
	}

	public void setDiscount(int discount) {
		this.discount = discount;
	}

	public String getDiscount_tip() {
		return discount_tip;
	}

	public void setDiscount_tip(String discount_tip) {
		this.discount_tip = discount_tip;
	}

	public String getDiscount_url() {
		return discount_url;
	}

	public void setDiscount_url(String discount_url) {
		this.discount_url = discount_url;
	}

	public String getUpgrade_tip() {
		return upgrade_tip;
	}

	public void setUpgrade_tip(String upgrade_tip) {
		this.upgrade_tip = upgrade_tip;
	}

	public List<ChargeParkage> getParkage() {
		return parkage;
	}

	public void setParkage(List<ChargeParkage> parkage) {
		this.parkage = parkage;
	}

	@Override
	public String toString() {
		return "ChargeListDto{" + "discount=" + discount + ", discount_tip='"
				+ discount_tip + '\'' + ", discount_url='" + discount_url
				+ '\'' + ", upgrade_tip='" + upgrade_tip + '\'' + ", parkage="
				+ parkage + '}';
	}

	/**
	 * ChargeParkage is a non-static inner class, so each instance needs an enclosing
	 * ChargeListDto; creating one directly takes the form outer.new ChargeParkage().
	 */
	public class ChargeParkage {
		private int money;
		private int coin;
		private int percent;

		public int getMoney() {
			return money;
		}

		public void setMoney(int money) {
			this.money = money;
		}

		public int getCoin() {
			return coin;
		}

		public void setCoin(int coin) {
			this.coin = coin;
		}

		public int getPercent() {
			return percent;
		}

		public void setPercent(int percent) {
			this.percent = percent;
		}

		@Override
		public String toString() {
			return "ChargeParkage{" + "money=" + money + ", coin=" + coin
					+ ", percent=" + percent + '}';
		}
	}

}
