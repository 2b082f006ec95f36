/*
 * Reads the ad config JSON, preferring the copy NetConfigManager stored in shared preferences over
 * the bundled resource, and turns each entry of its adzConfigs array into the PlatformConfig
 * subclass chosen by adzType. parse also fills AdsSdkController with the app id, config version,
 * test group, tags and virtual-id tables. So any parse that succeeds, including NetConfigManager's
 * check of a fresh response, replaces that shared state. PREFS and KEY_NET_CONFIG are shared with
 * NetConfigManager, which writes what loadConfig reads.
 */
package com.jh.configmanager;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jh.sdk.AdsSdkController;
import com.jh.utils.LogUtil;

import gson.config.bean.local.AdzTag;

import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import config.AdConfig2;
import config.AdConfig3;
import config.AdPlatListener;
import config.AdzConfig;
import config.InterstitialConfig;
import config.PlatformConfig;
import config.VirIdRecord;

/**
 * The ad config: the server's (kept by NetConfigManager) or else the one that ships with the app
 * (the resource ad_config.json). Each placement of "adzConfigs" becomes the config class of its
 * adzType, keyed by adzCode; the app id, the A/B tags and the virtual-id tables go to
 * AdsSdkController.
 */
public class AdsTypeConfig {
    /**
     * adzType values as they appear in the config; 3 has no constant here, so configClass maps it
     * to the plain PlatformConfig.
     */
    public static final int ADS_TYPE_BANNER = 0;
    public static final int ADS_TYPE_INTERS = 1;
    public static final int ADS_TYPE_SPLASH = 2;
    public static final int ADS_TYPE_VIDEO = 4;
    public static final int ADS_TYPE_ICON = 5;
    /**
     * adzCode names of fixed placements, matched against the keys of the map that parse returns.
     */
    public static final String ADS_CODE_BANNER2 = "BANNER2";
    public static final String ADS_CODE_BANNER3 = "BANNER3";
    public static final String ADS_CODE_INTERSTITAL = "INTERSTITAL";
    public static final String ADS_CODE_INTERSTITAL5 = "INTERSTITAL5";
    public static final String ADS_CODE_VIDEO = "VIDEO";
    public static final String ADS_CODE_VIDEO2 = "VIDEO2";
    public static final String ADS_CODE_VIDEO3 = "VIDEO3";
    public static final String ADS_CODE_ICON = "ICON";
    public static final String ADS_CODE_SPLASH2 = "SPLASH2";
    /**
     * Preferences file and key under which NetConfigManager keeps the last accepted server config
     * text.
     */
    static final String PREFS = "ads_config";
    static final String KEY_NET_CONFIG = "net_config";
    private static final String LOCAL_CONFIG = "ad_config.json";
    private static final AdsTypeConfig instance = new AdsTypeConfig();

    public static AdsTypeConfig getInstance() {
        return instance;
    }

