package com.mireto.telecast.presentation.model.dto;

/**
 * A followed anchor of api/user/get_stars_list. The client reads none of its fields.
 */
public class FansUser {
}
