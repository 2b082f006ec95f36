package com.common.common;

import android.util.Log;

import com.common.common.utils.CipherUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app's native library behind UserAppEnv.jniCall (JNI): it records each call;
 * job "3" encrypts a request body (AES, CipherUtils, with the key the app's servers read it with).
 */
public final class UserAppEnvNative {
    public static final String BODY_KEY = "REPLACE_WITH_KEY";
    public static final String BODY_IV = "0000000000000000";
    public static final List<String[]> calls = new ArrayList<>();

    private UserAppEnvNative() {
    }

    static synchronized String jniCall(String type, String data) {
        calls.add(new String[]{type, data});
        Log.i("UserAppEnvNative", "jniCall " + type);
        return "3".equals(type) ? CipherUtils.encrypt(data, BODY_KEY, BODY_IV) : "";
    }
}
