/*
 * Pairs a RankBean in user_info with an int total. The no-argument constructor leaves user_info
 * null and total at zero.
 */
package com.mireto.telecast.presentation.model.dto;

public class RankDto {

    private RankBean user_info;

    private int total;

    public RankDto() {
    }

    /**
     * The RankBean is kept by reference, and null is accepted.
     */
    public RankDto(RankBean user_info, int total) {
	this.user_info = user_info;
	this.total = total;
    }

    public RankBean getUser_info() {
	return user_info;
    }

    public void setUser_info(RankBean user_info) {
	this.user_info = user_info;
    }

    public int getTotal() {
	return total;
    }

    public void setTotal(int total) {
	this.total = total;
    }

    @Override
    public String toString() {
	return "RankDto [user_info=" + user_info + ", total=" + total + "]";
    }

}
