/*
 * Gives the app's version name through UserAppHelper, as an instance that other code can call
 * instead of the static helper.
 */
package com.common.common.utils;

import android.content.Context;

import com.common.common.UserAppHelper;

/**
 * The running app's version.
 */
public class AppVersionHelper {
    private static final AppVersionHelper sInstance = new AppVersionHelper();

    public static AppVersionHelper getInstance() {
        return sInstance;
    }

    public String getVersionName(Context context) {
        return UserAppHelper.getVersionName(context);
    }
}
