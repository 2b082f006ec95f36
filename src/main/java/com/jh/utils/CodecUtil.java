package com.jh.utils;

import java.net.URLEncoder;

/**
 * URL encoding of report values. getBase64Decode stands only for the decoding of an encoded
 * literal of the code, which is not restored here.
 */
public class CodecUtil {

    public static String getBase64Decode(String encoded) {
        throw new UnsupportedOperationException("encoded literal is not decoded");
    }

    public static String toURLEncoded(String value) {
        if (value == null) {
            // Null gives an empty string, not the text "null".
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            // Any failure also gives an empty string, so callers never get null.
            return "";
        }
    }
}
