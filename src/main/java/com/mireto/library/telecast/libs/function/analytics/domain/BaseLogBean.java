/*
 * Supplies columns 0 to 10 of an analytics line. SplitLogParser.collectEntry reads them by
 * reflection, which is why the fields have setters but no getters. Subclasses go on numbering from
 * 11, as LogBean does with 11 and 12.
 */
package com.mireto.library.telecast.libs.function.analytics.domain;

import com.mireto.library.telecast.libs.function.analytics.annotation.LogEvent;

import java.io.Serializable;

/**
 * The device part of every analytics line; @LogEvent gives each field's column.
 */
public class BaseLogBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Column numbers must stay unique across this class and its subclasses, because collectEntry
	 * keys entries by number and a repeated number lets one field replace another.
	 */
	@LogEvent(0)
	private String eventTag;
	@LogEvent(1)
	private String deviceid;
	@LogEvent(2)
	private String brand;
	@LogEvent(3)
	private String model;
	@LogEvent(4)
	private String cpu;
	@LogEvent(5)
	private int systemversion;
	@LogEvent(6)
	private String firmwire;
	@LogEvent(7)
	private int density;
	@LogEvent(8)
	private int width;
	@LogEvent(9)
	private int height;
	/**
	 * Null, like any unset String field here, becomes an empty column.
	 */
	@LogEvent(10)
	private String network;

	public void setEventTag(String eventTag) {
		this.eventTag = eventTag;
	}

	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setCpu(String cpu) {
		this.cpu = cpu;
	}

	public void setSystemversion(int systemversion) {
		this.systemversion = systemversion;
	}

	public void setFirmwire(String firmwire) {
		this.firmwire = firmwire;
	}

	public void setDensity(int density) {
		this.density = density;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setNetwork(String network) {
		this.network = network;
	}
}
