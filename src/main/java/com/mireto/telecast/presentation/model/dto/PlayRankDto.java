/*
 * Holds two lists of AnchorUser, total and week, which the second constructor or the setters fill.
 * The no-argument constructor leaves both lists null.
 */
package com.mireto.telecast.presentation.model.dto;

import com.mireto.telecast.presentation.model.dto.index.AnchorUser;

import java.util.ArrayList;

public class PlayRankDto {

    private ArrayList<AnchorUser> total;
    private ArrayList<AnchorUser> week;

    public PlayRankDto() {
    }

    /**
     * Both lists are kept by reference, so any later change the caller makes to them also shows up
     * here.
     */
    public PlayRankDto(ArrayList<AnchorUser> total, ArrayList<AnchorUser> week) {
	this.total = total;
	this.week = week;
    }

    public ArrayList<AnchorUser> getTotal() {
	return total;
    }

    public void setTotal(ArrayList<AnchorUser> total) {
	this.total = total;
    }

    public ArrayList<AnchorUser> getWeek() {
	return week;
    }

    public void setWeek(ArrayList<AnchorUser> week) {
	this.week = week;
    }

    @Override
    public String toString() {
	// Both lists are printed in full through ArrayList's toString.
	return "PlayRankDto [total=" + total + ", week=" + week + "]";
    }

}
