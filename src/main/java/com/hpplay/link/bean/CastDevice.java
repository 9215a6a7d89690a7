/*
 * A mutable record of one cast receiver: its name, IP address, several port numbers, screen size,
 * feature bits, MAC, version and channel, filled through setters.
 */
package com.hpplay.link.bean;

/***
 * 设备Bean
 *
 */
public class CastDevice {
	/**
	 * Name and IP start as empty strings rather than null, so their getters return "" until set.
	 */
	private String   hpplayLinkName = "";
	private String   deviceIp    = "";
	/**
	 * These initial values stay until a setter overwrites them; hpplayPort and version start at 0,
	 * and tvMac and channel start as null.
	 */
	private int 	 raopPort   = 52244;
	private int  remotePort = 8080;
	private int      hpplayPort;
	private int      mirrorPort   = 7100;
	private int 	 lelinkPort=0;
	private int      width   = 1280;
	private int      height   = 720;
	/**
	 * A long, so up to 64 flag bits fit; it starts with no bit set.
	 */
	private long     features = 0;
	private String tvMac;
	private int version;
	private String channel;

	public void setTvMac(String tvMac) {
		this.tvMac = tvMac;
	}

	public String getChannel() {
		return channel;
	}
	public void setChannel(String channel) {
		this.channel = channel;
	}
	public int getLelinkPort() {
		return lelinkPort;
	}
	public void setLelinkPort(int lelinkport) {
		this.lelinkPort = lelinkport;
	}
	public int getRemotePort() {
		return remotePort;
	}
	public void setRemotePort(int remotePort) {
		this.remotePort = remotePort;
	}

	public String getHpplayLinkName() {
		return hpplayLinkName;
	}
	public void setHpplayLinkName(String hpplayLinkName) {
		this.hpplayLinkName = hpplayLinkName;
	}
	public String getDeviceIp() {
		return deviceIp;
	}
	public void setDeviceIp(String deviceIp) {
		this.deviceIp = deviceIp;
	}
	public void setRaopPort(int raopPort) {
		this.raopPort = raopPort;
	}
	public void setHpplayPort(int hpplayPort) {
		this.hpplayPort = hpplayPort;
	}
	public void setMirrorPort(int mirrorPort) {
		this.mirrorPort = mirrorPort;
	}

	public void setWidth(int width) {
		this.width = width;
	}
	public void setHeight(int height) {
		this.height = height;
	}

	public long getFeatures() {
		return features;
	}
	public void setFeatures(long features) {
		this.features = features;
	}

	public int getVersion() {
		return version;
	}
	public void setVersion(int version) {
		this.version = version;
	}

}
