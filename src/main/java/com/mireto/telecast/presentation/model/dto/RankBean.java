package com.mireto.telecast.presentation.model.dto;

/**
 * The user of a RankDto entry. The client reads none of its fields.
 */
public class RankBean {
}
