/*
 * Holds one start_pic string; the field is public, so callers can bypass the accessors.
 */
package com.mireto.telecast.presentation.model.dto;

public class WelcomDto {
	public String start_pic;

	public String getStart_pic() {
		return start_pic;
	}

	public void setStart_pic(String start_pic) {
		this.start_pic = start_pic;
	}

}
