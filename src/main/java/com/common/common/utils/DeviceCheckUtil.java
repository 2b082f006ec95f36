/*
 * Recognizes particular devices from Build fields and a system feature. isSpecialDevice is true
 * when any of three checks matches: a system-feature probe gated on the manufacturer, a list of
 * device codes gated on the manufacturer, and an arm64 AOSP emulator brand and model.
 */
package com.common.common.utils;

import android.content.Context;
import android.os.Build;

/**
 * 设备检查工具类，用于判断是否是一些特定的设备
 **/

public class DeviceCheckUtil {

    /**
     * Brand and model must both match, compared case-insensitively.
     */
    private static boolean isAospEmulator() {
        return "Android".equalsIgnoreCase(Build.BRAND)
                && "AOSP on ARM arm64 Emulator".equalsIgnoreCase(Build.MODEL);

    }

    /**
     * @param context 上下文
     * @return 是否是特定设备
     */
    public static boolean isSpecialDevice(Context context) {
        return hasHuaweiPostureSensor(context) || isHuaweiSpecialDevice() || isAospEmulator();
    }

    /**
     * 判断是否是指定型号的华为设备
     *
     * @return 是否是指定型号的华为设备
     */
    public static boolean isHuaweiSpecialDevice() {
        if ("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)) {
            String device = Build.DEVICE;
            // Compares Build.DEVICE, not Build.MODEL, case-insensitively against the fixed codes.
            if ("HWTAH".equalsIgnoreCase(device) || "HWTAH-C".equalsIgnoreCase(device)
                    || "unknownRLI".equalsIgnoreCase(device) || "unknownANL".equalsIgnoreCase(device)
                    || "unknownRHA".equalsIgnoreCase(device) || "unknownTXL".equalsIgnoreCase(device)
                    || "HWTET".equalsIgnoreCase(device)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否是带姿态传感器的华为设备
     *
     * @param context 上下文
     * @return 是否是带姿态传感器的华为设备
     */
    private static boolean hasHuaweiPostureSensor(Context context) {
        //判断是否是华为设备，然后获取是否有华为姿态传感器
        if ("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)) {
            // Needs a non-null context, and the package manager is queried only when the
            // manufacturer matches.
            return context.getPackageManager().hasSystemFeature("com.huawei.hardware.sensor.posture");
        }
        return false;
    }

}
