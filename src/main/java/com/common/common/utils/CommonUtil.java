package com.common.common.utils;

import android.content.Context;

import com.common.common.UserAppHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Small shared helpers: units, package name, dates.
 */
public final class CommonUtil {
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private CommonUtil() {
    }

    /**
     * Adding 0.5 rounds to the nearest pixel for positive sizes. 10 dp at density 2.625 is 26.25,
     * which gives 26.
     */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String getAppPkgName(Context context) {
        return UserAppHelper.getAppPkgName(context);
    }

    /** The time (ms) written with the pattern in the time zone. */
    public static String date2TimeStamp(long timeMillis, String pattern, TimeZone timeZone) {
        // Locale.ENGLISH keeps month names and digits the same whatever the device language.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        format.setTimeZone(timeZone);
        return format.format(new Date(timeMillis));
    }

    /** Calendar days (in the device's time zone) from the first time (ms) to the second. */
    public static int getIntervalDay(long fromMillis, long toMillis) {
        TimeZone tz = TimeZone.getDefault();
        // floorDiv also keeps times before 1970 on the right day.
        long from = Math.floorDiv(fromMillis + tz.getOffset(fromMillis), DAY_MS);
        long to = Math.floorDiv(toMillis + tz.getOffset(toMillis), DAY_MS);
        return (int) (to - from);
    }
}
