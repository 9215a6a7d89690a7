/*
 * Flat record of one ranking entry's values, mostly strings plus three int counters, each exposed
 * both as a public field and through a getter and setter. No method converts or checks a value, so
 * the string fields hold whatever text is assigned.
 */
package com.mireto.telecast.presentation.model.dto.ranking;

 public  class TopInfo {
	
	 /**
	  * Unlike the other fields, desc is private and can be reached only through getDesc and
	  * setDesc.
	  */
	 private String desc;
	 public String user_id;
	 public String top_type;
	 /**
	  * The three int counters default to 0 when never set, while every string field defaults to
	  * null.
	  */
	 public int prop_0;
	 public int prop_1;
	 public int prop_2;
	 public String duration;
	 public String follow;
	 /**
	  * The give_ amounts are stored as strings, so they must be parsed before any arithmetic.
	  */
	 public String give_fycoin;
	 public String give_anchor;
	 public String  give_prop_1;
	 public String  give_prop_2;
	/**
	 * date and ctime are also kept as raw strings, and no format is enforced on them here.
	 */
	public String date;
	public String ctime;
	

	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getTop_type() {
		return top_type;
	}
	public void setTop_type(String top_type) {
		this.top_type = top_type;
	}
	public int getProp_0() {
		return prop_0;
	}
	public void setProp_0(int prop_0) {
		this.prop_0 = prop_0;
	}
	public int getProp_1() {
		return prop_1;
	}
	public void setProp_1(int prop_1) {
		this.prop_1 = prop_1;
	}
	public int getProp_2() {
		return prop_2;
	}
	public void setProp_2(int prop_2) {
		this.prop_2 = prop_2;
	}
	public String getDuration() {
		return duration;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	public String getFollow() {
		return follow;
	}
	public void setFollow(String follow) {
		this.follow = follow;
	}
	public String getGive_fycoin() {
		return give_fycoin;
	}
	public void setGive_fycoin(String give_fycoin) {
		this.give_fycoin = give_fycoin;
	}
	public String getGive_anchor() {
		return give_anchor;
	}
	public void setGive_anchor(String give_anchor) {
		this.give_anchor = give_anchor;
	}
	public String getGive_prop_1() {
		return give_prop_1;
	}
	public void setGive_prop_1(String give_prop_1) {
		this.give_prop_1 = give_prop_1;
	}
	public String getGive_prop_2() {
		return give_prop_2;
	}
	public void setGive_prop_2(String give_prop_2) {
		this.give_prop_2 = give_prop_2;
	}
	
	 
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getCtime() {
		return ctime;
	}
	public void setCtime(String ctime) {
		this.ctime = ctime;
	}
	
}
