package com.common.common.utils;

import android.content.Context;

import com.common.common.UserAppHelper;

/**
 * The app version a config request was made with, kept beside the config it fetched.
 */
public class RequestVersionHelper {
    private static final RequestVersionHelper sInstance = new RequestVersionHelper();

    public static RequestVersionHelper getInstance() {
        return sInstance;
    }

    /**
     * This is the current version name, taken when called.
     */
    public String getRequestVersion(Context context) {
        return UserAppHelper.getVersionName(context);
    }
}
