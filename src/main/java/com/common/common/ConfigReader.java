package com.common.common;

import com.sdk.common.SdkConstantReader;

/**
 * Typed reads of the keys of assets/sdk.config (parsed by SdkConstantReader).
 */
public final class ConfigReader {

    private ConfigReader() {
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        String value = SdkConstantReader.getValue(key);
        // Only a missing key gets the default. Any present value other than "true" (in any case)
        // reads as false.
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }
}
