package com.mireto.telecast.presentation.view.mediaplayer.dto;

/**
 * The user of one contribution entry.
 */
public class ContributionUserInfoDto {
}
