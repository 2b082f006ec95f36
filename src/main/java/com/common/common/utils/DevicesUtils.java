/*
 * Gathers device and environment facts for the app: identifiers, memory size, CPU count and ABIs,
 * locale and region codes, carrier names, build summaries, digests, and emulator and root checks.
 * Most identifier getters first ask the privacy status whether consent is agreed and return "" (or
 * null) until it is, then keep the answer in a static field so later calls skip the underlying
 * source. getDeviceId layers three stores: an app-wide static field, a shared-preferences entry,
 * and fresh derivation, and writes its result back to both. The country-code lookup is
 * asynchronous: a stored preference answers at once, otherwise a Volley request reports through
 * CountryCodeCallback.
 */
package com.common.common.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Debug;
import android.os.LocaleList;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;
import com.common.common.BaseActivityHelper;
import com.common.common.Channel;
import com.common.common.HostConstants;
import com.common.common.UserAppHelper;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Pattern;

import privacy.PrivacyPolicyNavigator;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"All", "ResultOfMethodCallIgnored", "TryFinallyCanBeTryWithResources"})
public class DevicesUtils {

    // Zero means not yet computed; getCpuCount never leaves it at zero, so it is filled in on the
    // first call only.
    private static int cpuCount;
    // Zero means not yet read; getTotalMemory fills it once and returns it afterwards.
    private static long cachedTotalMemory;
    // Filled by getSerialNumber and fetched again while empty.
    private static String cachedDeviceKey;
    private static String cachedImei;
    private static String cachedImsi;
    // Nothing here sets it to anything but ""; clearCustomValue resets it and getCustomValue reads
    // it.
    private static String customValue = "";
    private static String accountId = "";
    // Only non-empty carrier names are kept, so a failed lookup is retried on the next call.
    private static String cachedCarrier;
    // Null means not yet read; "" is a real cached answer, so an empty or restricted result is not
    // retried.
    private static String cachedLocalMac;
    private static String cachedSecondaryId;
    // Same null-versus-"" rule as cachedLocalMac: once "" is stored, later calls return "" without
    // asking the source again.
    private static String cachedAndroidId;

    // Returns the short display name of the default time zone, ignoring daylight time; the context
    // argument is not used.
    public static String getZone(Context context) {
        String timezone = null;
        try {
            timezone = TimeZone.getDefault().getDisplayName(false,
                    TimeZone.SHORT);
        } catch (AssertionError e) {
            e.printStackTrace();
            // If getDisplayName fails with an AssertionError, this fixed string is returned
            // instead.
            timezone = "GMT+08:00";
        }

        return timezone;
    }

    // The limit is 3 × 1024³ = 3,221,225,472 bytes, built in long arithmetic; unlike
    // isLowMemory1GB, a total of 0 also yields true.
    public static boolean isMemoryAtMost3GB(Context context) {
        return getTotalMemory(context) <= (3L * 1024 * 1024 * 1024);
    }

