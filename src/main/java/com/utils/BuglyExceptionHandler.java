/*
 * Forwards script error messages to ExceptionLogger and sends each distinct message only once per
 * process. Messages are deduplicated by their MD5 hex digest, which is kept in a static set.
 */
package com.utils;

import android.text.TextUtils;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Set;

import app.statistics.ExceptionLogger;

/**
 * 统一收集上报js代码报错日志
 */

public class BuglyExceptionHandler {

    private static final String TAG = "BuglyExceptionHandler";

    /**
     * Holds the digests of messages already sent. Being static, it lasts as long as the process.
     */
    private static Set<String> msgMd5HashSet = new HashSet<>();


    /***
     * 功能 : 收集上报js代码异常，同一错误信息本次启动只上报一次
     ***/
    public static void postJSException(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        try {
            // A null or empty message was rejected above, so only real text is hashed.
            String lineMd5 = stringToMD5(message);
            if (msgMd5HashSet.contains(lineMd5)) {
                Log.d(TAG, "该错误信息本次启动已发送过，不再重复发送！");
                return;
            }

            msgMd5HashSet.add(lineMd5);
            // 上报异常
            Log.e("jsruntime", message);
            ExceptionLogger.logException(new Throwable(message));

        } catch (Exception e) {
            // A failure while hashing or logging is reported itself instead of the message.
            ExceptionLogger.logException(e);
        }
    }


    /**
     * Produces 32 uppercase hex characters. MessageDigest accepts the algorithm name in any case.
     */
    private static String stringToMD5(String text) {
        byte[] bytes = text.getBytes();
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("md5");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("没有这个md5算法！");
        }
        digest.update(bytes);
        byte[] hash = digest.digest();
        if (hash == null) {
            return "";
        }
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // The mask turns a signed byte into 0..255, e.g. -1 becomes 255 and prints "FF".
            hex.append((String.format("%02X", b & 0xff)));
        }
        return hex.toString();
    }
}
