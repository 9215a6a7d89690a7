package com.mireto.telecast.presentation.view.mediaplayer.dto;

/**
 * The anchor part of an anchor's details answer.
 */
public class DetailsRoomUserInfo {
}
