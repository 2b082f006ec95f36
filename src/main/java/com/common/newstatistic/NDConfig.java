/*
 * Holds the statistics settings for one app key: report mode, upload and collection switches,
 * logging, time zone, an allowed-network bitmask, and a stored session timeout and event limit.
 * Instances are cached by application context and app key through getInstance, so every caller
 * asking for the same pair shares one mutable object. Stored values come from a SharedPreferences
 * file named by a fixed prefix plus the app key, which is loaded as a future when the instance is
 * built.
 */
package com.common.newstatistic;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Future;

import javax.net.ssl.SSLSocketFactory;

public class NDConfig {

    /**
     * The outer key is the application context and the inner key is the app key; getInstance
     * synchronizes on this map when it reads or adds entries.
     */
    private static final Map<Context, Map<String, NDConfig>> instances = new HashMap<>();
    private static final PrefsLoader prefsLoader = new PrefsLoader();
    private static final String prefsNamePrefix = codec.StringDecoder.decode("gifnoc.scitsitatsdn.tsebodew.moc");

    private volatile ModeEnum mode = ModeEnum.NORMAL;
    private volatile boolean uploadEnabled = true;
    /**
     * logEnabled and collecting are plain fields, unlike the volatile mode and switch fields, so a
     * write from one thread is not guaranteed to be visible at once to another.
     */
    private boolean logEnabled = false;
    /**
     * One bit per network: 2G=1, 3G=2, 4G=4, WIFI=8, 5G=16. The default of 30 enables every type
     * except 2G.
     */
    private int networkMask = 30/*0b00011110*/;
    private boolean collecting = true;
    private TimeZone timeZone;
    private volatile boolean active = true;
    private volatile boolean registerEventEnabled = true;
    final Context appContext;
    final String configKey;
    private final StoredSettings.TimeoutSetting sessionTimeout;
    private final StoredSettings.LimitSetting eventLimiter;
    private final ConfigStore configStore;
    private final String serverUrl;
    private SSLSocketFactory sslSocketFactory;


    // 上报模式
    public enum ModeEnum {
        NORMAL,
        DEBUG,
        DEBUG_ONLY
    }

    /**
     * Keeps the application context rather than the caller's context. A null or empty serverUrl
     * falls back to the fixed URL. The timeout and limit settings share the same preferences
     * future and are built with 60000 and 20.
     */
    private NDConfig(Context appContext, String appKey, String serverUrl) {
        this.appContext = appContext.getApplicationContext();
        Future<SharedPreferences> preferences = prefsLoader.loadPreferences(this.appContext, prefsNamePrefix + "_" + appKey);
        this.configStore = ConfigStore.getInstance(this.appContext);
        this.configKey = appKey;
        this.serverUrl = TextUtils.isEmpty(serverUrl) ? "https://www.test.com.cn/" : serverUrl;
        this.sessionTimeout = new StoredSettings.TimeoutSetting(preferences, 60000);
        this.eventLimiter = new StoredSettings.LimitSetting(preferences, 20);
    }

    /**
     * "NULL" and unknown names give 255, which matches any nonzero mask. For example, "2G" gives
     * 1, and 1 & 30 = 0, so 2G is rejected under the default mask.
     */
    private int networkTypeBits(String networkType) {
        if ("NULL".equals(networkType)) {
            return 255/*0b11111111*/;
        } else if ("WIFI".equals(networkType)) {
            return 1 << 3;
        } else if ("2G".equals(networkType)) {
            return 1;
        } else if ("3G".equals(networkType)) {
            return 1 << 1;
        } else if ("4G".equals(networkType)) {
            return 1 << 2;
        } else if ("5G".equals(networkType)) {
            return 1 << 4;
        }

        return 255/*0b11111111*/;
    }

    public static NDConfig getDefaultInstance(Context context) {
        try {
            return getInstance(context, "000000", "https://www.test.com.cn/");
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * The serverUrl from the first call for a context and key is kept. Later calls that pass
     * another URL get the cached instance unchanged.
     */
    public static NDConfig getInstance(Context appContext, String appKey, String serverUrl) {
        Context context = appContext.getApplicationContext();
        synchronized (instances) {
            Map<String, NDConfig> map = instances.get(context);
            if (map == null) {
                map = new HashMap<>();
                instances.put(context, map);
            }

            NDConfig config = map.get(appKey);
            if (config == null) {
                config = new NDConfig(context, appKey, serverUrl);
                map.put(appKey, config);
            }

            return config;
        }
    }


    static NDConfig getInstanceSafe(Context context, String appKey) {
        try {
            return getInstance(context, appKey, "https://www.test.com.cn/");
        } catch (IllegalArgumentException e) {
            return null;
        }
    }


    String getServerUrl() {
        return this.serverUrl;
    }


    /**
     * True only for DEBUG, not DEBUG_ONLY. isDebug, isDebugOnly and isNormal never hold at once,
     * and all three are false if setMode was given null.
     */
    boolean isDebug() {
        return ModeEnum.DEBUG.equals(mode);
    }

    int getEventLimit() {
        return this.eventLimiter.getValue();
    }


    void disableCollection() {
        this.collecting = false;
    }

    boolean isDebugOnly() {
        return ModeEnum.DEBUG_ONLY.equals(mode);
    }

    int getSessionTimeout() {
        return this.sessionTimeout.getValue();
    }

    boolean getUploadEnabled() {
        return uploadEnabled;
    }

    public void setUploadEnabled(boolean uploadEnabled) {
        this.uploadEnabled = uploadEnabled;
    }

    boolean getCollecting() {
        return this.collecting;
    }

    boolean isNormal() {
        return ModeEnum.NORMAL.equals(mode);
    }

    public void setLogEnabled(boolean enabled) {
        this.logEnabled = enabled;
    }

    public ModeEnum getMode() {
        return this.mode;
    }

    /**
     * With no zone set, the current default is read on every call rather than captured once.
     */
    public synchronized TimeZone getTimeZone() {
        return timeZone == null ? TimeZone.getDefault() : timeZone;
    }

    public boolean getLogEnabled() {
        return this.logEnabled;
    }

    public synchronized SSLSocketFactory getSslSocketFactory() {
        return this.sslSocketFactory;
    }

    /** Off when the app's events need no registration with the server (NdStatisticHelper). */
    public void setRegisterEventEnabled(boolean enabled) {
        this.registerEventEnabled = enabled;
    }

    public void setMode(ModeEnum mode) {
        this.mode = mode;
    }

    void enableCollection() {
        this.collecting = true;
    }

    /**
     * For example, "WIFI" gives 8, and 8 & 30 = 8, so it matches.
     */
    synchronized boolean matchesNetworkType(String networkType) {
        return (this.networkTypeBits(networkType) & this.networkMask) != 0;
    }

    /**
     * Requires the active flag and one of the two debug modes, so NORMAL mode is never reportable
     * here.
     */
    boolean isReportable() {
        return active && (isDebug() || isDebugOnly());
    }

    public synchronized void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }
}
