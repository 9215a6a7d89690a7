/*
 * Holds a UTF-8 charset and a version string; the private constructor blocks instantiation.
 */
package com.mireto.telecast.library.util.qiniuUpload;

import java.nio.charset.Charset;

public final class Constants {

    private Constants() {
        // 这是常数类,不允许实例化
    }

    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public static final String VERSION = "8.0.0";
}
