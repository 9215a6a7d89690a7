/*
 * Describes one charge option as an int vcoin amount, an int money amount and an apcode string.
 * The no-argument constructor leaves both ints at zero and apcode null.
 */
package com.mireto.telecast.presentation.model.dto.charge;

public class ChargeDto {

    private int vcoin;
    private int money;
    private String apcode;

    public ChargeDto() {

    }

    public ChargeDto(int vcoin, int money, String apcode) {
	this.vcoin = vcoin;
	this.money = money;
	this.apcode = apcode;
    }

    public int getVcoin() {
	return vcoin;
    }

    public void setVcoin(int vcoin) {
	this.vcoin = vcoin;
    }

    public int getMoney() {
	return money;
    }

    public void setMoney(int money) {
	this.money = money;
    }

    public String getApcode() {
	return apcode;
    }

    public void setApcode(String apcode) {
	this.apcode = apcode;
    }

    @Override
    public String toString() {
	// The trailing newline breaks consecutive entries onto separate lines when a list of them is
	// printed.
	return "ChargeDto [vcoin=" + vcoin + ", money=" + money + ", apcode=" + apcode + "]\n";
    }

}
