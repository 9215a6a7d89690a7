/*
 * Serves only as the outer type of an empty MediaPlayerControl interface that declares no methods.
 */
package com.mireto.telecast.presentation.view.widgets.ijkplayer.media;

/**
 * The player controller of the ijkplayer widgets. Only its player contract is named, by
 * IMediaController.setMediaPlayer; nothing calls a member of it.
 */
public class CustomMediaController {

	public interface MediaPlayerControl {
	}
}
