/*
 * Carries a list of strings in one public field named data, with no accessors.
 */
package com.mireto.telecast.presentation.model.dto;

import java.util.List;

public class ChannelDto {
	public List<String> data;

}
