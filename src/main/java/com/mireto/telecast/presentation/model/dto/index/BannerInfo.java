package com.mireto.telecast.presentation.model.dto.index;

/**
 * A banner of the old home list (data_1). The client reads none of its fields.
 */
public class BannerInfo {
}
