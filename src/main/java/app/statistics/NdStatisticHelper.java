/*
 * Connects two reporting pipelines to HTTP transport through Volley: queued custom events through
 * EventStatistic, and device and user attributes through UserInfoStatistic. setupReporting
 * installs the interval, time, package-size and global-property providers and an event sender,
 * then sets initialized. When the remote flag is on, that sender can move each "event" or "ads"
 * stream between a primary and a backup host. init builds the global property snapshot, starts the
 * event pipeline and then runs initStatistic, whose last step sets flushReady. Event calls are
 * dropped until initialized is true, and setUserInfo is ignored until flushReady is true. Trigger
 * type, remote properties and per-stream host counters live in static fields shared by every
 * caller.
 */
package app.statistics;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.EncryptTool;
import com.android.volley.Request;
import com.android.volley.VolleyLog;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.common.common.AppPrefs;
import com.common.common.AppType;
import com.common.common.BaseActivityHelper;
import com.common.common.HostConstants;
import com.common.common.UserAppHelper;
import com.common.common.net.NetworkStatusHelper;
import com.common.common.onlinetime.OnlineTimeAgent;
import com.common.common.utils.AppConfig;
import com.common.common.utils.AppLaunchTracker;
import android.util.ArrayMap;
import com.common.common.utils.ConfigDecrypter;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.GaidHelper;
import com.common.common.utils.LaunchGate;
import com.common.common.utils.LocaleUtils;
import com.common.common.utils.LogUtil;
import com.common.common.utils.MetaValueParser;
import com.common.common.utils.OpenGlUtils;
import com.common.common.utils.RegionUtil;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.common.utils.UnionIdUtils;
import com.common.newstatistic.DeviceInfoCollector;
import com.common.newstatistic.EventStatistic;
import com.common.newstatistic.NDConfig;
import com.common.newstatistic.UserInfoStatistic;
import com.common.newstatistic.utils.RemoteService;

import nds.JsonUtils;
import nds.NdsKeys;
import nds.NdsLog;
import app.onlineconfig.RemoteConfig;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;

import javax.net.ssl.SSLSocketFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计 SDK 辅助类
 */
public class NdStatisticHelper {

    /**
     * Cached switch read on first use from the "canPreInitNDStatisticSDK" preference, which
     * defaults to true. It decides whether setupReporting runs in preInit or in init.
     */
    private static Boolean canPreInit;
    private static String adzAppId;
    /**
     * -1 means not loaded yet. The interval provider fills it once from remote config and then
     * keeps returning the cached value.
     */
    private static int sendInterval = -1;
    /**
     * -1 means not loaded yet. getPkgMaxSize fills it once from "nds_pkg_max_size", with 200 as
     * the fallback.
     */
    private static int pkgMaxSize = -1;
    /**
     * Cached register-event mode. Null until isRegisterEvent first reads it. That mode changes the
     * payload fields, the apiVer value and how event responses are parsed.
     */
    private static Boolean isUserRegister;
    /**
     * Created lazily by getSavedVersion or saveRequestVersion, whichever runs first. Both use the
     * same preferences file, so they read and write one stored version.
     */
    private static SharedPreferences prefs;
    /**
     * Snapshot built once in init. The global-props provider merges it into every event batch, so
     * values that change later (for example the language) are not picked up until the next init.
     */
    private static JSONObject globalProps;
    private static JSONObject deviceInfo;
    /**
     * Last temp props taken from UserInfoStatistic, or parsed from the persisted copy.
     * getTempProps filters it into propsCache.
     */
    private static JSONObject tempProps;
    /**
     * 用户信息上报的触发来源，随 _trigger_type 上报。
     */
    private static int triggerType = 0;
    /**
     * 是否支持"域名切换"，1==支持
     */
    private static String hostSwitch;
    /**
     * Failure threshold used while the primary host is active. -1 means not yet read, and the
     * fallback is 2.
     */
    private static int retryCountHz = -1;
    /**
     * Failure threshold used while the backup host is active. -1 means not yet read, and the
     * fallback is 0, so with defaults one failure on the backup switches back to the primary.
     */
    private static int retryCountXjp = -1;
    /**
     * Per-stream host state for bizId "event": whether the backup host is in use, and how many
     * failures have been counted since the last switch or success.
     */
    private static boolean eventUseBackup = false;
    private static int eventAttemptCount = 0;
    /**
     * The same host state, kept separately for bizId "ads", so failures in one stream never move
     * the other stream's host.
     */
    private static boolean adsUseBackup = false;
    private static int adsAttemptCount = 0;
    /**
     * Set only at the end of initStatistic. setUserInfo checks it so remote props are not pushed
     * before the user-info pipeline has its providers.
     */
    private static boolean flushReady = false;
    /**
     * Properties from the last applyRemoteProps call. getUserInfo merges them into one user-info
     * payload and then sets this to null, so each set is sent once.
     */
    private static JSONObject remoteProps = new JSONObject();

    /**
     * Filtered copy of tempProps returned by getTempProps. refreshTempProps clears it so the next
     * read rebuilds it from fresh data.
     */
    static Map<String, Object> propsCache = null;
    /**
     * Flag indicating whether this SDK has been initialized.
     */
    private static boolean initialized = false;

    /*package*/
    static void resetTriggerType() {
        // Called from getBaseInfo right after the trigger type is written, so a trigger value is
        // reported in exactly one base-info payload.
        clearTriggerType();
    }

    /**
     * Queues an event through EventStatistic.onEvent. reportEventDirect is the same except that it
     * calls onEventNow.
     */
    public static void reportEvent(String event, String jsonProperties) {
        if (!isReady(event)) {
            return;
        }

        try {

            // A malformed property string ends in the JSONException branch, and the event is
            // logged and dropped rather than sent without properties.
            JSONObject json = new JSONObject(jsonProperties);
            // The caller's properties are merged into a freshly built object carrying day, network
            // and version fields, and that object replaces json.
            json = buildEventPayload(UserAppHelper.curApp(), json);
            EventStatistic.getInstance().onEvent(event, json);
        } catch (JSONException e) {
            e.printStackTrace();
            log("Json Format Error!");
        }
    }

