/*
 * Mutable record of one discovered cast receiver: service name, IP, port set, screen size, refresh
 * rate, capability bits, version, MAC and channel. Fields start at the defaults below, and Device
 * overwrites most of them from the receiver's TXT record, so a value that fails to parse there
 * keeps its default.
 */
package com.dalvono.link.device;

import com.apple.dnssd.TXTRecord;

/***
 * 设备Bean
 *
 */
public class CastDevice {
	private String   airPlayName = "";
	private String   deviceIp    = "";
	/**
	 * These port defaults survive a failed parse: Device sets the fields in one sequence, and the
	 * first unparsable TXT value leaves that field and every later one untouched.
	 */
	private int 	 raopPort   = 52244;
	private int  remotePort = 8080;
	private int      airPlayPort   = 7000;
	/**
	 * Also rewritten on every listed device by Device's mirror-port update broadcast, which falls
	 * back to 7100 when the intent has no port extra.
	 */
	private int      mirrorPort   = 7100;
	private int      mirrorNTPPort   = 7010;
	private int 	 lelinkPort=0;
	private int      width   = 1280;
	private int      height   = 720;
	private float    refreshRate = 60;
	private long     features = 0;
	private long     raopFT = 0;
	private String tvMac;
	/**
	 * Device removes the dots and parses the rest, listing the receiver only at 30 or more: "3.0"
	 * gives 30 and passes, while this empty default cannot be parsed, so such a receiver is
	 * skipped.
	 */
	private String version="";
	private TXTRecord leboremotetxt;
	/**
	 * Device checks this for the substring "APK" when two receivers share an IP; a null channel
	 * matches neither rule.
	 */
	private String channel;
	
	public String getTvMac() {
		return tvMac;
	}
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
	
	public String getAirPlayName() {
		return airPlayName;
	}
	public void setAirPlayName(String airPlayName) {
		this.airPlayName = airPlayName;
	}
	public String getDeviceIp() {
		return deviceIp;
	}
	public void setDeviceIp(String deviceIp) {
		this.deviceIp = deviceIp;
	}
	public int getRaopPort() {
		return raopPort;
	}
	public void setRaopPort(int raopPort) {
		this.raopPort = raopPort;
	}
	public int getAirPlayPort() {
		return airPlayPort;
	}
	public void setAirPlayPort(int airPlayPort) {
		this.airPlayPort = airPlayPort;
	}
	public int getMirrorPort() {
		return mirrorPort;
	}
	public void setMirrorPort(int mirrorPort) {
		this.mirrorPort = mirrorPort;
	}
	
	public int getMirrorNTPPort() {
		return mirrorNTPPort;
	}
	public void setMirrorNTPPort(int mirrorNTPPort) {
		this.mirrorNTPPort = mirrorNTPPort;
	}
	
	public int getWidth() {
		return width;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public int getHeight() {
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public float getRefreshRate() {
		return refreshRate;
	}
	public void setRefreshRate(float refreshRate) {
		this.refreshRate = refreshRate;
	}
	
	public long getFeatures() {
		return features;
	}
	public void setFeatures(long features) {
		this.features = features;
	}
	
	public long getRaopFT() {
		return raopFT;
	}
	public void setRaopFT(long raopFT) {
		this.raopFT = raopFT;
	}
	public TXTRecord getLeboremotetxt() {
		return leboremotetxt;
	}
	public void setLeboremotetxt(TXTRecord leboremotetxt) {
		this.leboremotetxt = leboremotetxt;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	
}
