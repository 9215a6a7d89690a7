/*
 * Playback status for one session: volume and its maximum, package, category, session id, state,
 * duration, list, number, position and reason. Every field has a setter, but only state can be
 * read back through this class.
 */
package com.hpplay.link.bean;

public class VideoInfo {
	private int currentvolume;
	private int volumemax;
	private String packagename;
	private String category;
	private int sessionID;
	private String state;
	private int duration;
	private String vdlist;
	private String vdnumber;
	/**
	 * Written by setPosition; the field is spelled with a capital P, and there is no field named
	 * position.
	 */
	private int Position;
	private String reason;
	public void setCurrentvolume(int currentvolume) {
		this.currentvolume = currentvolume;
	}
	public void setVolumemax(int volumemax) {
		this.volumemax = volumemax;
	}
	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public void setSessionID(int sessionID) {
		this.sessionID = sessionID;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setDuration(int duration) {
		this.duration = duration;
	}
	public void setVdlist(String vdlist) {
		this.vdlist = vdlist;
	}
	public void setVdnumber(String vdnumber) {
		this.vdnumber = vdnumber;
	}
	public void setPosition(int position) {
		Position = position;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	

}
