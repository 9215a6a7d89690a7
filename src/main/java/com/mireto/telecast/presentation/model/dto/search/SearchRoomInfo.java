package com.mireto.telecast.presentation.model.dto.search;

/**
 * The room of an old search result. The client reads none of its fields.
 */
public class SearchRoomInfo {
}