    // Resolves a stable identifier in order: static field, stored preference, then derivation from
    // the Android ID or IMEI. It returns "" before consent without touching either store.
    public static String getDeviceId(boolean toastOnError) {
        if (!PrivacyPolicyNavigator.Status.isAgreed()) {
            return "";
        }

        if (!TextUtils.isEmpty(UserAppHelper.g_dbt_devceid))
            return UserAppHelper.g_dbt_devceid;

        String deviceId = SharedPreferencesUtil.getInstance().getString(UserAppHelper.curApp(), "DBT_DEVICEID", "");
        if (!TextUtils.isEmpty(deviceId)) {
            UserAppHelper.g_dbt_devceid = deviceId;
            return deviceId;
        }

        // Read through getAndroidId, so a restricted privacy status gives "" here and sends
        // derivation to the permission and IMEI branches.
        String rawDeviceId = getAndroidId();
        try {
            // The throw lands in the catch below with deviceId still "", so the toast branch runs.
            // The "" is stored, but because the checks above test for emptiness, the next call
            // derives again.
            if (TextUtils.isEmpty(rawDeviceId) && toastOnError) {
                throw new AppRuntimeException("\u9519\u8bef\uff1a\u4e0d\u652f\u6301\u7684\u8bbe\u5907");
            }

            // An Android ID equal to this literal is handled as if it were missing.
            if (!TextUtils.isEmpty(rawDeviceId) && !"9774d56d682e549c".equals(rawDeviceId)) {
                // nameUUIDFromBytes builds a name-based (type 3, MD5) UUID, so the same Android ID
                // always gives the same UUID string.
                UUID deviceUuid = UUID.nameUUIDFromBytes(rawDeviceId.getBytes("UTF-8"));
                deviceId = deviceUuid.toString();
            } else if (ContextCompat.checkSelfPermission(UserAppHelper.curApp(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                deviceId = UUID.randomUUID().toString();
            } else {
                String imei = getImei();
                if (TextUtils.isEmpty(imei)) {
                    deviceId = UUID.randomUUID().toString();

                } else if ("0".equals(imei) || imei.startsWith("000")) {
                    UUID deviceUuid = UUID.nameUUIDFromBytes(imei.getBytes("UTF-8"));
                    deviceId = deviceUuid.toString();

                } else {
                    deviceId = imei;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With toastOnError false, an empty result becomes a random UUID, so getDeviceIdSafe
        // returns a non-empty value once consent is agreed.
        if (TextUtils.isEmpty(deviceId)) {
            if (toastOnError) {
                UserAppHelper.showToast(UserAppHelper.curApp(), "\u9519\u8bef\uff1a\u4e0d\u652f\u6301\u7684\u8bbe\u5907");
            } else {
                deviceId = UUID.randomUUID().toString();
            }
        }
        UserAppHelper.g_dbt_devceid = deviceId;
        // Persisting here means the derivation above runs only when both the static field and the
        // preference are empty.
        SharedPreferencesUtil.getInstance().setString(UserAppHelper.curApp(), "DBT_DEVICEID", deviceId);
        return deviceId;
    }

    // Joins the 64-bit ABI list with commas, e.g. ["arm64-v8a"] gives "arm64-v8a". It uses the
    // 32-bit list, e.g. "armeabi-v7a,armeabi", only when the 64-bit list is absent or empty. A
    // device supporting both reports only its 64-bit ABIs.
    public static String supportedAbis() {
        if (!PrivacyPolicyNavigator.Status.isAgreed()) {
            return "";
        }
        String supportedAbis = "";
        try {
            if (null != Build.SUPPORTED_64_BIT_ABIS && Build.SUPPORTED_64_BIT_ABIS.length > 0) {
                for (int i = 0; i < Build.SUPPORTED_64_BIT_ABIS.length; i++) {
                    if (i == 0)
                        supportedAbis = Build.SUPPORTED_64_BIT_ABIS[i];
                    else
                        supportedAbis += "," + Build.SUPPORTED_64_BIT_ABIS[i];
                }
            } else if (null != Build.SUPPORTED_32_BIT_ABIS) {
                for (int i = 0; i < Build.SUPPORTED_32_BIT_ABIS.length; i++) {
                    if (i == 0)
                        supportedAbis = Build.SUPPORTED_32_BIT_ABIS[i];
                    else
                        supportedAbis += "," + Build.SUPPORTED_32_BIT_ABIS[i];
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return supportedAbis;
    }

    // Total is 0 when memory could not be read, so 0 is excluded; 1024³ = 1,073,741,824 still fits
    // in an int.
    public static boolean isLowMemory1GB(Context context) {
        long total = getTotalMemory(context);
        return total > 0 && total <= 1024 * 1024 * 1024;
    }

    public static String getAndroidVersionInfo() {
        // Formats as "<sdk>,<release>", e.g. SDK 30 with release "11" gives "30,11".
        return String.format("%s,%s", String.valueOf(Build.VERSION.SDK_INT), Build.VERSION.RELEASE);
    }

    public static boolean isMemoryAtMostGb(Context context, int gb) {
        // The 1024L factor makes the product long; with int math, gb = 4 (4,294,967,296 bytes)
        // would overflow.
        return getTotalMemory(context) <= (gb * 1024L * 1024 * 1024);
    }

    public static String getAccountId() {
        return accountId;
    }


    // Counts entries named "cpu" plus exactly one digit, so "cpufreq" is skipped and so are
    // "cpu10" and above. For cpu0 through cpu7 it returns 8.
    private static int countCpuDirs(String partialPath) {
        File dir = new File(partialPath);
        File[] files = dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                if (Pattern.matches("cpu[0-9]", pathname.getName())) {
                    return true;
                }
                return false;
            }
        });

        // listFiles returns null when the path is missing or unreadable; that counts as zero CPUs.
        if (files == null) {
            return 0;
        }

        return files.length;
    }

    // Maps the language type from LocaleUtils: 2 gives "zh_TW", 1 gives "zh_CN", any other value
    // gives "".
    public static String getRegion(Context context) {
        int language = LocaleUtils.getInstance().getLanguageType(context);
        if (language == 2) {
            return "zh_TW";
        }
        if (language == 1) {
            return "zh_CN";
        } else {
            return "";
        }
    }

    public static String getExtraValue() {
        return DeviceInfoSource.Basic.getExtraValue();
    }

    // Returns "" before consent without caching, so a later agreed call still reads the source.
    public static String getAndroidId() {
        if (!PrivacyPolicyNavigator.Status.isAgreed())
            return "";

        if (cachedAndroidId == null) {
            String androidId = "";
            // When restricted, "" is cached, and later calls keep returning "" even if the
            // restriction lifts.
            if (!PrivacyPolicyNavigator.Status.isRestricted()) {
                try {
                    androidId = DeviceInfoSource.Basic.getAndroidId();
                } catch (Exception e) {
                }
            }
            cachedAndroidId = androidId == null ? "" : androidId;
        }
        return cachedAndroidId;
    }

    // Returns the first output line of getprop. That is null if the command prints nothing, and
    // "unKnow" only when exec or the read throws IOException.
    public static String getCpuAbi() {
        String abi="unKnow";
        try {
            Process process = Runtime.getRuntime().exec("getprop ro.product.cpu.abi");
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            abi = reader.readLine();
            LogUtil.debug("COM-DevicesUtils", "cpu abi \u4e3a " + abi);
        } catch (IOException ex) {
            LogUtil.debug("COM-DevicesUtils", "\u83b7\u53d6 cpu abi \u5931\u8d25\uff0c\u8fd4\u56de unKnow");

        }

        return abi;
    }

    @Deprecated
    public static String getLocaleTag(Context context) {
        // Locale.toString joins language and country with an underscore, e.g. "en_US".
        return getLocale(context).toString();
    }

    // Reads the first line of a sysfs CPU range file and turns "0-X" into X + 1. A missing file,
    // an unread line or any other form gives 0.
    private static int readCpuIndex(String cpuIndexPath) {
        int cpuNum = 0;
        InputStream is = null;
        try {
            is = new FileInputStream(cpuIndexPath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return 0;
        }

        try {
            BufferedReader r = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            String cpuIndexRange = r.readLine();
            // Closing the reader also closes the stream; the finally block closes it again, which
            // is harmless for a closed stream.
            r.close();
            if (cpuIndexRange != null) {
                // if file content is in the form 0-X, parse X out of the content.
                // else, it is in an unknown form and we return 0
                // e.g. 0-7
                if (cpuIndexRange.matches("0-[\\d]+$")) {
                    String[] cpuIndices = cpuIndexRange.split("-");
                    // cpuIndices[1] is the max cpu index, which we want to add 1 for the count
                    cpuNum = Integer.parseInt(cpuIndices[1]) + 1;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return cpuNum;
    }

    // Returns a cached non-empty name. Otherwise it looks up the SIM's numeric operator code in
    // the table below and falls back to the SIM operator name. It returns the previous cache
    // value, possibly null, when both are empty or an exception occurs.
    public static String getCarrier() {
        if (!TextUtils.isEmpty(cachedCarrier))
            return cachedCarrier;

        // The table is rebuilt as an anonymous HashMap subclass on every uncached call; several
        // codes map to the same name.
        Map<String, String> map = new HashMap<String, String>() {
            {
                put("46000", "中国移动");
                put("46002", "中国移动");
                put("46007", "中国移动");
                put("46008", "中国移动");
                put("46001", "中国联通");
                put("46006", "中国联通");
                put("46009", "中国联通");
                put("46003", "中国电信");
                put("46005", "中国电信");
                put("46011", "中国电信");
                put("46004", "中国卫通");
                put("46020", "中国铁通");
            }
        };

        String carrier = null;
        try {
            String simOperator = DeviceInfoSource.Basic.getSimOperator();
            if (!TextUtils.isEmpty(simOperator)
                    && map.containsKey(simOperator)) {
                cachedCarrier = map.get(simOperator);
                return cachedCarrier;
            }

            // Used only when the numeric code is empty or not in the table.
            carrier = DeviceInfoSource.Basic.getSimOperatorName();
            if (!TextUtils.isEmpty(carrier)) {
                cachedCarrier = carrier;
                return cachedCarrier;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return cachedCarrier;
    }

    // Unlike the other consent-gated getters, this returns null rather than "" before consent. An
    // empty or restricted result is not cached, so the source is asked again later.
    public static String getOaid() {
        if (!PrivacyPolicyNavigator.Status.isAgreed()) {
            return null;
        }

        if(TextUtils.isEmpty(cachedSecondaryId) && !PrivacyPolicyNavigator.Status.isRestricted()){
            cachedSecondaryId = DeviceInfoSource.Secondary.getSecondaryId();
        }
        return cachedSecondaryId;
    }

    public static String getCustomValue() {
        return customValue;
    }

    // The context argument is unused; only the static value is reset.
    public static void clearCustomValue(Context context) {
        customValue = "";
    }

    // Builds one comma-separated key:value line. The SP field comes from IMSI prefixes, and only
    // the four listed prefixes give a label. Arguments must stay in the same order as the
    // specifiers: SDK is an int for %d and TABLET a boolean for %b.
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static String getBuildInfo() {
        String imsi = DevicesUtils.getImsi();
        String plmn = "";
        if (!TextUtils.isEmpty(imsi)) {
            if (imsi.startsWith("46000") || imsi.startsWith("46002")) plmn = "China Mobile";
            else if (imsi.startsWith("46001")) plmn = "China Unicom";
            else if (imsi.startsWith("46003")) plmn = "China Telecom";
        }
        // Returns "" before consent, so CPU_ABI is empty in that case.
        String supportedAbis = supportedAbis();
        return String.format(Locale.ENGLISH,
                "MANUFACTURER:%s,BRAND:%s,BOARD:%s,MODEL:%s,PRODUCT:%s,DISPLAY:%s,HARDWARE:%s,CPU_ABI:%s,DEVICE:%s,FINGERPRINT:%s,BOOTLOADER:%s,HOST:%s,RADIO:%s,TAGS:%s,TIME:%s,TYPE:%s,USER:%s,SDK:%d,RELEASE:%s,INCREMENTAL:%s,SP:%s,LANG:%s,TABLET:%b",
                Build.MANUFACTURER, Build.BRAND, Build.BOARD, Build.MODEL, Build.PRODUCT, Build.DISPLAY,
                Build.HARDWARE, supportedAbis, Build.DEVICE, Build.FINGERPRINT, Build.BOOTLOADER, Build.HOST,
                Build.getRadioVersion(), Build.TAGS, Build.TIME, Build.TYPE, Build.USER, Build.VERSION.SDK_INT,
                Build.VERSION.RELEASE, Build.VERSION.INCREMENTAL, plmn, LocaleUtils.getInstance().getLanguageName(UserAppHelper.curApp()),
                isTablet(UserAppHelper.curApp()));
    }

    // Like getBuildInfo but led by the Android ID, with the raw IMSI added and SDK passed as a
    // string for %s. LANG is left out.
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static String getFullDeviceInfo() {
        String imsi = DevicesUtils.getImsi();
        String plmn = "";
        if (!TextUtils.isEmpty(imsi)) {
            if (imsi.startsWith("46000") || imsi.startsWith("46002")) plmn = "China Mobile";
            else if (imsi.startsWith("46001")) plmn = "China Unicom";
            else if (imsi.startsWith("46003")) plmn = "China Telecom";
        }

        // Never assigned a value, so PhoneNo is always empty.
        String phoneNumber = "";
        final String deviceId = DevicesUtils.getAndroidId();
        final String supportedAbis = supportedAbis();
        return String.format(Locale.ENGLISH, "ANDROID:%s,MANUFACTURER:%s,BRAND:%s,BOARD:%s,MODEL:%s,PRODUCT:%s,DISPLAY:%s,HARDWARE:%s,CPU_ABI:%s,DEVICE:%s,FINGERPRINT:%s,BOOTLOADER:%s,HOST:%s,RADIO:%s,TAGS:%s,TIME:%s,TYPE:%s,USER:%s,SDK:%s,RELEASE:%s,INCREMENTAL:%s,PhoneNo:%s,IMSI:%s,SP:%s,TABLET:%b",
                deviceId, Build.MANUFACTURER, Build.BRAND, Build.BOARD, Build.MODEL, Build.PRODUCT, Build.DISPLAY, Build.HARDWARE, supportedAbis,
                Build.DEVICE, Build.FINGERPRINT, Build.BOOTLOADER, Build.HOST, Build.getRadioVersion(), Build.TAGS, Build.TIME,
                Build.TYPE, Build.USER, String.valueOf(Build.VERSION.SDK_INT), Build.VERSION.RELEASE, Build.VERSION.INCREMENTAL, phoneNumber, imsi, plmn, isTablet(UserAppHelper.curApp()));
    }

    public static String getImsi() {
        // Empty results are not cached and are fetched again on each call. The same holds for
        // getImei and getSerialNumber.
        if (TextUtils.isEmpty(cachedImsi)) {
            cachedImsi = DeviceInfoSource.Basic.getImsi();
        }
        return cachedImsi;
    }

    // Returns the first signature of this package's own PackageInfo. Any exception, such as a
    // missing or empty signatures array, yields null.
    public static byte[] getSignatureBytes(Context context) {
        try {
            String pkgName = context.getPackageName();
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
            return packageInfo.signatures[0].toByteArray();

        } catch (Exception e) {
            return null;
        }
    }

    // Follows the same cache-if-non-empty rule as getImsi and getImei.
    public static String getSerialNumber() {
        if (TextUtils.isEmpty(cachedDeviceKey))
            cachedDeviceKey = DeviceInfoSource.Basic.getDeviceKey();
        return cachedDeviceKey;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    // Joins four Build fields in the order manufacturer, product, brand, model, with no escaping
    // of commas inside them.
    public static String getDeviceSummary() {
        return Build.MANUFACTURER + "," + Build.PRODUCT + "," + Build.BRAND + "," + Build.MODEL;
    }

    // A Chinese language code becomes "tw" for language type 2 and "cn" otherwise. "es" with type
    // 7 becomes "mx", and any other code passes through, e.g. "fr".
    @Deprecated
    public static String getCountryCodeLegacy(Context context) {
        String cc = getLanguage(context);
        int language = LocaleUtils.getInstance().getLanguageType(context);

        if (cc.equals(Locale.CHINESE.getLanguage())) {
            if (language == 2) {
                cc = "tw";
            } else {
                cc = "cn";
            }
        } else if (cc.equals("es") && language == 7)
            cc = "mx";
        return cc;
    }

    // Tries the "possible" range file, then the "present" file, then counts cpuN directories. If
    // every step gives 0, it uses 1, so the cached value is never zero after the first call.
    public static int getCpuCount() {
        int cnt = 0;
        if (cpuCount == 0) {
            try {
                cpuCount = readCpuIndex("/sys/devices/system/cpu/possible");
                if (cpuCount == 0) {
                    cpuCount = readCpuIndex("/sys/devices/system/cpu/present");
                }
                if (cpuCount == 0) {
                    cpuCount = countCpuDirs("/sys/devices/system/cpu/");
                }
            } catch (Exception exception) {
            }

            if (cpuCount == 0) {
                cpuCount = 1;
            }

            LogUtil.debug("COM-DevicesUtils", "设备 cpu num " + cpuCount);
            cnt = cpuCount;

        } else {
            cnt = cpuCount;
        }
        return cnt;
    }

    public static String getImei() {
        if (TextUtils.isEmpty(cachedImei)) {
            cachedImei = DeviceInfoSource.Basic.getImei();
        }
        return cachedImei;
    }

    // Runs getprop for the kernel qemu property, writes "exit" to its stdin, waits for it to end,
    // then parses the first output line. Only an exact numeric 1 gives true.
    public static boolean isQemu() {
        Boolean isQemu = false;
        DataOutputStream dos = null;
        BufferedReader reader = null;
        OutputStream os = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("getprop ro.kernel.qemu");

            // Output is decoded as GBK; a plain numeric line parses the same under any
            // ASCII-compatible charset.
            reader = new BufferedReader(new InputStreamReader(process.getInputStream(), "GBK"));

            os = process.getOutputStream();
            dos = new DataOutputStream(os);

            dos.writeBytes("exit\n");
            dos.flush();
            process.waitFor();

            // Integer.valueOf of null or of an empty line throws NumberFormatException, which the
            // catch below turns into false. The == compares after unboxing.
            isQemu = Integer.valueOf(reader.readLine()) == 1;
        } catch (IOException | NumberFormatException e) {
            // no readable numeric property value: treated as not running in qemu
        } catch (InterruptedException e) {
            LogUtil.error("COM-DevicesUtils", "Interrupted!" + e);
            // The interrupt flag is restored so callers up the stack can see it; the method then
            // returns false.
            Thread.currentThread().interrupt();
        } finally {
            try {
                if (dos != null) {
                    dos.close();
                }
                if (process != null) {
                    // Destroying the process frees it even if waitFor was interrupted before it
                    // ended.
                    process.destroy();
                }
            } catch (Exception ex) {

            }
            UserAppHelper.LogD("com.droider.checkqemu", "run finally");
        }
        return isQemu;
    }


    @Deprecated
    public static String getLanguage(Context context) {
        return getLocale(context).getLanguage();
    }

    // Never toasts. It returns "" before consent and a non-empty identifier afterwards.
    public static String getDeviceIdSafe() {
        return getDeviceId(false);
    }

    // Screen-size values are ordered small < normal < large < xlarge, so masking and comparing
    // with >= treats both large and xlarge as tablets.
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    // A stored code makes the callback run synchronously on the caller's thread. An empty stored
    // value starts the network request, and the callback then fires later from its listeners.
    public static void fetchOnlineCountryCode(final CountryCodeCallback callback) {
        LogUtil.debug("COM-DevicesUtils", "getOnlineOsCountryCode");
        final String onlineCountryCode = SharedPreferencesUtil.getInstance().getString(UserAppHelper.getTopAct(), "online_iso_country_code", "");
        if (onlineCountryCode.equals("")) {
            requestOnlineCountryCode(callback);
        } else {
            callback.onResult(onlineCountryCode);
        }
    }

    // Read fresh on each call, unlike getTotalMemory, because available memory changes.
    public static long getAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.availMem;
    }

    // Hex-encodes the MD5 digest into 32 lowercase characters. Each signed byte is shifted to
    // 0..255 and padded to two digits, e.g. -1 → 255 → "ff" and 10 → "0a". Any exception, such as
    // null data, gives "".
    public static String md5Hex(final byte[] data) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(data);
            byte[] digest = md5.digest();
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                int i = b;
                if (i < 0) {
                    i += 256;
                }
                if (i < 16) {
                    builder.append("0");
                }
                builder.append(Integer.toHexString(i));
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** The signing certificate as hex text, "" when unreadable. */
    public static String getAppSignature(Context context) {
        byte[] bytes = getSignatureBytes(context);
        return bytes == null ? "" : new android.content.pm.Signature(bytes).toCharsString();
    }

    // text.getBytes runs before md5Hex's try block, so a null text throws instead of returning "".
    public static String md5(String text) {
        return md5Hex(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    // The context argument is unused; the value comes straight from DeviceInfoSource.
    public static String getMacAddress(Context context) {
        return DeviceInfoSource.Basic.getMacAddress();
    }

    @Deprecated
    public static String getLocalMacAddressDeprecated() {
        LogUtil.warn("getLocalMacAddress is deprecated,please use getLocalMacAddress(Context)");
        return "";
    }

    // Returns false at once for the OPPO channel. Otherwise it reports true when an "su" file
    // exists in any of the five directories, and false on no match or on an exception.
    public static boolean isRooted() {
        if (Channel.OPPO.equals(AppConfig.getInstance().getChannel()))
            return false;

        String[] paths = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};
        try {
            for (int i = 0; i < paths.length; i++) {
                File file = new File(paths[i] + "su");
                if (file.exists())
                    return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    // A total of 0 is never cached, so a failed read is retried on the next call.
    public static long getTotalMemory(Context context) {
        if (0 != cachedTotalMemory)
            return cachedTotalMemory;

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // The assignment expression both fills the cache and supplies the return value.
        return cachedTotalMemory = mi.totalMem;
    }

    /**
     * Checks whether the app seems to run on an emulator or under a debugger,
     * and reports the detected reason.
     *
     * @param context
     * @return true if an emulator or debugger is suspected
     */
    public static boolean isEmulator(Context context) {
        try {
            // Read from DeviceInfoSource directly rather than through getAndroidId, so the cache
            // and the consent check are not involved.
            String androidId = "";
            try {
                androidId = DeviceInfoSource.Basic.getAndroidId();
            } catch (Exception e) {
            }
            String carrierName = DeviceInfoSource.Basic.getNetworkOperatorName();
            // An empty Android ID is the first reason. Each later check sends its own report and
            // returns early, so at most one report is sent per call.
            boolean checkResult = TextUtils.isEmpty(androidId);
            if (checkResult) {
                BaseActivityHelper.reportError(context, "\u6d4b\u8bd5\u5230\u6a21\u62df\u5668\u4e86,\u539f\u56e0:1");
                return checkResult;
            }

            String productInfo = Build.PRODUCT;
            // Matches product, board, hardware and codename values against known emulator build
            // strings; the first match stops the checks.
            checkResult = checkResult || "google_sdk".equals(productInfo) || "sdk".equals(productInfo) || "generic".equals(Build.BOARD) || "goldfish".equals(Build.HARDWARE)
                    || "generic".equals(Build.VERSION.CODENAME);

            String phoneModel = Build.MODEL;
            // Build.MODEL being null would throw here, and the outer catch then reports true.
            checkResult = checkResult || "sdk".equals(phoneModel) || phoneModel.contains("Android SDK built for x86");

            if (checkResult) {
                BaseActivityHelper.reportError(context, String.format(Locale.ENGLISH, "\u6d4b\u8bd5\u5230\u6a21\u62df\u5668\u4e86,\u539f\u56e0:2 %s,%s,%s,%s,%s,%s,%s", productInfo, Build.BOARD, Build.BRAND, Build.DEVICE, Build.MODEL, Build.HARDWARE, Build.VERSION.CODENAME));
                return checkResult;
            }

            // attached debugger outside of debug builds
            checkResult = checkResult || (Debug.isDebuggerConnected() && !UserAppHelper.isDebugVersion());
            if (checkResult) {
                BaseActivityHelper.reportError(context, "\u6d4b\u8bd5\u5230\u6a21\u62df\u5668\u4e86,\u539f\u56e0:3");
                return checkResult;
            }

            // emulators report "Android" as network operator name
            checkResult = checkResult || "Android".equalsIgnoreCase(carrierName);
            if (checkResult) {
                BaseActivityHelper.reportError(context, "\u6d4b\u8bd5\u5230\u6a21\u62df\u5668\u4e86,\u539f\u56e0:5");
                return checkResult;
            }

            // False only when every check passes without an exception.
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure during the checks counts as an emulator.
            return true;
        }
    }


    // Sends a GET request through the shared Volley queue. Both listeners call the callback
    // exactly once: with the lowercased ISO code on success, or "" on a JSON or network error.
    // Only a non-empty code is stored, so failures are retried on the next fetch.
    private static void requestOnlineCountryCode(final CountryCodeCallback callback) {
        LogUtil.debug("COM-DevicesUtils", "getOnlineOsCountryCodeResponse");
        RequestQueue queue = VolleySingleton.getInstance(UserAppHelper.curApp()).getRequestQueue();

        String getCountryUrl = "https://country.example:8612/dbt/getMyArea.do?format=json";
        LogUtil.debug("COM-DevicesUtils", "getOnlineOsCountry URL = " + getCountryUrl);
        StringRequest request = new StringRequest(Request.Method.GET, getCountryUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtil.debug("COM-DevicesUtils", "onResponse：" + response);
                        String code = "";
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            // A response {"isoCode":"US"} stores and returns "us". A missing key
                            // throws JSONException, leaving code "".
                            code = jsonObj.getString("isoCode");
                            if (!TextUtils.isEmpty(code)) {
                                code = code.toLowerCase();
                                SharedPreferencesUtil.getInstance().setString(UserAppHelper.getTopAct(), "online_iso_country_code", code);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        callback.onResult(code);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtil.debug("COM-DevicesUtils", "下载报错了");
                        if (error != null) {
                            error.printStackTrace();
                        }
                        callback.onResult("");
                    }
                }) {
            @Override
            public String getBizName() {
                return HostConstants.DADS.getBizName();
            }

            @Override
            protected boolean useFrameworkEncryption() {
                return true;
            }
        };
        // Adding to the queue returns at once; the result reaches the caller only through the
        // listeners above.
        queue.add(request);
    }

    // Receives the country code, with "" meaning the lookup failed.
    public interface CountryCodeCallback {
        void onResult(String countryCode);
    }

    @Deprecated
    public static Locale getLocale(Context context) {
        Locale current;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            current = LocaleList.getDefault().get(0);
        } else {
            //noinspection deprecation
            current = Locale.getDefault();
        }
        return current;
    }

    // A null ctx falls back to the current application context. Before consent it returns ""
    // without caching, so a later agreed call still reads the address.
    public static String getLocalMac(Context ctx) {
        if (!PrivacyPolicyNavigator.Status.isAgreed()) {
            return "";
        }
        if (cachedLocalMac == null) {
            // Setting "" first means a restricted call, or one with no context at all, caches ""
            // for all later calls.
            cachedLocalMac = "";
            if (!PrivacyPolicyNavigator.Status.isRestricted()) {
                Context context = ctx == null ? UserAppHelper.curApp() : ctx;
                if (context != null) {
                    LogUtil.info("test, doInitAppInMainProcess getLocalMacAddress end");
                    cachedLocalMac = MacAddressReader.readMacAddress(context);
                }
            }

            // Covers readMacAddress returning null, so callers always receive a non-null string
            // once consent is agreed.
            if (cachedLocalMac == null) {
                cachedLocalMac = "";
            }
        }

        return cachedLocalMac;
    }

    public static String getRandomUuid() {
        return UUID.randomUUID().toString();
    }

    public static void setAccountId(String value) {
        accountId = value;
    }

}
