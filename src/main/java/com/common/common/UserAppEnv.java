package com.common.common;

/**
 * The app's native environment: jniCall hands a numbered job to the app's native library
 * (job "3" encrypts a request body).
 */
public class UserAppEnv {
    private static final UserAppEnv sEnv = new UserAppEnv();

    public static UserAppEnv getAppEnv() {
        return sEnv;
    }

    public String jniCall(String type, String data) {
        // type is the job number as text, so callers pass "3", not 3.
        return UserAppEnvNative.jniCall(type, data);
    }
}
