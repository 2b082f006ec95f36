/*
 * Reads the GL ES version from the ActivityManager's device configuration, using the Application
 * context when no activity is given.
 */
package com.common.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.common.common.UserAppHelper;

/**
 * The OpenGL ES version the device supports, e.g. "3.2".
 */
public final class OpenGlUtils {

    private OpenGlUtils() {
    }

    public static String getGlEsType(Activity activity) {
        Context context = activity != null ? activity : UserAppHelper.curApp();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am.getDeviceConfigurationInfo().getGlEsVersion();
    }
}
