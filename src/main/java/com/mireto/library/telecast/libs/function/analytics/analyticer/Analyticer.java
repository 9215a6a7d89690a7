/*
 * Contract for an analytics engine that LogService drives: start with a policy, record LogBean
 * events with or without a per-event policy, then end.
 */
package com.mireto.library.telecast.libs.function.analytics.analyticer;

import android.content.Context;

import com.mireto.library.telecast.libs.function.analytics.domain.AnalyticsPolicy;
import com.mireto.library.telecast.libs.function.analytics.domain.LogBean;

public interface Analyticer {
    public void start(Context context, AnalyticsPolicy policy);

    public void onEvent(Context context, LogBean logBean, AnalyticsPolicy policy);

    public void onEvent(Context context, LogBean logBean);

    public void end(Context context);

}
