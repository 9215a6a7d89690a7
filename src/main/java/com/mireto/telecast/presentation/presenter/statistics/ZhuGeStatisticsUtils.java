package com.mireto.telecast.presentation.presenter.statistics;

/**
 * 诸葛统计
 */
public class ZhuGeStatisticsUtils {

}
