/*
 * Holds the result of creating a charge order: an int order_id, an out_trade_no string and one
 * signature object per payment channel, namely iapppay, alipay, nowpay and huifubao. Every field
 * is a plain value behind a getter and setter. The signature fields stay null until set, so a
 * reader should check each one before use. toString lists all six fields, starting with the two
 * order fields.
 */
package com.mireto.telecast.presentation.model.dto.charge;

public class ChargeCreateOrderDto {

	/**
	 * Declared first, yet toString prints it after nowpay_signature.
	 */
	private ChargeIAppPayOrder iapppay_signature;

	/**
	 * order_id reads 0 when unset, while out_trade_no and the signatures read null.
	 */
	private int order_id;
	private String out_trade_no;
	private ChargeAliPayOrderDto alipay_signature;
	private ChargeNowPayOrder nowpay_signature;
	private ChargeHPPlayOrder huifubao_signature;

	public ChargeIAppPayOrder getIapppay_signature() {
		return iapppay_signature;
	}

	public void setIapppay_signature(ChargeIAppPayOrder iapppay_signature) {
		this.iapppay_signature = iapppay_signature;
	}

	public int getOrder_id() {
		return order_id;
	}

	public void setOrder_id(int order_id) {
		this.order_id = order_id;
	}

	public String getOut_trade_no() {
		return out_trade_no;
	}

	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}

	public ChargeAliPayOrderDto getAlipay_signature() {
		return alipay_signature;
	}

	public void setAlipay_signature(ChargeAliPayOrderDto alipay_signature) {
		this.alipay_signature = alipay_signature;
	}

	public ChargeNowPayOrder getNowpay_signature() {
		return nowpay_signature;
	}

	public void setNowpay_signature(ChargeNowPayOrder nowpay_signature) {
		this.nowpay_signature = nowpay_signature;
	}

	public ChargeHPPlayOrder getHuifubao_signature() {
		return huifubao_signature;
	}

	public void setHuifubao_signature(ChargeHPPlayOrder huifubao_signature) {
		this.huifubao_signature = huifubao_signature;
	}

	@Override
	public String toString() {
		return "ChargeCreateOrderDto [order_id=" + order_id
				+ ", out_trade_no=" + out_trade_no + ", alipay_signature="
				+ alipay_signature + ", nowpay_signature=" + nowpay_signature
				+ ", iapppay_signature=" + iapppay_signature
				+ ", huifubao_signature=" + huifubao_signature + "]";
	}

}