    private static JSONObject buildEventPayload(Context context, JSONObject extra) {
        // Launcher day count. user_day and user_24h are added only when AppLaunchTracker accepts
        // this day as valid.
        int day = BaseActivityHelper.getLauncherDays(context);
        boolean shouldAddUserDay = AppLaunchTracker.getInstance().isValidLaunchDay(day);
        Map<String, Object> deviceProps = DeviceInfoCollector.getInstance(context).getDeviceProps();
        JSONObject json = new JSONObject();
        try {
            json.put("_day", day);
            json.put("network_status", NetworkStatusHelper.getInstance().getStatus(context));

            if (shouldAddUserDay) {
                int userDay = AppLaunchTracker.getInstance().getPlainLaunchDay(day);
                int user24h = AppLaunchTracker.getInstance().getPlainLaunchDay24h(day);
                json.put("user_day", userDay);
                json.put("user_24h", user24h);
            }


            // In register-event mode the OS version and carrier are already in the global
            // snapshot, so events here carry the active duration instead. Otherwise each event
            // carries its own OS, carrier and network type.
            if (isRegisterEvent()) {
                json.put("_app_ver", UserAppHelper.getVersionName(context));
                json.put("_active_duration", Long.parseLong(OnlineTimeAgent.instance().getLiveTimeSp()));
            } else {
                json.put("_app_ver", UserAppHelper.getVersionName(context));
                json.put("_os_ver", deviceProps.get("_os_ver"));
                json.put("_carrier", deviceProps.get("_carrier"));
                json.put("_network_type", DeviceInfoCollector.getInstance(context).getNetworkType());
            }

            // The account id is attached only when non-empty, so events from users without an
            // account have no _account_id key at all.
            String accountId = DevicesUtils.getAccountId();
            if (!TextUtils.isEmpty(accountId)) {
                json.put("_account_id", accountId);
            }

            appendExtra(extra, json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private static void appendExtra(JSONObject extra, JSONObject json) {
        if (extra != null) {
            JsonUtils.merge(extra, json);
        }
    }

    /**
     * Only the initialized flag is checked. Events passed in before setupReporting has completed
     * are logged and discarded, not buffered.
     */
    private static boolean isReady(String event) {
        if (!initialized) {
            log("统计SDK未初始化，丢弃传入事件" + event);
            NdsLog.debug("COM-NDStatisticHelper", "");
            return false;
        }

        return true;
    }

    /*package*/
    static void logDebug(String msg) {
        log(msg);
    }

    /**
     * 预初始化统计 SDK，需开启 canPreInitNDStatisticSDK。
     */
    public static void preInit(Context context) {
        // Does nothing unless pre-init is enabled. The initialized check stops setupReporting from
        // running twice and replacing its providers.
        if (!isPreInitEnabled()) {
            return;
        }

        if (!initialized) {
            NdStatisticHelper.log("预初始化SDK");
            NdStatisticHelper.setupReporting(context);
        }
    }

    public static void init(Context context) {
        NdStatisticHelper.log("正式初始化SDK");
        // globalProps must exist before events are sent, because the global-props provider merges
        // it into every batch.
        globalProps = buildGlobalProps(context);
        log("全局属性加载完成 " + globalProps.toString());
        // With pre-init enabled, setupReporting is expected to have run from preInit. preInit must
        // then come before init, or initialized stays false and events are dropped.
        if (!isPreInitEnabled()) {
            setupReporting(context);
        }
        EventStatistic.getInstance().start(context);
        // Runs after the event pipeline has started. It registers the user-info providers and ends
        // by setting flushReady.
        initStatistic(context);
    }

    /**
     * The preference is read only once per process. Later changes to it take effect on the next
     * start.
     */
    private static boolean isPreInitEnabled() {
        if (canPreInit == null) {
            canPreInit = AppPrefs.getBoolean("canPreInitNDStatisticSDK", true);
        }
        return canPreInit;
    }

    private static void log(String msg) {
        LogUtil.log("COM-NDStatisticHelper", msg);
    }

    /**
     * Collects identifiers, channel values and device traits into the snapshot that every event
     * batch inherits. A JSONException stops filling, and the partly filled object is returned.
     */
    private static JSONObject buildGlobalProps(Context context) {
        Map<String, Object> deviceProps = DeviceInfoCollector.getInstance(context).getDeviceProps();

        // devices and id information
        String mac = DevicesUtils.getMacAddress(context);
        String androidId = DevicesUtils.getAndroidId();
        String imei = DevicesUtils.getImei();
        String imsi = DevicesUtils.getImsi();
        String devsn = DevicesUtils.getSerialNumber();

        // The first-launch time is always formatted in Asia/Shanghai, whatever the device zone is.
        // A time of exactly 00:00 UTC comes out as 08:00:00.000 of the same day.
        TimeZone cn = TimeZone.getTimeZone("Asia/Shanghai");
        long firstTime = LaunchGate.getInstance().getFirstLaunchTime(context);
        DateFormat fstOpenTimeFormat = new SimpleDateFormat("yyyyMMdd HH:mm:ss.SSS", Locale.CHINA);
        fstOpenTimeFormat.setTimeZone(cn);
        String fstOpenTime = fstOpenTimeFormat.format(new Date(firstTime));

        String lang = DevicesUtils.getLanguage(context);

        // Boolean device traits are sent as 1 or 0 rather than JSON booleans.
        int isSystemRooted = DevicesUtils.isRooted() ? 1 : 0;
        int isTablet = DevicesUtils.isTablet(context) ? 1 : 0;
        float zoneOffset = RegionUtil.getZoneOffset();

        JSONObject json = new JSONObject();
        try {
            // SDK-type apps identify themselves with the union id of the current app. Other app
            // types use the configured app key under the same field name.
            if (AppType.SDK.equals(UserAppHelper.getAppType())) {
                json.put(NdsKeys.EVENT_APP_KEY, UnionIdUtils.getUnionId(UserAppHelper.curApp()));
            } else {
                json.put(NdsKeys.EVENT_APP_KEY, UserAppHelper.getUmengAppKey());
            }

            json.put("_dev_id", DevicesUtils.getDeviceId(false));
            json.put("_user_id", "");
            json.put("_mfr", deviceProps.get("_mfr"));
            json.put("_brand", deviceProps.get("_brand"));
            json.put("_ori_chnl", UserAppHelper.getUmengChannel());
            json.put("_chnl2_flag", AppConfig.getInstance().getChannel2Flag());
            json.put("_chnl", UserAppHelper.getAppChannelStatic());
            json.put("_pkg", UserAppHelper.getAppPkgName(context));
            json.put("_mac", mac);
            json.put("_ad_id", loadAdzAppId());
            json.put("_imei", imei);
            json.put("_imsi", imsi);
            json.put("_devsn", devsn);
            json.put("_andr_id", androidId);
            json.put("_chnl_group", AppConfig.getInstance().getChannelGroup());
            json.put("_zone_offset", zoneOffset);

            // In register-event mode the version, OS and carrier are fixed once here.
            // buildEventPayload then adds only the version and active duration for each event.
            if (isRegisterEvent()) {
                json.put("_app_ver", UserAppHelper.getVersionName(context));
                json.put("_os_ver", deviceProps.get("_os_ver"));
                json.put("_carrier", deviceProps.get("_carrier"));
            }

            json.put("_chnl_flag", AppConfig.getInstance().getChannelFlag());
            json.put("_chnl_country", AppConfig.getInstance().getChannelCountry());
            json.put("_chnl_azb", AppConfig.getInstance().getChannelAzb());
            json.put("_chnl_ab", AppConfig.getInstance().getChannelAb());

            json.put("opengl_es_type", OpenGlUtils.getGlEsType(UserAppHelper.getTopAct()));

            json.put("_lang", lang);
            json.put("_if_tablet", isTablet);
            json.put("_is_broken", isSystemRooted);

            json.put("_fst_open_time", fstOpenTime);

            // Marks payloads from SDK-type apps. The same "proxy" field is added to user-info
            // payloads.
            if (AppType.SDK.equals(UserAppHelper.getAppType())) {
                json.put("proxy", "1");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * The default differs by app type: SDK-type apps default to false, and all other types default
     * to true. After the first call the cached value is used.
     */
    private static boolean isRegisterEvent() {
        if (isUserRegister == null) {
            if (AppType.SDK.equals(UserAppHelper.getAppType())) {
                isUserRegister = AppPrefs.getBoolean("isUserRegisterEvent", false);
            } else {
                isUserRegister = AppPrefs.getBoolean("isUserRegisterEvent", true);
            }
        }
        return isUserRegister;
    }

    static String getAdzAppId() {
        return loadAdzAppId();
    }

    /*package*/
    static void logUserInfo(String msg) {
        LogUtil.log("COM-NDStatisticHelper" + "【User Info】", msg);
    }

    /**
     * Cached after the first non-null result. If BaseActivityHelper returns null, the lookup is
     * retried on each call.
     */
    private static String loadAdzAppId() {
        if (adzAppId == null) {
            adzAppId = BaseActivityHelper.getAdzConfigAppId();
        }
        return adzAppId;
    }

    /**
     * Read once from remote config. MetaValueParser falls back to 200, and a parsed value of -1
     * would cause a re-read on every call.
     */
    private static int getPkgMaxSize() {
        if (pkgMaxSize == -1) {
            pkgMaxSize = MetaValueParser.parseInt(BaseActivityHelper.getOnlineConfigParams("nds_pkg_max_size"), 200);
        }
        return pkgMaxSize;
    }

    /**
     * Cached after the first read. An empty remote value becomes "0", and only the exact string
     * "1" turns host switching on.
     */
    private static boolean isHostSwitchOn() {
        if (hostSwitch == null) {
            log("current isAccelerateHostValid switch is " + Boolean.toString(true));
            hostSwitch = MetaValueParser.parseString(BaseActivityHelper.getOnlineConfigParams("nds_host_switch"), "");

            if (TextUtils.isEmpty(hostSwitch)) {
                hostSwitch = "0";
            }
            log("current read switch is " + hostSwitch);
        }

        return "1".equals(hostSwitch);
    }

    /**
     * Threshold used while the primary host is active. With the default of 2, the third
     * consecutive failure switches to the backup.
     */
    private static int getHostRetryHz() {
        if (retryCountHz == -1) {
            retryCountHz = MetaValueParser.parseInt(BaseActivityHelper.getOnlineConfigParams("nds_host_retry_count_hz"), 2);
        }

        return retryCountHz;
    }

    private static int getHostRetryXjp() {
        if (retryCountXjp == -1) {
            retryCountXjp = MetaValueParser.parseInt(BaseActivityHelper.getOnlineConfigParams("nds_host_retry_count_xjp"), 0);
        }

        return retryCountXjp;
    }

    /**
     * Form fields for the user-info post: the encrypted JSON and its signature. If signing throws,
     * the map has no "sign" entry and the request is still sent.
     */
    private static Map<String, String> buildFormParams(String json) {
        Map<String, String> map = new HashMap<>();
        map.put("ENCODE_DATA", ConfigDecrypter.encrypt(json));
        try {
            map.put("sign", ConfigDecrypter.sign(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /*package*/
    static void initStatistic(Context context) {
        UserInfoStatistic.getInstance().setEnabled(true);
        UserInfoStatistic.getInstance().init(context,
                new UserInfoStatistic.BaseInfoProvider() {

                    @Override
                    public JSONObject getBaseInfo() {
                        // triggerType is read and then cleared, so a value set by
                        // needVersionUpdate (1 for first report, 5 for a version change) or
                        // applyRemoteProps goes out once. Later payloads carry 0.
                        JSONObject json = new JSONObject();
                        try {
                            json.put("_dev_id", DevicesUtils.getDeviceId(false));
                            if (AppType.SDK.equals(UserAppHelper.getAppType())) {
                                json.put(NdsKeys.USER_APP_KEY, UnionIdUtils.getUnionId(UserAppHelper.curApp()));
                            } else {
                                json.put(NdsKeys.USER_APP_KEY, UserAppHelper.getUmengAppKey());
                            }
                            json.put("apiver", "3.6");
                            json.put("_trigger_type", triggerType);
                            resetTriggerType();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return json;
                    }
                },
                new UserInfoStatistic.UserInfoProvider() {
                    @Override
                    public JSONObject getUserInfo() {
                        JSONObject json = new JSONObject();
                        deviceInfo = json;
                        // Empty values become null. On Android, JSONObject.put with a null value
                        // removes the key, so those fields are left out of the payload.
                        // channelCountry skips this step, so an empty country is sent as an empty
                        // string.
                        String mac = emptyToNull(UserAppHelper.getLocalMacAddress(context));
                        String imei = emptyToNull(DevicesUtils.getImei());
                        String imsi = emptyToNull(DevicesUtils.getImsi());
                        String afId = emptyToNull(UnionIdUtils.getAppsFlyId(context));
                        String gaid = emptyToNull(GaidHelper.getInstance().getGaid());
                        String channelFlag = emptyToNull(AppConfig.getInstance().getChannelFlag());
                        String channel2Flag = emptyToNull(AppConfig.getInstance().getChannel2Flag());
                        String channelCountry = AppConfig.getInstance().getChannelCountry();
                        String channelAzb = emptyToNull(AppConfig.getInstance().getChannelAzb());
                        String channelAb = emptyToNull(AppConfig.getInstance().getChannelAb());
                        String oaid = emptyToNull(DevicesUtils.getOaid());

                        String cpuAbi = emptyToNull(DevicesUtils.getCpuAbi());
                        TimeZone cn = TimeZone.getTimeZone("Asia/Shanghai");
                        // Install time here uses dashes, such as 2023-05-01 10:00:00. Event global
                        // props use the compact yyyyMMdd HH:mm:ss form for the same value.
                        DateFormat fstInstTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                        long firstInstallTime = UserAppHelper.getFirstInstallTime();
                        fstInstTimeFormat.setTimeZone(cn);
                        String instTime = fstInstTimeFormat.format(new Date(firstInstallTime));

                        String openGLESType = OpenGlUtils.getGlEsType(UserAppHelper.getTopAct());

                        int isSystemRooted = DevicesUtils.isRooted() ? 1 : 0;

                        String appSign = DevicesUtils.getAppSignature(UserAppHelper.curApp());
                        String pkgMd5 = DevicesUtils.md5(appSign);

                        Map<String, Object> deviceProps = DeviceInfoCollector.getInstance(context).getDeviceProps();

                        try {
                            json.put("_pkg", UserAppHelper.getAppPkgName(context));
                            json.put("_app_version", UserAppHelper.getVersionName(context));
                            json.put("_chnl", UserAppHelper.getAppChannelStatic());
                            json.put("_manufacturer", deviceProps.get("_mfr"));
                            json.put("_brand", deviceProps.get("_brand"));
                            json.put("afid", afId);
                            json.put("lang", LocaleUtils.getInstance().getLangCode(context));
                            json.put("zone", UserAppHelper.getOsTimeZone(context));
                            json.put("_ad_id", getAdzAppId());
                            json.put("_andr_id", DevicesUtils.getAndroidId());

                            json.put("_dev_model", deviceProps.get("_dev_model"));
                            json.put("_imei", imei);
                            json.put("_imsi", imsi);
                            json.put("_inst_time", instTime);
                            json.put("_inst_ver", BaseActivityHelper.getInstallVersion(context));
                            json.put("_mac", mac);
                            json.put("_ori_chnl", UserAppHelper.getUmengChannel());
                            json.put("_os_type", 1);
                            json.put("_dev_type", 1);
                            json.put("_os_version", deviceProps.get("_os_ver"));
                            json.put("_region", UserAppHelper.getOsCountryCode(context));
                            json.put("_gaid", gaid);
                            json.put("_chnl_flag", channelFlag);
                            json.put("_chnl2_flag", channel2Flag);
                            json.put("_chnl_country", channelCountry);
                            json.put("_chnl_azb", channelAzb);
                            json.put("_chnl_ab", channelAb);
                            json.put("_chnl_group", AppConfig.getInstance().getChannelGroup());
                            json.put("_oaid", oaid);
                            json.put("_cpu_abi", cpuAbi);
                            json.put("_cpu_num", DevicesUtils.getCpuCount());
                            // The total is divided by 1024 * 1024 and cast to int, so 4294967296
                            // becomes 4096.
                            json.put("_memory_size", (int) (DevicesUtils.getTotalMemory(UserAppHelper.curApp()) / (1024 * 1024)));

                            json.put("opengl_es_type", openGLESType);
                            json.put("is_system_rooted", isSystemRooted);
                            json.put("pkg_md5", pkgMd5);

                            if (AppType.SDK.equals(UserAppHelper.getAppType())) {
                                json.put("proxy", "1");
                            }

                            // The null check is needed because clearRemoteProps sets the field to
                            // null. Clearing right after the merge means remote props go into only
                            // one payload.
                            if (remoteProps != null && remoteProps.length() > 0) {
                                JsonUtils.merge(remoteProps, json);
                                clearRemoteProps();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return json;
                    }
                },
                new UserInfoStatistic.ReportCondition() {

                    @Override
                    public boolean shouldReport() {
                        // Reporting is allowed only when no version is stored or the stored
                        // version differs. As a side effect this sets triggerType to 1 or 5.
                        return needVersionUpdate(context);
                    }

                    @Override
                    public void onReported() {
                        // After a successful report the current version is stored, so shouldReport
                        // returns false until the version name changes.
                        checkVersionChange(context);
                    }
                },
                new RemoteService() {
                    @Override
                    public String send(String tag, String content, boolean async, SSLSocketFactory sslFactory, String bizId)
                            throws IOException, JSONException, ServiceUnavailableException {
                        // Test mode sends to the host stored in "NDS_INFO_TEST_SERVER". In that
                        // mode framework encryption is also turned off in postFormSync.
                        boolean isInTestMode = AppPrefs.getBoolean("NDS_SEND_TO_TEST_SERVER", false);
                        String request_url;
                        if (isInTestMode) {
                            request_url = AppPrefs.getString("NDS_INFO_TEST_SERVER", "") + "/UserStatServ/reportV2";
                        } else {
                            request_url = "https://report.statserver.example:8607/UserStatServ/reportV2";
                        }

                        logUserInfo("Current request url is ==" + request_url + ",param is ==" + content);

                        // Blocks until Volley completes. A null result means the request failed or
                        // was interrupted, and it leads to ServiceUnavailableException below.
                        Object response = postFormSync(context, request_url, content, isInTestMode);

                        if (response != null) {
                            if (response instanceof String) {
                                JSONObject json;
                                try {
                                    json = new JSONObject((String) response);
                                } catch (JSONException e) {
                                    // 假如数据不是合法的JSON，那么客服端应该要重传数据
                                    logUserInfo("request successful， but response is not valid date format.");
                                    throw new ServiceUnavailableException("Service unavailable");
                                }
                                // getString throws JSONException when "code" or "msg" is missing,
                                // and that exception leaves send as declared. Only 0000, 9999,
                                // 3009 and 3001 count as accepted. Any other code throws, so the
                                // pipeline sends the data again.
                                String res_code = json.getString("code");
                                String res_msg = json.getString("msg");
                                switch (res_code) {
                                    case "0000":
                                    case "9999":
                                    case "3009":
                                    case "3001":
                                        break;
                                    default:
                                        // 假如 code 不是规定的字段，那么客服端应该要重传数据
                                        logUserInfo("request successful， but code is not valid");
                                        throw new ServiceUnavailableException("Service unavailable");
                                }

                                // 3001 is accepted, but its non-empty message is logged as an
                                // error so the reported problem shows up.
                                if ("3001".equals(res_code)) {
                                    if (!TextUtils.isEmpty(res_msg)) {
                                        NdsLog.error("COM-NDStatisticHelper", "【紧急】用户属性接口存在报错信息，请根据报错信息联系对应开发。！！！，报错信息 = " + res_msg);
                                    }
                                }

                                // 在这里接收服务器的反馈，判断上传是否成功
                                logUserInfo("Request successful res code is==" + res_code);
                                // The fixed "{code:0}" tells UserInfoStatistic the upload
                                // succeeded, whichever accepted server code came back.
                                return "{code:0}";
                            }
                            logUserInfo("Request successful but res fail");
                        } else {
                            logUserInfo("Bad Request");
                        }
                        // 假如没有收到有效的服务器返回内容，那么客服端应该要重传数据
                        throw new ServiceUnavailableException("Service unavailable");
                    }
                }
        );
        // Set only after all four collaborators are registered, which is what setUserInfo waits
        // for.
        NdStatisticHelper.flushReady = true;
    }

    private static String emptyToNull(String v) {
        if (v == null || "".equals(v)) {
            return null;
        }
        return v;
    }

    /**
     * No stored version means a first report, so triggerType becomes 1. If "1.2.0" is stored and
     * the current version is "1.3.0", it becomes 5. An equal version leaves triggerType unchanged
     * and returns false.
     */
    private static boolean needVersionUpdate(Context context) {
        String savedVersion = getSavedVersion(context);
        String currentVersion = UserAppHelper.getVersionName(context);
        if (savedVersion == null) {
            triggerType = 1;
            return true;
        } else if (!savedVersion.equals(currentVersion)) {
            triggerType = 5;
            return true;
        } else {
            return false;
        }
    }


    /**
     * Re-reads both versions and writes only when they differ, so repeated onReported calls for
     * the same version do not write again.
     */
    private static void checkVersionChange(Context context) {
        String savedVersion = getSavedVersion(context);
        String currentVersion = UserAppHelper.getVersionName(context);
        if (savedVersion == null || !savedVersion.equals(currentVersion)) {
            saveRequestVersion(context, currentVersion);
        }
    }

    /**
     * Returns null when no version has been saved. needVersionUpdate treats that as a first
     * report.
     */
    private static String getSavedVersion(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(
                    "NSStatistics_StatisticHelper",
                    Context.MODE_PRIVATE
            );
        }
        return prefs.getString("Request_Version_Key", null);
    }

    private static void saveRequestVersion(Context context, String versionName) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(
                    "NSStatistics_StatisticHelper",
                    Context.MODE_PRIVATE
            );
        }

        // apply() writes to disk asynchronously. The in-memory value is visible to getSavedVersion
        // at once.
        prefs.edit().putString("Request_Version_Key", versionName).apply();
    }

    /**
     * Posts event data as a JSON body and blocks the calling thread on the future. Returns the
     * response string, or null on failure or interruption. The 5-second timeout with zero retries
     * bounds the wait.
     */
    private static Object postJsonSync(Context context, String url, String json, boolean isInTestMode, boolean useV40) {

        RequestFuture<String> future = RequestFuture.newFuture();

        // Built once before the request is created. The apiVer value depends on register-event
        // mode and useV40.
        final Map<String, String> params = buildRequestParams(json, useV40);

        Request<String> request = new StringRequest(
                Request.Method.POST, url, future, future) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }

            @Override
            protected boolean useFrameworkEncryption() {
                return !isInTestMode;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // The body is a JSON object made from the param map (apiVer, ENCODE_DATA and
                // possibly sign), not a form-encoded string.
                Map<String, String> params = getParams();
                JSONObject jsonObject = new JSONObject();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    try {
                        jsonObject.put(entry.getKey(), entry.getValue());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                String req_json = jsonObject.toString();

                NdStatisticHelper.log("【NDStatistic】 request json string = " + req_json);
                byte[] encode = null;
                try {
                    // Outside test mode the whole JSON string is AES-encrypted with the request's
                    // random key before encoding. Test mode sends the plain JSON.
                    if (useFrameworkEncryption()) {
                        String randomKey = getRandomKey();
                        String secData = EncryptTool.encryptDataWithAES_ECB_PKCS7Padding(req_json, randomKey);
                        encode = secData.getBytes("utf-8");
                    } else {
                        encode = req_json.getBytes("utf-8");
                    }
                } catch (UnsupportedEncodingException uee) {
                    // If UTF-8 encoding is not supported, encode stays null and a null body is
                    // returned.
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", req_json, "utf-8");
                }

                return encode;
            }

            @Override
            public String getBizName() {
                return HostConstants.EVENT.getBizName();
            }

            @Override
            public String getBodyContentType() {
                return String.format("application/json; charset=%s", "utf-8");
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                // Copies the parent headers into a new map so the added charset, encoding and
                // content-type entries do not change the parent's map.
                Map<String, String> headers = new HashMap<>(super.getHeaders());

                String bodyEncoding = "UTF-8";
                headers.put("Charset", bodyEncoding);
                //加入压缩的header
                headers.put("Accept-Encoding", "gzip,deflate");
                headers.put("Content-Encoding", "gzip");
                headers.put("Content-Type", "application/json");

                return headers;
            }
        };
        // Event and user-info requests share this tag, so a cancel by tag on the queue covers
        // both.
        request.setTag("NDStatisticsThread");
        // 超时 5 秒，不重试
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 0));
        // 将请求添加到请求队列
        VolleySingleton.getInstance(context).addToRequestQueue(request);
        try {
            // The response string on success. On InterruptedException the interrupt flag is
            // restored and the method falls through to return null.
            return future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same blocking pattern as postJsonSync, but parameters go out as a form through
     * StringRequest's default body. buildFormParams is called again on each getParams call.
     */
    private static Object postFormSync(Context context, String url, final String json, boolean isInTestMode) {

        RequestFuture<String> future = RequestFuture.newFuture();

        Request<String> request = new StringRequest(
                Request.Method.POST, url, future, future) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return buildFormParams(json);
            }

            @Override
            protected boolean useFrameworkEncryption() {
                return !isInTestMode;
            }

            @Override
            public String getBizName() {
                return HostConstants.EVENT.getBizName();
            }

        };
        request.setTag("NDStatisticsThread");
        // 超时 5 秒，不重试
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 0));
        // 将请求添加到请求队列
        VolleySingleton.getInstance(context).addToRequestQueue(request);
        try {
            return future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }

    /*package*/
    static void clearTriggerType() {
        triggerType = 0;
    }

    /**
     * Same checks and payload building as reportEvent, but onEventNow is used instead of the
     * queued onEvent path.
     */
    public static void reportEventDirect(String event, String jsonProperties) {
        if (!isReady(event)) {
            return;
        }

        try {

            JSONObject json = new JSONObject(jsonProperties);
            json = buildEventPayload(UserAppHelper.curApp(), json);

            EventStatistic.getInstance().onEventNow(event, json);

        } catch (JSONException e) {
            e.printStackTrace();
            log("Json Format Error!");
        }

    }

    /**
     * Does nothing before initialized, since EventStatistic has no providers until setupReporting
     * has run.
     */
    public static void flushPendingEvents() {
        if (!initialized) {
            return;
        }

        EventStatistic.getInstance().flush();
    }

    /**
     * The trigger is stored first so the base info built during the flush carries it. If the JSON
     * is malformed, the trigger and remote props are cleared and nothing is sent.
     */
    public static void applyRemoteProps(int trigger, String jsonProperties) {

        triggerType = trigger;
        try {
            remoteProps = new JSONObject(jsonProperties);
            UserInfoStatistic.getInstance().setUserProps(remoteProps);
            refreshTempProps();
            UserInfoStatistic.getInstance().flush();
        } catch (JSONException e) {
            clearTriggerType();
            clearRemoteProps();
            e.printStackTrace();
        }

    }

    /**
     * No initialization check here, unlike setUserInfo. The flush is passed straight to
     * UserInfoStatistic.
     */
    public static void uploadPending() {
        UserInfoStatistic.getInstance().flush();
    }

    /**
     * Clearing propsCache makes the next getTempProps rebuild from the new data. The string copy
     * is kept in preferences so later process starts can read it back.
     */
    private static void refreshTempProps() {
        tempProps = UserInfoStatistic.getInstance().getTempProps();
        propsCache = null;
        SharedPreferencesUtil.getInstance().setString(
                "NDS_USE_TEMP_PROPS", UserInfoStatistic.getInstance().getTempPropsString()
        );
    }

    private static void clearRemoteProps() {
        remoteProps = null;
    }

    /**
     * Remote props are pushed with trigger type 0, and only after initStatistic has set
     * flushReady.
     */
    public static void setUserInfo(String json) {

        if (!flushReady) {
            logUserInfo("SDK 未初始化，请检查SDK是否已经初始化或者调用【flushCurrentUserInfo(triggerType)】过早");
            return;
        }

        applyRemoteProps(0, json);
    }

    /**
     * Looks in three places in turn: the filtered cache, tempProps (taken from UserInfoStatistic
     * if it was never loaded), and the persisted string. Returns null when none of them has data.
     * The returned map is the cached instance, so changes made by a caller show up in later calls.
     */
    public static Map<String, Object> getTempProps() throws JSONException {

        if (propsCache != null) {
            return propsCache;
        }
        if (tempProps == null) {
            tempProps = UserInfoStatistic.getInstance().getTempProps();
            if (tempProps == null) {
                String tmp = SharedPreferencesUtil.getInstance().getString(
                        "NDS_USE_TEMP_PROPS", ""
                );
                if ("".equals(tmp)) {
                    return null;
                }

                tempProps = new JSONObject(tmp);
            }
        }


        Map<String, Object> jsonMap = new ArrayMap<>();
        Iterator<String> iterator = tempProps.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object obj = tempProps.get(key);
            // 键和字符串值长度不能大于100，值只保留字符串、整数、浮点数和布尔值
            if (key.length() > 100) {
                continue;
            }

            // Keeps only numbers, booleans and strings of up to 100 characters. Given
            // {"lvl":3,"ok":true,"tags":[1]} the result is {lvl=3, ok=true}, because the array is
            // dropped.
            if (obj instanceof String ? ((String) obj).length() > 100
                    : (!(obj instanceof Number) && !(obj instanceof Boolean))) {
                continue;
            }

            jsonMap.put(key, obj);
        }
        propsCache = jsonMap;
        return propsCache;
    }

    /**
     * A stored result is kept per bizName. The upload runs when nothing is stored or the new
     * result differs. An empty result is always treated as changed, because an empty stored value
     * passes the isEmpty check.
     */
    public static void reportIfChanged(String bizName, String result) {
        if (result == null || TextUtils.isEmpty(bizName)) {
            return;
        }

        String lastFetchedKey = "ND_INFO_FETCHED_" + bizName;
        String lastFetchedInfo = SharedPreferencesUtil.getInstance()
                .getString(UserAppHelper.curApp(), lastFetchedKey, null);

        if (TextUtils.isEmpty(lastFetchedInfo) || !lastFetchedInfo.equals(result)) {

            LogUtil.logDefault("满足" + bizName + "上报条件，即将开始上报");

            uploadPending();
            SharedPreferencesUtil.getInstance().setString(UserAppHelper.curApp(), lastFetchedKey, result);
        }
    }

    /**
     * Ignored before initialized. Otherwise EventStatistic is asked to save its event queue.
     */
    public static void saveEventQueue() {
        if (!initialized) {
            return;
        }

        EventStatistic.getInstance().saveEvents();
    }

    /**
     * In register-event mode apiVer is "4.0" when useV40 is set and "3.8" when it is not.
     * Otherwise it is always "3.5". useV40 comes from the async argument that send receives.
     */
    private static Map<String, String> buildRequestParams(String json, boolean useV40) {
        Map<String, String> map = new HashMap<>();
        String apiVersion = isRegisterEvent() ? (useV40 ? "4.0" : "3.8") : "3.5";
        log("【NDStatistic】 Current Use Api Version = " + apiVersion);
        map.put("apiVer", apiVersion);
        map.put("ENCODE_DATA", ConfigDecrypter.encrypt(json));
        try {
            map.put("sign", ConfigDecrypter.sign(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Installs every EventStatistic provider and the event sender, and only then sets initialized.
     * Events offered before that point are refused by isReady.
     */
    public static void setupReporting(Context context) {
        NdsLog.setDebug(UserAppHelper.isShowLog());

        // Outside register-event mode, NDConfig is told to turn register events off, if a default
        // instance exists.
        if (!isRegisterEvent()) {
            NDConfig ndConfig = NDConfig.getDefaultInstance(context);
            if (ndConfig != null) {
                ndConfig.setRegisterEventEnabled(false);
            }
        }
        EventStatistic.getInstance().setIntervalProvider(new EventStatistic.IntervalProvider() {

                    @Override
                    public int getInterval() {
                        int interval;
                        // The remote value is read only while the cached value is -1. Once set,
                        // later config changes are not applied until the process restarts. The
                        // default interval is 30000.
                        if (sendInterval == -1) {
                            interval = MetaValueParser.parseInt(BaseActivityHelper.getOnlineConfigParams("ndstatistics_send_interval"), 30000);
                            if (interval != sendInterval) {
                                sendInterval = interval;
                                logDebug("当前最新的 NDS 请求间隔即将生效 = " + interval);
                            }
                        }

                        return sendInterval;
                    }
                }
        );
        // Event timestamps come from RemoteConfig's server time rather than the device clock.
        EventStatistic.getInstance().setTimeProvider(new EventStatistic.TimeProvider() {
                    @Override
                    public long currentTime() {
                        return RemoteConfig.getServerTime();
                    }
                }
        );
        EventStatistic.getInstance().setPackageSizeProvider(new EventStatistic.PackageSizeProvider() {

                    @Override
                    public int getMaxSize() {
                        return getPkgMaxSize();
                    }
                }
        );
        // Built again for each call. It merges the init-time globalProps with values that can
        // change: today's date in Asia/Shanghai, OAID, GAID, install version, install time,
        // carrier and AppsFlyer id.
        EventStatistic.getInstance().init(context,
                new EventStatistic.GlobalPropsProvider() {
                    @Override
                    public JSONObject getGlobalProps() {
                        TimeZone cn = TimeZone.getTimeZone("Asia/Shanghai");
                        DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
                        dateFormat.setTimeZone(cn);
                        String date = dateFormat.format(new Date());
                        DateFormat instTimeFormat = new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.CHINA);
                        long firstInstallTime = UserAppHelper.getFirstInstallTime();
                        instTimeFormat.setTimeZone(cn);
                        String instTime = instTimeFormat.format(new Date(firstInstallTime));

                        String oaid = DevicesUtils.getOaid();
                        // A missing OAID or GAID is sent as an empty string. A null afid removes
                        // the "afid" key instead, because Android's JSONObject.put with a null
                        // value deletes the name.
                        oaid = oaid == null ? "" : oaid;
                        String gaid = GaidHelper.getInstance().getGaid();
                        gaid = gaid == null ? "" : gaid;
                        String afid = UnionIdUtils.getAppsFlyId(context);

                        JSONObject json = new JSONObject();
                        try {
                            JsonUtils.merge(globalProps, json);
                            json.put("_date", date);
                            json.put("_oaid", oaid);
                            json.put("_inst_ver", BaseActivityHelper.getInstallVersion(context));
                            json.put("_fst_time", instTime);
                            json.put("_gaid", gaid);
                            String carrier = DevicesUtils.getCarrier();
                            // An empty carrier is sent as "UNKNOWN", so that field is never blank.
                            if (!TextUtils.isEmpty(carrier)) {
                                json.put("_carrier", carrier);
                            } else {
                                json.put("_carrier", "UNKNOWN");
                            }
                            json.put("afid", afid);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return json;
                    }
                },
                new RemoteService() {
                    @Override
                    public String send(String tag, String content, boolean async, SSLSocketFactory sslFactory, String bizId)
                            throws IOException, JSONException, ServiceUnavailableException {
                        boolean isInTestMode = AppPrefs.getBoolean("NDS_SEND_TO_TEST_SERVER", false);

                        logDebug("current biz_id before upload " + bizId);

                        String request_url;
                        // With host switching off, every bizId goes to the primary host and the
                        // content is sent as is.
                        if (!isHostSwitchOn()) {
                            logDebug("isHostSwitcherFlagOn false");

                            request_url = "https://report.statserver.example:8607" + "/EventStatServ/reportByBody.do";
                            logDebug("Current request url is ==" + request_url + ",param is ==" + content);
                        } else {
                            logDebug("isHostSwitcherFlagOn true");

                            // For "event" and "ads" the content is parsed again, and
                            // _producer_domain is set to the host chosen from that stream's backup
                            // flag. The server can then see which host received the batch.
                            if ("event".equals(bizId)) {
                                logDebug("match bizId event");

                                JSONObject json = new JSONObject(content);

                                if (eventUseBackup) {
                                    request_url = "https://backup.statserver.example:8707" + "/EventStatServ/reportByBody.do";
                                    json.put("_producer_domain", "https://backup.statserver.example:8707");

                                    content = json.toString();
                                    logDebug("【event】【switch】 Current request url is ==" + request_url + ",param is ==" + content);
                                } else {
                                    request_url = "https://report.statserver.example:8607" + "/EventStatServ/reportByBody.do";
                                    json.put("_producer_domain", "https://report.statserver.example:8607");

                                    content = json.toString();
                                    logDebug("【event】 Current request url is ==" + request_url + ",param is ==" + content);
                                }

                            } else if ("ads".equals(bizId)) {
                                logDebug("match bizId ads");

                                JSONObject json = new JSONObject(content);

                                if (adsUseBackup) {
                                    request_url = "https://backup.statserver.example:8707" + "/EventStatServ/reportByBody.do";
                                    json.put("_producer_domain", "https://backup.statserver.example:8707");

                                    content = json.toString();
                                    logDebug("【ads】【switch】 Current request url is ==" + request_url + ",param is ==" + content);
                                } else {
                                    request_url = "https://report.statserver.example:8607" + "/EventStatServ/reportByBody.do";
                                    json.put("_producer_domain", "https://report.statserver.example:8607");

                                    content = json.toString();
                                    logDebug("【ads】 Current request url is ==" + request_url + ",param is ==" + content);
                                }

                            } else {
                                // Any other bizId always uses the primary host, and no
                                // _producer_domain is added.
                                logDebug("match bizId nothing");

                                request_url = "https://report.statserver.example:8607" + "/EventStatServ/reportByBody.do";
                                logDebug("Current request url is ==" + request_url + ",param is ==" + content);
                            }
                        }

                        logDebug("final url is ==" + request_url + ",param is ==" + content);

                        String sendUrl;
                        // Test mode swaps in the test host but keeps any _producer_domain already
                        // added to the content.
                        if (isInTestMode) {
                            sendUrl = AppPrefs.getString("NDS_EVENT_TEST_SERVER", "") + "/EventStatServ/reportByBody.do";
                        } else {
                            sendUrl = request_url;
                        }

                        // The async flag passed in is reused as the useV40 choice, which selects
                        // apiVer "4.0" over "3.8" in register-event mode.
                        boolean useV40 = async;
                        Object response = postJsonSync(context, sendUrl, content, isInTestMode, useV40);

                        if (response != null) {
                            if (response instanceof String) {
                                String res_code;
                                // In register-event mode the body is JSON with "code" and "msg",
                                // and a non-empty msg is logged as unregistered events. Otherwise
                                // the whole body is used as the code.
                                if (isRegisterEvent()) {
                                    JSONObject json;
                                    try {
                                        json = new JSONObject((String) response);
                                    } catch (JSONException e) {
                                        // 假如数据不是合法的JSON，那么客服端应该要重传数据
                                        logUserInfo("request successful， but response is not valid date format.");
                                        throw new ServiceUnavailableException("Service unavailable");
                                    }
                                    res_code = json.getString("code");
                                    String res_msg = json.getString("msg");
                                    if (!TextUtils.isEmpty(res_msg)) {
                                        NdsLog.error("COM-NDStatisticHelper", "【紧急】存在事件未注册，请联系对应添加该事件的开发。！！！，事件信息 = " + res_msg);
                                    }
                                } else {
                                    res_code = (String) response;
                                }

                                // A code that cannot be parsed becomes 10. That falls to the
                                // default branch, so the host counter advances and the data is
                                // retried.
                                int code = MetaValueParser.parseInt(res_code, 10);
                                switch (code) {
                                    case -1:
                                    case 0:
                                    case -2:
                                    case -3:
                                        // Codes 0, -1, -2 and -3 count as delivered. The stream's
                                        // failure count and backup flag are then reset, so the
                                        // next request goes to the primary host.
                                        resetHostRetry(bizId);
                                        logDebug("Request successful res code is==" + code);
                                        return "{code:0}";
                                    default:
                                        // 假如 code 不是规定的字段，那么客服端应该要重传数据
                                        advanceHost(bizId);

                                        logDebug("request successful， but code is not valid");
                                        throw new ServiceUnavailableException("Service unavailable");
                                }
                            }
                            logDebug("Request successful but res fail");
                        } else {
                            logDebug("Bad Request");
                        }
                        // A null or non-string response also counts as a host failure before the
                        // exception asks the pipeline to retry.
                        advanceHost(bizId);
                        // 假如没有收到有效的服务器返回内容，那么客服端应该要重传数据
                        throw new ServiceUnavailableException("Service unavailable");
                    }
                }
        );
        // Set last, so isReady accepts events only once every provider and the sender are in
        // place.
        NdStatisticHelper.initialized = true;

    }

    /**
     * Counts a failure for the stream, and switches hosts when the count reaches the active
     * threshold. With defaults of 2 on the primary and 0 on the backup, failures move the count 0
     * to 1 to 2, the third failure switches to the backup, and one failure there switches back.
     */
    private static void advanceHost(String bizId) {

        if (!isHostSwitchOn()) {
            logDebug("当前不支持HOST切换");
            return;
        }

        if ("event".equals(bizId)) {
            logDebug("[EVENT] gonna match.");

            // The threshold depends on which host is active: the Hz count while on the primary,
            // the Xjp count while on the backup.
            int threshold = eventUseBackup ? getHostRetryXjp() : getHostRetryHz();
            if (eventAttemptCount >= threshold) {
                eventUseBackup = !eventUseBackup;
                eventAttemptCount = 0;

                logDebug("[EVENT] 常规域名请求次数达到阈值，即将切换备用请求");
            } else {
                eventAttemptCount++;

                logDebug("[EVENT] 域名请求次数未达到阈值，继续请求");
            }
        } else if ("ads".equals(bizId)) {
            logDebug("[ADS] gonna match.");

            int threshold = adsUseBackup ? getHostRetryXjp() : getHostRetryHz();
            if (adsAttemptCount >= threshold) {
                adsUseBackup = !adsUseBackup;
                adsAttemptCount = 0;

                logDebug("[ADS] 常规域名请求次数达到阈值，即将切换备用请求");
            } else {
                adsAttemptCount++;

                logDebug("[ADS] 域名请求次数未达到阈值，继续请求");
            }
        }
    }

    /**
     * After a success the stream returns to the primary host with a zero count. The other stream's
     * state is not touched, and unknown bizIds change nothing.
     */
    private static void resetHostRetry(String bizId) {

        if (!isHostSwitchOn()) {
            logDebug("当前不支持HOST切换");
            return;
        }

        if ("event".equals(bizId)) {
            eventAttemptCount = 0;
            eventUseBackup = false;

            logDebug("[EVENT] 重置请求");
        } else if ("ads".equals(bizId)) {
            adsAttemptCount = 0;
            adsUseBackup = false;

            logDebug("[ADS] 重置请求");
        }
    }

}
