/*
 * Plain mutable holder for one playback session's volume, state, duration, position and related
 * strings. Every getter returns exactly what its setter stored, with no validation or conversion,
 * so unset ints read 0 and unset strings read null.
 */
package com.dalvono.link.bean;

public class VideoInfo {
	/**
	 * The setters accept any int, so nothing here keeps currentvolume between 0 and volumemax;
	 * callers must hold that range themselves.
	 */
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
	 * Capitalised unlike its siblings; setPosition can assign it without this because its
	 * parameter name differs only in case.
	 */
	private int Position;
	private String reason;
	public int getCurrentvolume() {
		return currentvolume;
	}
	public void setCurrentvolume(int currentvolume) {
		this.currentvolume = currentvolume;
	}
	public int getVolumemax() {
		return volumemax;
	}
	public void setVolumemax(int volumemax) {
		this.volumemax = volumemax;
	}
	public String getPackagename() {
		return packagename;
	}
	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public int getSessionID() {
		return sessionID;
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
	public int getDuration() {
		return duration;
	}
	public void setDuration(int duration) {
		this.duration = duration;
	}
	public String getVdlist() {
		return vdlist;
	}
	public void setVdlist(String vdlist) {
		this.vdlist = vdlist;
	}
	public String getVdnumber() {
		return vdnumber;
	}
	public void setVdnumber(String vdnumber) {
		this.vdnumber = vdnumber;
	}
	public int getPosition() {
		return Position;
	}
	public void setPosition(int position) {
		Position = position;
	}
	public String getReason() {
		return reason;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	

}
