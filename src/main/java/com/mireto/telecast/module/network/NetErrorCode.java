/*
 * Holds network error codes as public static int constants.
 */
package com.mireto.telecast.module.network;

public class NetErrorCode {

    /** 敏感字 */
    public static final int ERROR_SENSITIVE = 40002;

}
