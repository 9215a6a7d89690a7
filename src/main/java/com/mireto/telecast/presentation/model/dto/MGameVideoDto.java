/*
 * Extends GameVideoDto with one boolean flag, isLastPlay, which stays false until it is set.
 */
package com.mireto.telecast.presentation.model.dto;

public class MGameVideoDto extends GameVideoDto {

	private boolean isLastPlay;

	public boolean isLastPlay() {
		return isLastPlay;
	}

	public void setLastPlay(boolean isLastPlay) {
		this.isLastPlay = isLastPlay;
	}

}
