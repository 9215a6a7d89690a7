package com.mireto.telecast.presentation.view.widgets.ijkplayer.media;

import android.view.View;

/**
 * Contract for a playback control overlay that is bound to a player and anchored to a view.
 */
public interface IMediaController {
	/**
	 * Hide the controller
	 */
	void hide();

	/**
	 * @return whether the controller is currently visible
	 */
	boolean isShowing();

	/**
	 * Show the controller on screen.
	 */
	void show();

	/**
	 * Show the controller on screen.
	 * 
	 * @param timeout time in milliseconds
	 */
	void show(int timeout);

	/**
	 * Show the controller on screen once.
	 */
	void showOnce(View view);

	/**
	 * To be invoked when the set of accessible views should change.
	 * 
	 * @param enabled to be assigned to the control buttons
	 */
	void setEnabled(boolean enabled);

	/**
	 * Binds the player this controller works with.
	 */
	void setMediaPlayer(CustomMediaController.MediaPlayerControl player);

	void setAnchorView(View view);
}
