package com.common.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.common.common.UserAppHelper;

/**
 * Where the device facts come from (DevicesUtils caches them and applies the privacy rules).
 * Reads that need a permission the app lacks give "".
 */
public final class DeviceInfoSource {

    private DeviceInfoSource() {
    }

    /** Facts from the platform. */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static final class Basic {

        private Basic() {
        }

        private static TelephonyManager telephony() {
            return (TelephonyManager) UserAppHelper.curApp().getSystemService(Context.TELEPHONY_SERVICE);
        }

        // No catch here, unlike the reads below.
        public static String getAndroidId() {
            return Settings.Secure.getString(UserAppHelper.curApp().getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        public static String getSimOperator() {
            return telephony().getSimOperator();
        }

        public static String getSimOperatorName() {
            return telephony().getSimOperatorName();
        }

        public static String getNetworkOperatorName() {
            return telephony().getNetworkOperatorName();
        }

        public static String getMacAddress() {
            return MacAddressReader.readMacAddress(UserAppHelper.curApp());
        }

        // A missing permission throws SecurityException; this and every other failure gives "".
        public static String getImsi() {
            try {
                return MetaValueParser.parse(telephony().getSubscriberId());
            } catch (Exception e) {
                return "";
            }
        }

        public static String getImei() {
            try {
                return MetaValueParser.parse(telephony().getImei());
            } catch (Exception e) {
                return "";
            }
        }

        /** The hardware serial number. */
        public static String getDeviceKey() {
            // Build.getSerial needs a permission apps usually lack, so "" is common here.
            try {
                return MetaValueParser.parse(Build.getSerial());
            } catch (Exception e) {
                return "";
            }
        }

        /** A vendor id beyond the platform's; none is readable here. */
        public static String getExtraValue() {
            return "";
        }
    }

    /** The secondary (vendor advertising, OAID) id; its provider is not in the app. */
    public static final class Secondary {

        private Secondary() {
        }

        public static String getSecondaryId() {
            return "";
        }
    }
}
