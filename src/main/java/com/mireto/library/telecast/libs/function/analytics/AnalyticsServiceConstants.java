/*
 * Intent extra keys and operation codes read by LogService; the codes are negative, so the default
 * 0 selects no operation.
 */
package com.mireto.library.telecast.libs.function.analytics;

public interface AnalyticsServiceConstants {

    public String EXTRA_OPERATION = "operation";
    public int EXTRA_OPERATION_SEND = -1;
    public int EXTRA_OPERATION_END = -2;
    public int EXTRA_OPERATION_START = -3;
    public String EXTRA_LOGBEAN = "logbean";
    public String EXTRA_POLICY = "policy";
}
