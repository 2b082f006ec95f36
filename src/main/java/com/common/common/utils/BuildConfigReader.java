package com.common.common.utils;

import android.content.Context;

/**
 * A field of the app's generated BuildConfig class, null when it has none.
 */
public final class BuildConfigReader {

    private BuildConfigReader() {
    }

    /**
     * Gives null for every failure: no BuildConfig class, no such field, an instance field, or a
     * null value. Other types are made text, so true gives "true".
     */
    public static String getValue(Context context, String key) {
        try {
            Object value = Class.forName(context.getPackageName() + ".BuildConfig").getField(key).get(null);
            return MetaValueParser.asString(value);
        } catch (Exception e) {
            return null;
        }
    }
}
