/*
 * Combines a singleton that tracks pending launcher tasks with static helpers that read app and
 * device facts, preferences and switches. Many helpers fall back to UserApp.curApp() when they are
 * given no Context, so they depend on the Application's onCreate having run. getPackageInfo and
 * getMetaData catch exceptions and return null or an empty string instead.
 */
package com.common.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.common.common.act.v2.ActivityTracker;
import com.common.common.utils.AppConfig;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.LaunchGate;
import com.common.common.utils.MetaValueParser;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.common.utils.UnionIdUtils;

import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

/**
 * App-wide facts and helpers around the Application (UserApp): app and package facts, the shared
 * int preferences, logging, and the launcher tasks that start-up waits for.
 */
public class UserAppHelper {
    /**
     * Public, mutable and starting as the empty string; no method in this class assigns it.
     */
    public static String g_dbt_devceid = "";

    private static final UserAppHelper sInstance = new UserAppHelper();
    /**
     * The LinkedHashSet keeps registration order for the pending list in the log and ignores a
     * duplicate name, so a task registered twice needs only one notify to clear.
     */
    private final Set<String> launcherTasks = new LinkedHashSet<>();

    public static UserAppHelper getInstance() {
        return sInstance;
    }

    public static UserApp curApp() {
        return UserApp.curApp();
    }

    public Activity getMainAct() {
        // Returns null rather than throwing when the Application instance is not yet set.
        return curApp() == null ? null : curApp().getMainAct();
    }

    /** The activity in front, else the game's main activity. */
    public static Activity getTopAct() {
        Activity act = ActivityTracker.getInstance().getCurrentActivity();
        // Falls back to the main activity when the tracker holds none, for example after the front
        // activity was destroyed; both may be null.
        return act != null ? act : sInstance.getMainAct();
    }

    /** A start-up task that is still running; start-up is done when every task is notified. */
    public synchronized void registerLauncherTask(String name, boolean blocking) {
        launcherTasks.add(name);
        LogD("COM-UserAppHelper", "launcher task " + name + " registered, blocking=" + blocking);
    }

    public synchronized void notifyComplateLauncherTask(String name, boolean blocking) {
        // Removing a name that was never registered changes nothing, and the blocking flag plays
        // no part here.
        launcherTasks.remove(name);
        LogD("COM-UserAppHelper", "launcher task " + name + " done, pending=" + launcherTasks);
    }

    public static AppType getAppType() {
        // valueOf throws IllegalArgumentException if the appType switch holds any name other than
        // C_GAME_APP or SDK.
        return AppType.valueOf(AppPrefs.getString("appType", AppType.C_GAME_APP.name()));
    }

    public static boolean isShowLog() {
        // A debuggable build always logs; otherwise the showLog switch decides.
        return isDebugVersion() || AppPrefs.getBoolean("showLog", false);
    }

    public static boolean isDebugVersion() {
        // Returns false before UserApp.onCreate has set the instance, rather than throwing.
        return curApp() != null && (curApp().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void LogD(String tag, String msg) {
        if (isShowLog()) {
            Log.d(tag, msg);
        }
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static int getSharePrefParamIntValue(String key, int defaultValue) {
        return SharedPreferencesUtil.getInstance().getInt(key, defaultValue);
    }

    public static void setSharePrefParamIntValue(String key, int value) {
        SharedPreferencesUtil.getInstance().setInt(key, value);
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static String getAppPkgName(Context context) {
        // With a null context this falls back to curApp(), which leads to a NullPointerException
        // if the Application is not yet set.
        return (context != null ? context : curApp()).getPackageName();
    }

    /** First install time in milliseconds. */
    public static long getFirstInstallTime() {
        return LaunchGate.getInstance().getInstallTime(curApp());
    }

    static PackageInfo getPackageInfo(Context context) {
        try {
            Context ctx = context != null ? context : curApp();
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
        } catch (Exception e) {
            // Any failure, including a missing app instance, returns null, which getVersionName
            // turns into "".
            return null;
        }
    }

    public static String getOsTimeZone(Context context) {
        return TimeZone.getDefault().getID();
    }

    public static String getOsCountryCode(Context context) {
        // Lower-cases in the English locale so the result does not vary with the device language;
        // for example, "US" becomes "us".
        return Locale.getDefault().getCountry().toLowerCase(Locale.ENGLISH);
    }

    public static String getUmengChannel() {
        return getMetaData("UMENG_CHANNEL");
    }

    public static String getUmengAppKey() {
        return UnionIdUtils.getInstance().getUmengAppKey();
    }

    public static String getAppChannelStatic() {
        return AppConfig.getInstance().getChannel();
    }

    private static String getMetaData(String name) {
        try {
            Bundle meta = curApp().getPackageManager()
                    .getApplicationInfo(curApp().getPackageName(), android.content.pm.PackageManager.GET_META_DATA).metaData;
            // A missing metadata bundle gives "", as does any failure during the lookup, through
            // the catch below.
            return meta == null ? "" : MetaValueParser.asString(meta.get(name));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDeviceId(boolean toastOnError) {
        return DevicesUtils.getDeviceId(toastOnError);
    }

    public static String getLocalMacAddress(Context context) {
        return DevicesUtils.getLocalMac(context);
    }
}
