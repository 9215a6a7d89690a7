/*
 * Reads a system property by reflection on android.os.SystemProperties and compares it to a fixed
 * version name.
 */
package com.mireto.telecast.presentation.view.widgets.toast.util;

import java.lang.reflect.Method;

/**
 * Tells the phone's system build apart by its system properties.
 */
public class OSJudgementUtil {

    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";

    /**
     * True on MIUI version 8.
     */
    public static boolean isMIUI8() {
        // Only an exact match counts; a null from a failed lookup gives false.
        return "V8".equals(getSystemProperty(KEY_MIUI_VERSION_NAME));
    }

    private static String getSystemProperty(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            // The get method is static, hence the null receiver. Any reflection failure is caught
            // above and reported as null.
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
