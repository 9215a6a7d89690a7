package com.mireto.telecast.presentation.view.mediaplayer.dto;

/**
 * The room part of an anchor's details answer.
 */
public class RoomInfo {
}
