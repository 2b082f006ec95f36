package com.common.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.common.common.BaseActivityHelper;
import com.common.common.UserAppHelper;

/**
 * Install and first-launch facts, and the gate that opens once the app has been used for enough
 * days and launches (thresholds from the online config, "launch_gate_days" and
 * "launch_gate_count"; 0 or missing means no threshold).
 */
public class LaunchGate {
    private static final LaunchGate sInstance = new LaunchGate();

    public static LaunchGate getInstance() {
        return sInstance;
    }

    /** First launch time in ms. */
    public long getFirstLaunchTime(Context context) {
        // AppLaunchTracker keeps seconds; this gives ms.
        return AppLaunchTracker.getFirstPlayTime(context) * 1000L;
    }

    /**
     * The same as getFirstLaunchTime.
     */
    public long getFirstOpenTime(Context context) {
        return getFirstLaunchTime(context);
    }

    /** First install time in ms, 0 when unknown. */
    public long getInstallTime(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (Exception e) {
            return 0;
        }
    }

    /** The version name the app first ran with, kept from the first call on. */
    public String getInstallVersion(Context context) {
        // Stored the first time this is called, so later upgrades keep returning that first
        // version. An empty version name is not kept and is read again on the next call.
        String version = SharedPreferencesUtil.getInstance().getString(context, "DBT_INSTALL_VERSION", "");
        if (TextUtils.isEmpty(version)) {
            version = UserAppHelper.getVersionName(context);
            SharedPreferencesUtil.getInstance().setString(context, "DBT_INSTALL_VERSION", version);
        }
        return version;
    }

    public boolean isDayConditionMet(Context context) {
        // A missing or unparsable threshold gives 0, which lets any non-negative day count
        // through.
        int days = MetaValueParser.parseInt(BaseActivityHelper.getOnlineConfigParams("launch_gate_days"), 0);
        return AppLaunchTracker.getInstance().getLaunchDays(context) >= days;
    }

    public boolean isCountConditionMet(Context context) {
        int count = MetaValueParser.parseInt(BaseActivityHelper.getOnlineConfigParams("launch_gate_count"), 0);
        // The count is per app version, while the day rule above counts days overall.
        return AppLaunchTracker.getInstance().getVersionLaunchCount() >= count;
    }
}
