package com.common.common;

import com.sdk.common.SdkConstantReader;

/**
 * The app's build-time switches: the static fields of the constant class (com.sdk.common.Constant)
 * that SdkConstantReader reads.
 */
public final class AppPrefs {

    private AppPrefs() {
    }

    /**
     * name must match a static field of the constant class; defaultValue is handed to the reader.
     */
    public static boolean getBoolean(String name, boolean defaultValue) {
        return SdkConstantReader.getAdsContantValueBool(name, defaultValue);
    }

    public static String getString(String name, String defaultValue) {
        return SdkConstantReader.getAdsContantValueString(name, defaultValue);
    }
}
