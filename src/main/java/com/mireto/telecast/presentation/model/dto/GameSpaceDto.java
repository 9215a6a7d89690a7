package com.mireto.telecast.presentation.model.dto;

/**
 * The category of the old game space detail. The client reads none of its fields.
 */
public class GameSpaceDto {
}
