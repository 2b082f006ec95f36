package com.common.common.utils;

import java.net.URLEncoder;

/**
 * The request side of the config and statistics protocols: request bodies are AES-encrypted with
 * the protocol key (CipherUtils), signed with their MD5; encode() also URL-encodes the result for
 * a query string. decrypt() reads such cipher text back.
 */
public final class ConfigDecrypter {
    public static final String KEY = "AES_KEY_PLACEHOLDER";
    public static final String IV = "0000000000000000";

    private ConfigDecrypter() {
    }

    public static String encrypt(String data) {
        return CipherUtils.encrypt(data, KEY, IV);
    }

    /** encrypt() made safe for a URL query. */
    public static String encode(String data) {
        try {
            return URLEncoder.encode(encrypt(data), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The key comes first here, unlike CipherUtils.decrypt. A null data gives null.
     */
    public static String decrypt(String key, String data) {
        return data == null ? null : CipherUtils.decrypt(data, key, IV);
    }

    /** 32 lowercase hex digits of the MD5 of the UTF-8 text. */
    public static String md5(String data) throws Exception {
        return DevicesUtils.md5(data);
    }

    public static String sign(String data) throws Exception {
        return md5(data);
    }

    /**
     * The same as sign(), but gives "" instead of throwing.
     */
    public static String getSign(String params) {
        try {
            return md5(params);
        } catch (Exception e) {
            return "";
        }
    }
}
