/*
 * Static accessors over SharedPreferencesUtil for string, int and boolean keys. Most of them catch
 * exceptions, log the message, and fall back to "", 0 or false. getAppsFlyId, getMediaSourceId and
 * getCompany cache their results in static fields. The company value is decrypted from the
 * "PrjBuild" build-config value and parsed as JSON. getUmengAppKey is reached through the lazily
 * created instance and reads manifest meta-data.
 */
package com.common.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.common.common.UserAppHelper;

import org.json.JSONException;
import org.json.JSONObject;

import app.statistics.ExceptionLogger;

public class UnionIdUtils {
    private UnionIdUtils() {
    }

    static public void setUnionId(Context context, String unionid) {
        try {
            SharedPreferencesUtil.getInstance().setString(context, "DBT_ID", unionid);
        } catch (Exception e) {
            LogUtil.logError( "COM-UnionIdUtils", e.getMessage());
        }
    }

    static public void setToutiaoId(Context context, String toutiaoId) {
        try {
            // A null or non-numeric id makes Integer.valueOf throw; the exception is logged and
            // nothing is stored.
            SharedPreferencesUtil.getInstance().setInt(context, "DBT_TOUTIAOID", Integer.valueOf(toutiaoId));
        } catch (Exception e) {
            LogUtil.logError( "COM-UnionIdUtils", e.getMessage());
        }
    }

    static public void setToutiaoName(Context context, String toutiaoName) {
        try {
            SharedPreferencesUtil.getInstance().setString(context, "DBT_TOUTIAONAME", toutiaoName);
        } catch (Exception e) {
            LogUtil.logError( "COM-UnionIdUtils", e.getMessage());
        }
    }

    static public int getToutiaoId(Context context) {
        int toutiaoId = 0;
        try {
            toutiaoId = SharedPreferencesUtil.getInstance().getInt(context, "DBT_TOUTIAOID", 0);
        } catch (Exception e) {
            LogUtil.logError( "COM-UnionIdUtils", e.getMessage());
        }
        return toutiaoId;
    }

    static public String getToutiaoName(Context context) {
        String toutiaoName = "";
        try {
            toutiaoName = SharedPreferencesUtil.getInstance().getString(context, "DBT_TOUTIAONAME", "");
        } catch (Exception e) {
            LogUtil.logError( "COM-UnionIdUtils", e.getMessage());
        }
        return toutiaoName;
    }

    static public String getUnionId(Context context) {
        String unionid = "";
        try {
            unionid = SharedPreferencesUtil.getInstance().getString(context, "DBT_ID", "");
        } catch (Exception e) {
            LogUtil.logError( "COM-UnionIdUtils", e.getMessage());
        }
        return unionid;
    }

    static public void setToutiaoRegistered(Context context, boolean value) {
        try {
            SharedPreferencesUtil.getInstance().setBoolean(context, "DBT_TOUTIAOREGISTER", value);
        } catch (Exception e) {
            LogUtil.logError( "COM-UnionIdUtils", e.getMessage());
        }
    }

    static public boolean isToutiaoRegistered(Context context) {
        boolean registered = false;
        try {
            registered = SharedPreferencesUtil.getInstance().getBoolean(context, "DBT_TOUTIAOREGISTER", false);
        } catch (Exception e) {
            LogUtil.logError( "COM-UnionIdUtils", e.getMessage());
        }
        return registered;
    }


    static public void setUmengKey(Context context, String key) {
        try {
            SharedPreferencesUtil.getInstance().setString(context, "DBT_UMENGKEY", key);
        } catch (Exception e) {
            LogUtil.logError( "COM-UnionIdUtils", e.getMessage());
        }
    }

    static public void setBuglyKey(Context context, String key) {
        try {
            SharedPreferencesUtil.getInstance().setString(context, "DBT_BUGLYKEY", key);
        } catch (Exception e) {
            LogUtil.logError( "COM-UnionIdUtils", e.getMessage());
        }
    }


    private static String appsFlyId;

    static public String getAppsFlyId(Context context) {
        // An empty result is re-read on every call until the stored value becomes non-empty.
        if (TextUtils.isEmpty(appsFlyId)) {
            appsFlyId = SharedPreferencesUtil.getInstance().getString(context, "APPSFLY_ID", "");
        }
        return appsFlyId;
    }

    private static String mediaSourceId;

    static public String getMediaSourceId(Context context) {
        // The cache checks only for null, so an empty value read once is kept for the rest of the
        // process.
        if (null == mediaSourceId) {
            mediaSourceId = SharedPreferencesUtil.getInstance().getString(context, "ADS_MEDIA_SOURCE_ID", "");
        }
        return mediaSourceId;
    }

    static public String getUmengKey(Context context) {
        String key = "";
        try {
            key = SharedPreferencesUtil.getInstance().getString(context, "DBT_UMENGKEY", "");
        } catch (Exception e) {
            LogUtil.logError( "COM-UnionIdUtils", e.getMessage());
        }
        return key;
    }

    static public String getBuglyKey(Context context) {
        String key = "";
        try {
            key = SharedPreferencesUtil.getInstance().getString(context, "DBT_BUGLYKEY", "");
        } catch (Exception e) {
            LogUtil.logError( "COM-UnionIdUtils", e.getMessage());
        }
        return key;
    }


    static private String company;

    static public String getCompany() {
        // Set to "" before the lookup, so a missing or unreadable config is cached as "" and not
        // retried.
        if (company == null) {
            company = "";
            String fromBuildConfig = BuildConfigReader.getValue(UserAppHelper.curApp(), "PrjBuild");

            // With no "PrjBuild" value, the method returns "" immediately.
            if (fromBuildConfig == null) return company;
            String json = ConfigDecrypter.decrypt("REPLACE_WITH_KEY", fromBuildConfig);
            try {
                JSONObject jsonobj = new JSONObject(json);
                // If the JSON cannot be parsed or lacks "company", the exception is logged and
                // company stays "".
                company = (String) jsonobj.get("company");
            } catch (JSONException e) {
                LogUtil.logMessage("Company配置文件未检测到");
            }
        }
        return company;
    }

    public String getUmengAppKey() {
        // Read only while the cached value is empty. Any Throwable, such as one from absent
        // meta-data, is logged and the key stays "".
        if (TextUtils.isEmpty(umengAppKey)) {
            try {
                ApplicationInfo applicationInfo = UserAppHelper.curApp().getPackageManager()
                        .getApplicationInfo(UserAppHelper.curApp().getPackageName(), PackageManager.GET_META_DATA);
                umengAppKey = MetaValueParser.asString(applicationInfo.metaData.get("UMENG_APPKEY"));
            } catch (Throwable t) {
                ExceptionLogger.logException(t);
            }
        }
        return umengAppKey;
    }

    /**
     * A static field, so every instance shares the cached key.
     */
    private static String umengAppKey = "";
    static private UnionIdUtils instance;

    static public UnionIdUtils getInstance() {
        if (null == instance) {
            instance = new UnionIdUtils();
        }
        return instance;
    }

    static public void markToutiaoRegistered(Context context) {
        // Writes the flag only when it is not already true.
        if (!isToutiaoRegistered(context)) {
            setToutiaoRegistered(context, true);
        }


    }
}
