package com.mireto.telecast.presentation.model;

import com.mireto.telecast.presentation.model.dto.HostDto;

/**
 * The host configuration fetched from Paths.HOST: the base addresses of HostDto (www, api, app,
 * img, m, danmu, newapi) and the start picture pic_android.
 */
public class HostDetailDto extends HostDto {
}
