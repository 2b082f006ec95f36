package com.common.common.utils;

import java.util.TimeZone;

/**
 * The device's time zone offset from UTC now, in hours (e.g. 8.0, 5.5).
 */
public final class RegionUtil {

    private RegionUtil() {
    }

    /**
     * The offset now, DST included. Zones west of UTC give negative values, and +05:30 gives 5.5.
     */
    public static float getZoneOffset() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000f;
    }
}
