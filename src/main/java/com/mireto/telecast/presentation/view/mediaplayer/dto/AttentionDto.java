package com.mireto.telecast.presentation.view.mediaplayer.dto;

/**
 * @description 关注的实体类
 */
public class AttentionDto {
}
