/*
 * Base address and path that LogFileEngine joins to fetch the network time.
 */
package com.mireto.library.telecast.libs.function.analytics;

public class AnalyticsPaths {

    public static String PATH_PREFIX_GENERAL = "http://api.vendor-a.example";
    /**
     * get network time path
     */

    public static final String PATH_TIME = "/mzw4m/mzw_time.php";

}
