package com.mireto.telecast.presentation.model.dto;

/**
 * The user of an IsAndNoLive entry. The client reads none of its fields.
 */
public class UserInfoDto {
}
