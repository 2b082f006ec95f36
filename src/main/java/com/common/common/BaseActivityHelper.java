package com.common.common;

import android.content.Context;
import android.text.TextUtils;

import com.common.common.utils.AppLaunchTracker;
import com.common.common.utils.LaunchGate;
import com.common.common.utils.MetaValueParser;
import com.sdk.common.SdkConstantReader;

import app.onlineconfig.RemoteConfig;
import app.statistics.ExceptionLogger;

/**
 * Helpers the activities and the SDK layer share: online config values, launch days, the install
 * version, error reports and screen facts.
 */
public class BaseActivityHelper {

    /** The online config value of key, "" when the server gave none. */
    public static String getOnlineConfigParams(String key) {
        return RemoteConfig.getValue(key);
    }

    /** The online config value of key, or defaultValue (as text) when the server gave none. */
    public static String getOnlineConfigParams(String key, int defaultValue) {
        String value = getOnlineConfigParams(key);
        // Empty and null both count as missing: an unset key with default 3 gives "3".
        return TextUtils.isEmpty(value) ? String.valueOf(defaultValue) : value;
    }

    public static int getLauncherDays(Context context) {
        return AppLaunchTracker.getInstance().getLaunchDays(context);
    }

    public static String getInstallVersion(Context context) {
        return LaunchGate.getInstance().getInstallVersion(context);
    }

    /** Whether the running version is the one first installed. */
    public static boolean isInstallVersion(Context context) {
        // TextUtils.equals treats two nulls as equal and does not throw on null.
        return TextUtils.equals(getInstallVersion(context), UserAppHelper.getVersionName(context));
    }

    public static String getAdzConfigAppId() {
        return MetaValueParser.parseString(SdkConstantReader.getValue("adzAppId"), "");
    }

    /** Non-zero when the app talks to the test environment. */
    public static int getAppDebugStatic() {
        return MetaValueParser.parseInt(SdkConstantReader.getValue("appDebug"), 0);
    }

    public static void reportError(Context context, String msg) {
        // Wrapping msg in a Throwable gives the report a stack trace pointing at this caller.
        ExceptionLogger.logException(new Throwable(msg));
    }

    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when there is no such dimen, so the height falls back to 0
        // instead of throwing.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
