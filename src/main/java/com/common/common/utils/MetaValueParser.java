/*
 * Turns loosely typed config values into strings and numbers without throwing: each parser catches
 * its own failure and returns the caller's default. Float and double text goes through
 * NumberFormatUtil, so it never shows exponent form.
 */
package com.common.common.utils;

import java.math.BigDecimal;

/**
 * Lenient conversions of config and meta-data values: a missing or malformed value gives the
 * default; numbers are written out in plain notation.
 */
public final class MetaValueParser {

    private MetaValueParser() {
    }

    /** The text itself, "" for null. */
    public static String parse(String value) {
        return value == null ? "" : value;
    }

    /**
     * Unlike parse, null stays null here, which lets parseString tell a missing value from a
     * present one.
     */
    public static String asString(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    public static String parseString(Object value, String defaultValue) {
        String s = asString(value);
        // An empty string also counts as missing and gives the default.
        return s == null || s.isEmpty() ? defaultValue : s;
    }

    public static int parseInt(Object value, int defaultValue) {
        try {
            // Number values are cut by intValue. Text goes through BigDecimal, so "12.7" gives 12
            // and "1e3" gives 1000, while null becomes "null" and falls to the default.
            return value instanceof Number ? ((Number) value).intValue() : new BigDecimal(String.valueOf(value).trim()).intValue();
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static int parseInt(Object value) {
        return parseInt(value, 0);
    }

    public static int toInt(Object value) {
        return parseInt(value, 0);
    }

    public static long parseLong(String value, long defaultValue) {
        try {
            // A null value throws on trim and returns the default, as does text like "12.5".
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static float parseFloat(String value, float defaultValue) {
        try {
            return Float.parseFloat(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /** A number in plain notation (12000000 rather than 1.2E7), anything else as its text. */
    public static String valueToString(Object value) {
        if (value instanceof Double || value instanceof Float) {
            return NumberFormatUtil.formatDouble(((Number) value).doubleValue());
        }
        return String.valueOf(value);
    }

    public static String doubleToString(double value) {
        return valueToString(value);
    }

    public static String intToString(int value) {
        return valueToString(value);
    }

    public static String numberToString(Number value) {
        return valueToString(value);
    }
}
