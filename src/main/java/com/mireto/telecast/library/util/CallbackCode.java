/*
 * Result codes for callbacks: error 0, success 1, null 2, processing 3.
 */
package com.mireto.telecast.library.util;

public interface CallbackCode {

    public static final int ERROR = 0x000;

    public static final int SUCCESS = 0x001;

    public static final int NULL = 0x002;

    public static final int PROCESSING = 0x003;

}