    /**
     * The placements of the server config, else of the local one; null when neither parses.
     */
    public Map<String, PlatformConfig> loadConfig(Context context) {
        // A missing key gives null and goes straight to the local file; a stored copy that fails
        // to parse falls through to it as well.
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_NET_CONFIG, null);
        Map<String, PlatformConfig> configs = json == null ? null : parse(json);
        if (configs == null) {
            configs = parse(readLocal());
        }
        return configs;
    }

    /**
     * A missing resource ends in the catch, so the result is null, which parse then rejects.
     */
    private static String readLocal() {
        try (InputStream in = AdsTypeConfig.class.getClassLoader().getResourceAsStream(LOCAL_CONFIG)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read returns -1 at the end of the stream, so the loop stops on any count that is not
            // positive.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            LogUtil.LogE("no local ad config: " + e);
            return null;
        }
    }

    /**
     * Package-private so NetConfigManager can test a response before keeping it. Null text, bad
     * JSON, a non-object root or a placement without adzType throws a runtime error that ends here
     * as null.
     */
    Map<String, PlatformConfig> parse(String json) {
        try {
            JsonObject root = JsonParser.parseString(json).getAsJsonObject();
            JsonArray placements = root.getAsJsonArray("adzConfigs");
            if (placements == null) {
                return null;
            }
            Gson gson = new Gson();
            Map<String, PlatformConfig> configs = new HashMap<>();
            for (JsonElement element : placements) {
                // adzType has to be read before Gson runs, since it picks the class to fill; for
                // example, adzType 4 yields an AdConfig3.
                int adzType = element.getAsJsonObject().get("adzType").getAsInt();
                PlatformConfig config = gson.fromJson(element, configClass(adzType));
                // A repeated adzCode replaces the earlier placement in the map.
                configs.put(config.adzCode, config);
            }
            // Runs only after every placement has parsed, so a bad placement leaves
            // AdsSdkController's tables as they were.
            readAppTables(root, gson);
            return configs;
        } catch (RuntimeException e) {
            LogUtil.LogE("ad config not parsed: " + e);
            return null;
        }
    }

    /**
     * Unknown types fall back to the base class, so such a placement still loads, but only with
     * the base fields.
     */
    private static Class<? extends PlatformConfig> configClass(int adzType) {
        switch (adzType) {
            case ADS_TYPE_BANNER:
                return AdPlatListener.class;
            case ADS_TYPE_INTERS:
                return InterstitialConfig.class;
            case ADS_TYPE_SPLASH:
                return AdzConfig.class;
            case ADS_TYPE_VIDEO:
                return AdConfig3.class;
            case ADS_TYPE_ICON:
                return AdConfig2.class;
            default:
                return PlatformConfig.class;
        }
    }

    /**
     * "virIds" maps a network app id to its virtual ids; the child tables list the virtual ids of
     * the Admob, MAX and IronSource child accounts.
     */
    private static void readAppTables(JsonObject root, Gson gson) {
        AdsSdkController controller = AdsSdkController.getInstance();
        // A field missing from the JSON resets to an empty string rather than keeping the previous
        // config's value.
        controller.appId = root.has("appId") ? root.get("appId").getAsString() : "";
        controller.cfgVer = root.has("cfgVer") ? root.get("cfgVer").getAsString() : "";
        controller.chanl_TestAB = root.has("chanl_TestAB") ? root.get("chanl_TestAB").getAsString() : "";
        // The tag list and adzMap are rebuilt from scratch on every parse.
        controller.adzTag = new ArrayList<>();
        controller.adzMap.clear();
        if (root.has("adzTag")) {
            for (JsonElement element : root.getAsJsonArray("adzTag")) {
                AdzTag tag = gson.fromJson(element, AdzTag.class);
                controller.adzTag.add(tag);
                // adzMap indexes tags by rota id; a repeated id keeps the last tag in the map,
                // while the list keeps both.
                controller.adzMap.put(tag.getRotaId(), tag);
            }
        }
        // Virtual ids are cleared before the refill, unlike the child tables below, which are only
        // merged into.
        controller.clearVirIds();
        if (root.has("virIds")) {
            for (Map.Entry<String, JsonElement> app : root.getAsJsonObject("virIds").entrySet()) {
                controller.putVirIds(app.getKey(), byVirId(app.getValue().getAsJsonArray(), gson));
            }
        }
        // putAll merges, so a virId that is absent from the new config keeps its old record.
        putChildren(root, "admobChildConfigs", controller.admobChildConfigs, gson);
        putChildren(root, "maxChildConfigs", controller.maxChildConfigs, gson);
        putChildren(root, "ironsourceChildConfigs", controller.ironsourceChildConfigs, gson);
    }

    private static void putChildren(JsonObject root, String name, Map<String, VirIdRecord> table, Gson gson) {
        if (root.has(name)) {
            table.putAll(byVirId(root.getAsJsonArray(name), gson));
        }
    }

    /**
     * Keyed by each record's virId; when a virId repeats, the last record wins.
     */
    private static Map<String, VirIdRecord> byVirId(JsonArray records, Gson gson) {
        Map<String, VirIdRecord> map = new HashMap<>();
        for (JsonElement element : records) {
            VirIdRecord record = gson.fromJson(element, VirIdRecord.class);
            map.put(record.virId, record);
        }
        return map;
    }
}
