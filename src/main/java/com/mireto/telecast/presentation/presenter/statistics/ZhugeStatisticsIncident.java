package com.mireto.telecast.presentation.presenter.statistics;

/**
 * 诸葛统计事件
 */
public class ZhugeStatisticsIncident {
}
