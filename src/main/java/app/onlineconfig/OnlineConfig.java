/*
 * Fetches remote configuration parameters from a server on a background scheduler, keeps the
 * accepted parameter JSON in SharedPreferences and a parsed copy in memory, and serves lookups by
 * key. init has to run before start or startWithParams, because both use the context and request
 * queue that init stores. Each SyncTask run posts the encoded request parameters and decrypts the
 * reply; parseResponse then saves the server time and zone, downloads any referenced OSS files and
 * merges their contents into configMap. Entries of abValueMap are posted back to a callback
 * endpoint, with up to three delayed retries. All state sits on the one instance returned by
 * getInstance.
 */
package app.onlineconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.common.common.AppType;
import com.common.common.BaseActivityHelper;
import com.common.common.HostConstants;
import com.common.common.UserAppHelper;
import com.common.common.net.NetManager;
import com.common.common.net.NetUtil;
import com.common.common.utils.AppConfig;
import com.common.common.utils.AppLaunchTracker;
import com.common.common.utils.CipherUtils;
import com.common.common.utils.ConfigDecrypter;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.LocaleUtils;
import com.common.common.utils.LogUtil;
import com.common.common.utils.NamedThreadFactory;
import com.common.common.utils.RequestVersionHelper;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.common.utils.UnionIdUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import privacy.PrivacyPolicyNavigator;
import app.statistics.Analytics;
import app.statistics.NdStatisticHelper;
import statistics.NetEventReporter;
import tracker.ScopeTracker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton holding the sync scheduler, the parsed configuration, the server clock pair and the
 * pending callback events.
 */
class OnlineConfig {

    /**
     * Name of the SharedPreferences file that holds the parameter JSON and the request hash.
     */
    public static String spName = "onlineSp2";
    /**
     * Preference key under which the last accepted paramValueMap JSON, including _cur_req_ver, is
     * stored; getCachedValue and getConfigMap fall back to it.
     */
    public static String configJsonKey = "onlineJson2";
    /**
     * Preference key for the resultHashCode of the last fresh configuration.
     */
    private static String requestHashKey = "REQUEST_HASH_KEY";
    /**
     * Loaded by init and sent as cache_code when buildParams runs; stays null while nothing has
     * been stored.
     */
    private String requestHash;

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private volatile static OnlineConfig instance;
    private static final Object lock = new Object();
    private RequestQueue requestQueue;
    private Context context;
    /**
     * Base address for the config and callback endpoints; onError and getFullUrl put it back to
     * this value.
     */
    private String baseUrl = "https://config.sample.example:8608";

    /**
     * Null until the first parseConfig call. Maps each parameter name to a string, with JSON
     * objects and arrays kept as their JSON text and OSS keys mapped to the downloaded file
     * content.
     */
    private ConcurrentHashMap<String, String> configMap;
    /**
     * Maps each callback event name to the payload posted by uploadEvent, plus name_RETRY_COUNT
     * entries that track upload attempts.
     */
    private ConcurrentHashMap<String, String> abValueMap;
    /**
     * Server-issued timestamp from the last response; null until first read, then loaded lazily
     * from preferences, with 0 meaning none.
     */
    private Long serverTime;
    /**
     * SystemClock.elapsedRealtime at the moment serverTime was received; currentServerTime
     * extrapolates from this pair.
     */
    public Long dynamicServerTime;
    private String serverZone;

    private Map<String, Object> params;
    /**
     * Event names from the last abValueMap, kept without the retry-count keys so that
     * reportAllEvents walks only real events.
     */
    private List<String> eventNames = new ArrayList<>(4);
    /**
     * Volley UUID of the latest config request, sent as relation_id in OSS download reports so
     * they can be linked to it.
     */
    private String requestUuid = "";

    /**
     * Set after the first successful sync and never reset.
     */
    private volatile boolean resultReady = false;

    /**
     * Stores the server time together with the local monotonic time it arrived at, in memory and
     * in preferences, so the pair survives restarts.
     */
    private void setServerTime(long newServerTime) {
        serverTime = newServerTime;
        dynamicServerTime = SystemClock.elapsedRealtime();
        SharedPreferencesUtil.getInstance().setLong(UserAppHelper.curApp(), "DBT_ServerTimeKey", newServerTime);
        SharedPreferencesUtil.getInstance().setLong(UserAppHelper.curApp(), "DBT_DynamicServerTimeKey", dynamicServerTime);
    }

    /**
     * Loads lazily from preferences; 0 means no server time has been received.
     */
    private long getServerTime() {
        if (null == serverTime) {
            serverTime = SharedPreferencesUtil.getInstance().getLong(UserAppHelper.curApp(), "DBT_ServerTimeKey", 0);
        }
        return serverTime;
    }

    private long getDynamicServerTime() {
        if (null == dynamicServerTime) {
            dynamicServerTime = SharedPreferencesUtil.getInstance().getLong(UserAppHelper.curApp(), "DBT_DynamicServerTimeKey", 0);
        }
        return dynamicServerTime;
    }

    /**
     * Extrapolates server time from the stored pair. Example: server time 1,700,000,000,000
     * received at elapsedRealtime 50,000, with elapsedRealtime now 80,000, gives
     * 1,700,000,030,000. Returns 0 when no pair is stored.
     */
    public long currentServerTime() {
        long serverTime = getServerTime();
        if (serverTime == 0) {
            return 0;
        }
        // 收到服务器的校正时间后，使用单调函数为时间库（elapsedRealtime）计算时间。
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long mills = getDynamicServerTime();
        // elapsedRealtime restarts from zero at boot, so a stored mark ahead of the current value
        // means the device rebooted and the pair no longer applies; it is cleared and 0 returned.
        if (mills == 0 || mills > elapsedRealtime) {
            clearServerTime();
            return 0;
        }
        return serverTime + elapsedRealtime - mills;
    }

    /**
     * Zeroes both values in memory and in preferences, so currentServerTime returns 0 until the
     * next response carries unixTimeStamp.
     */
    private void clearServerTime() {
        serverTime = 0L;
        dynamicServerTime = 0L;
        SharedPreferencesUtil.getInstance().setLong(UserAppHelper.curApp(), "DBT_ServerTimeKey", 0L);
        SharedPreferencesUtil.getInstance().setLong(UserAppHelper.curApp(), "DBT_DynamicServerTimeKey", 0L);
    }

    /**
     * True from the start of each SyncTask.run until its finally block.
     */
    boolean fetching = false;
    /**
     * Executor created by the latest schedule call; reschedule shuts down the one a task was given
     * before creating the next.
     */
    ScheduledExecutorService scheduler;

    private OnlineConfig() {
    }

    public boolean isResultReady() {
        return resultReady;
    }

    /**
     * Called only after a successful sync, so isResultReady reports whether parameters have been
     * fetched in this process.
     */
    public void markResultReady() {
        resultReady = true;
    }

    // 定时同步在线参数的任务
    class SyncTask extends TimerTask {
        /**
         * Each task keeps its own executor so it can shut that executor down when it reschedules
         * or fails fatally.
         */
        private Context context;
        private RequestQueue queue;
        private Map<String, Object> params;
        private ScheduledExecutorService scheduler;
        /**
         * Consecutive failed attempts of this task. While it is 0 a run also reports a sync start,
         * and reportSuccess receives its value as the retry count.
         */
        private int runCount;

        public SyncTask(ScheduledExecutorService scheduler, Context context, RequestQueue queue, Map<String, Object> params) {
            this.context = context;
            this.scheduler = scheduler;
            this.queue = queue;
            this.params = params;
        }

        /**
         * Handles network failures and timeouts: resets baseUrl and counts one more failed
         * attempt.
         */
        private void onError(Exception e) {
            if (e != null) {
                UserAppHelper.LogD("COM-NewOnlineParams", "同步失败，err:" + e.getMessage());
            }
            baseUrl = "https://config.sample.example:8608";
            retry();
        }

        /**
         * The executor keeps running this task every 5 s after each finish, so a failure only
         * needs counting. On the 10th consecutive failure it reports the failure and replaces the
         * executor with one whose first run comes after 30 minutes. Example: with 10 s timeouts,
         * ten failures take about 150 s before that pause.
         */
        private void retry() {
            runCount++;
            UserAppHelper.LogD("COM-NewOnlineParams", "同步失败，重试runCount:" + runCount + "--当前时间:" + System.currentTimeMillis());
            if (runCount >= 10) {
                UserAppHelper.LogD("COM-NewOnlineParams", "同步失败，重复" + runCount + "次，然后间隔1800000毫秒在开始同步");
                reportFailure();
                runCount = 0;
                reschedule(scheduler, context, queue, params, 30 * 60 * 1000L, 5000L);
            }
        }

        /**
         * Reached whenever parseResponse returns anything but "0000", including server error
         * codes, missing fields and failed OSS downloads.
         */
        private void onEmptyResponse() {
            UserAppHelper.LogD("COM-NewOnlineParams", "json解析数据为空，准备重试");
            retry();
        }

        /**
         * One sync attempt on the scheduler thread: the fetch blocks for up to 10 s, then the
         * response is parsed and stored. On success the current executor is shut down, which stops
         * later runs but lets this one finish, and a new executor starts after 30 minutes.
         */
        @Override
        public void run() {
            startFetch();

            try {
                if (runCount == 0) {
                    reportStart();
                }

                String data = fetchParameters(context, queue, params);
                // parseResponse returns only "0000" or "-1", never null.
                if (parseResponse(context, data).equals("0000")) {
                    reportSuccess(runCount);
                    ScopeTracker.end(ScopeTracker.SCOPE_CONFIG_PARAM_SYNC);
                    UserAppHelper.LogD("COM-NewOnlineParams", "同步成功,30分钟后再次同步,数据=" + data);
                    runCount = 0;
                    // 通知
                    UserAppHelper.getInstance().notifyComplateLauncherTask("updateOnlineConfig2", false);
                    // The replacement task starts with runCount 0, so the next cycle reports a
                    // start again.
                    reschedule(scheduler, context, queue, params, 30 * 60 * 1000L, 5000L);
                    markResultReady();
                    LogUtil.d("COM-NewOnlineParams", "通知在线参数已经拿到, 结果 " + isResultReady());
                } else {
                    onEmptyResponse();
                }
            } catch (InterruptedException e) {
                onError(e);
                Thread.currentThread().interrupt();
            } catch (ExecutionException e) {
                onError(e);
            } catch (TimeoutException e) {
                onError(e);
            } catch (Exception e) {
                UserAppHelper.LogD("COM-NewOnlineParams", "同步程序异常，err:" + e);
                shutdownService(scheduler);
            } finally {
                // Runs on success and on every failure path.
                clearFetching();
            }
        }
    }


    /**
     * Shuts down the old executor before creating the next. The same params map is passed on, so
     * values built at start are sent on every later request.
     */
    private void reschedule(ScheduledExecutorService scheduler, Context context, RequestQueue queue, Map<String, Object> params, long initialDelay, long period) {
        shutdownService(scheduler);
        schedule(context, queue, params, initialDelay, period);
    }

    private static SharedPreferences getPrefs(Context c) {
        return c.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    /**
     * Single-thread executor with fixed delay: the next run begins period ms after the previous
     * one finishes, so runs never overlap. startWithParams uses 0 and 5000 (run at once, then
     * every 5 s until a success reschedules); after a success the first run waits 30 minutes, then
     * runs every 5 s.
     */
    private void schedule(Context context, RequestQueue queue, Map<String, Object> params, long initialDelay, long period) {

        ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1, new NamedThreadFactory("OnlineConfigNewThreadPool"));
        Runnable task = new SyncTask(scheduler, context, queue, params);
        scheduler.scheduleWithFixedDelay(task, initialDelay, period, TimeUnit.MILLISECONDS);
        this.scheduler = scheduler;
    }

    /**
     * shutdown does not interrupt a running task; it only stops further scheduled runs. A null
     * executor is ignored.
     */
    private void shutdownService(ScheduledExecutorService scheduler) {
        if (scheduler != null) {
            scheduler.shutdown();
        }
    }

    /**
     * apply writes asynchronously, while the in-memory preferences reflect the value immediately.
     */
    private void putPref(Context c, String key, String value) {
        SharedPreferences.Editor e = getPrefs(c).edit();
        e.putString(key, value);
        e.apply();
    }

    /**
     * Double-checked locking on lock creates the instance lazily, once.
     */
    public static OnlineConfig getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new OnlineConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Must be called before start: it stores the context and queue used by every request, and
     * loads the persisted request hash so buildParams can send it. Calling it again overwrites
     * both.
     */
    public static OnlineConfig init(Context context, RequestQueue requestQueue) {
        OnlineConfig config = getInstance();
        config.requestQueue = requestQueue;
        config.context = context;
        config.loadRequestHash();
        return config;
    }

    /**
     * startWithParams("UMENG_APPKEY", "UMENG_CHANNEL", "1.0.0");   可单独定制的传参
     */
    public OnlineConfig startWithParams(String umengAppKey, String umengChannel, String versionName) {
        // Empty arguments make buildParams fall back to the app's own key, channel and version
        // name.
        params = buildParams(context, umengAppKey, umengChannel, versionName);
        // Each call creates a new executor whose first run is immediate; the scheduler field
        // points to the latest one.
        schedule(context, requestQueue, params, 0, 5000L);  // 开始异步请求
        return getInstance();
    }

    /**
     * Registers the launcher task only when a network is connected; SyncTask.run marks it complete
     * after a successful sync.
     */
    public OnlineConfig start() {
        // 网络连接后才能开始在线参数拿取流程
        if (NetUtil.isConnected(context)) {
            UserAppHelper.getInstance().registerLauncherTask("updateOnlineConfig2", false); // 有网络连接，直接准备在线参数下载任务
        }
        ScopeTracker.begin(ScopeTracker.SCOPE_CONFIG_PARAM_SYNC); // loading 或者 在线参数 下载的变化
        NetManager.getInstance().init();
        return startWithParams("", "", "");
    }

    /**
     * Serializes params with Gson, encodes the JSON and signs it with an md5 of the plain JSON,
     * then posts both and the protocol version scVer in the query string. Blocks the calling
     * scheduler thread on a RequestFuture and returns the decrypted reply text.
     */
    private String fetchParameters(Context context, RequestQueue queue, Map<String, Object> params) throws Exception {
        RequestFuture<String> future = RequestFuture.newFuture();

        // 制造一个带有参数的post请求
        String json = new Gson().toJson(params);
        UserAppHelper.LogD("COM-NewOnlineParams", "请求参数为 == " + json);
        String encodeJson = ConfigDecrypter.encode(json);
        String sign = ConfigDecrypter.md5(json);
        // scVer 协议版本号
        String param = String.format(Locale.ENGLISH, "?ENCODE_DATA=%s&sign=%s&scVer=%s", encodeJson, sign, "1.1");
        Request<String> request = new StringRequest(Request.Method.POST, getFullUrl("/DbtRemoteConfig/getParameter/obtain" + param), future, future) {
            @Override
            public String getBizName() {
                return HostConstants.REMOTECFG.getBizName();
            }

            @Override
            protected boolean useFrameworkEncryption() {
                return true;
            }
        };
        // Recorded before enqueueing so the OSS downloads triggered by this reply report it as
        // relation_id.
        requestUuid = request.getRequestUUID();
        request.setTag("OnlineConfigNewThread");
        queue.add(request);
        // Throws TimeoutException after 10 s; Volley errors surface as ExecutionException, and
        // SyncTask.run handles both through onError.
        String result = future.get(10000, TimeUnit.MILLISECONDS);
        result = CipherUtils.decrypt(result, "AES_KEY_PLACEHOLDER", "0000000000000000");
        UserAppHelper.LogD("COM-NewOnlineParams", "json解密成功：" + result);
        return result;
    }

    // 根据服务端的参数配置解析
    private String parseResponse(Context context, String data) {
        JsonElement code = null;
        String resultCode = "-1";
        try {
            JsonParser jsonParser = new JsonParser();
            // Any parse failure, missing field or wrong type in the body is caught at the end and
            // turns into "-1".
            JsonObject jsonObject = jsonParser.parse(data).getAsJsonObject();
            code = jsonObject.get("code");
            // Server time and zone are stored before the code is checked, so they update even when
            // the response is rejected.
            JsonElement jsonUnixTimeStamp = jsonObject.get("unixTimeStamp");
            if (null != jsonUnixTimeStamp) {
                long unixTimeStamp = jsonUnixTimeStamp.getAsLong();
                setServerTime(unixTimeStamp);
            }
            JsonElement jsonZoneTime = jsonObject.get("zoneTime");
            if (null != jsonZoneTime) {
                saveTimeZone(jsonZoneTime.getAsString());
            }
            // 解析abValueMap
            JsonElement abValueMapJObj = jsonObject.get("abValueMap");
            // abValueMap is replaced as a whole only when the response carries one; otherwise the
            // previous map and eventNames stay as they were.
            if (abValueMapJObj != null) {
                LogUtil.d("COM-NewOnlineParams", "解析到abValueMap");
                JsonObject jsonObjAbValueMap = abValueMapJObj.getAsJsonObject();
                if (jsonObjAbValueMap != null) {
                    abValueMap = new ConcurrentHashMap<>();
                    eventNames.clear();
                    Set<String> eventNameSet = jsonObjAbValueMap.keySet();
                    for (String key : eventNameSet) {
                        eventNames.add(key);
                        // A non-primitive value makes getAsString throw; the outer catch then
                        // returns "-1" for the whole response.
                        abValueMap.put(key, jsonObjAbValueMap.get(key).getAsString());
                    }
                    LogUtil.d("COM-NewOnlineParams", abValueMap.toString());
                }
            }
            // 解析paramValueMap
            if (code.isJsonPrimitive()) {
                JsonPrimitive jsonPrimitive = code.getAsJsonPrimitive();
                if ("0000".equals(jsonPrimitive.getAsString())) {
                    // The cast throws when paramValueMap is missing or is not an object, which
                    // also leads to "-1".
                    JsonObject paramValueMap = (JsonObject) jsonObject.get("paramValueMap");
                    // 请求生效时处理策略
                    //判断是否缓存，取上一次缓存的值在保存一次。
                    if (paramValueMap.has("resultCache") && "same".equals(paramValueMap.get("resultCache").getAsString())) {
                        String sp = getPrefs(UserAppHelper.curApp()).getString(configJsonKey, "");
                        try {
                            JsonParser jsonParser2 = new JsonParser();
                            JsonObject spJsonObject = jsonParser2.parse(sp).getAsJsonObject();
                            // 增加当前req版本号
                            spJsonObject.addProperty("_cur_req_ver", RequestVersionHelper.getInstance().getRequestVersion(context));
                            String newSp = spJsonObject.toString();
                            putPref(context, configJsonKey, newSp);
                            parseConfig(newSp);
                            LogUtil.d("COM-NewOnlineParams", "请求缓存生效中，缓存参数配置 = " + newSp);
                        } catch (Exception e) {
                            LogUtil.d("COM-NewOnlineParams", "请求缓存生效中，本地配置合并版本号失败");
                        }
                        LogUtil.d("COM-NewOnlineParams", "请求缓存生效中，忽略下发的参数配置");
                    } else {
                        // 请求不启动缓存时，需要配置逻辑
                        // 增加req版本号
                        paramValueMap.addProperty("_cur_req_ver", RequestVersionHelper.getInstance().getRequestVersion(context));
                        // oss下载流程
                        boolean downloadResult = downloadOssFiles(context, jsonObject);
                        if (!downloadResult) {
                            LogUtil.d("COM-NewOnlineParams", "请求OSS过程出现异常，本次请求不生效。");
                            return "-1";
                        }
                        String value = paramValueMap.toString();
                        // 保存完成之后解析本地文件
                        if (jsonObject.has("resultHashCode")) {
                            // 存一次hash值
                            JsonElement jsonElementHash = jsonObject.get("resultHashCode");
                            String hashCode = jsonElementHash.getAsString();
                            // Persisted so that init at the next launch loads it and buildParams
                            // sends it as cache_code.
                            saveRequestHash(hashCode);
                            LogUtil.d("COM-NewOnlineParams", "保存下发的参数配置，hash = " + hashCode);
                        }
                        // Saved before parsing, so the fallback in getCachedValue reads the same
                        // JSON that configMap was built from.
                        putPref(context, configJsonKey, value);
                        parseConfig(value);
                        LogUtil.d("COM-NewOnlineParams", "请求缓存不生效，保存下发的参数配置");
                    }
                    resultCode = "0000";
                } else {
                    resultCode = "-1";
                }
            } else {
                resultCode = "-1";
            }
        } catch (Exception e) {
            UserAppHelper.LogD("COM-NewOnlineParams", "同步程序异常，返回数据解析异常:" + e);
            resultCode = "-1";
        }

        return resultCode;
    }

    /**
     * Each ossUrlParam entry names a paramValueMap key whose value is a path appended to a fixed
     * domain. Every file is saved as an internal file named by the md5 of its URL, and the
     * key-to-file-name map is written to RCFOSSConfigMapper. Example: ossUrlParam ["a","b"] with
     * only a:"/x.json" in paramValueMap downloads one file. Returns true when there is no
     * ossUrlParam, false on any exception outside the retry loop.
     */
    boolean downloadOssFiles(Context context, JsonObject jsonObject) {
        try {
            if (jsonObject.has("ossUrlParam")) {
                JsonArray jsonArray = jsonObject.getAsJsonArray("ossUrlParam");
                Map<String, String> ossUrlParamMap = new HashMap<>();
                JsonObject paramValueMap = jsonObject.getAsJsonObject("paramValueMap");
                for (JsonElement jsonElement : jsonArray) {
                    String key = jsonElement.getAsString();
                    // Listed keys that are absent from paramValueMap are skipped, not treated as
                    // errors.
                    if (paramValueMap.has(key)) {
                        String value = paramValueMap.get(key).getAsString();
                        ossUrlParamMap.put(key, value);
                    }
                }
                LogUtil.d("COM-NewOnlineParams", "【OSS】ossUrlParamMap = " + ossUrlParamMap.toString());
                // 开始下载
                String domain = "https://oss.sample.example";
                // 1、下载文件，最多尝试5次
                JsonObject ossFileMapJson = new JsonObject();
                String downUrl = "";
                boolean isDownloadSuccess = false;
                // Up to 5 rounds with no delay between them; each round downloads every file
                // again, and one failed file ends the round.
                for (int i = 0; i < 5; i++) {
                    {
                        String uuid = UUID.randomUUID().toString();
                        long ossStartTime = System.currentTimeMillis();
                        try {
                            for (String key : ossUrlParamMap.keySet()) {
                                String value = ossUrlParamMap.get(key);
                                downUrl = domain + value;
                                String filename = ConfigDecrypter.md5(downUrl);
                                if (!downloadFile(context, downUrl, filename)) {
                                    LogUtil.d("COM-NewOnlineParams", "【OSS】OSS文件下载失败"+downUrl);
                                    throw new RuntimeException("文件下载失败");
                                }
                                // key = 参数名 value = 本地文件名
                                ossFileMapJson.add(key, new JsonPrimitive(filename));
                            }
                            // Duration of the whole successful round; downUrl then holds the last
                            // URL downloaded, which is the one reported.
                            int ossDuration = (int) (System.currentTimeMillis() - ossStartTime);
                            isDownloadSuccess = true;
                            reportOssDownload(true, downUrl, uuid, i + 1, ossDuration);
                            break;
                        } catch (Exception e) {
                            LogUtil.d("COM-NewOnlineParams", "【OSS】下载文件内容出现异常"+downUrl);
                            int ossDuration = (int) (System.currentTimeMillis() - ossStartTime);
                            // Reported once per failed round, with the 1-based round number as the
                            // attempt count.
                            reportOssDownload(false, downUrl, uuid, i + 1, ossDuration);
                        }
                    }
                }
                if (!isDownloadSuccess) {
                    LogUtil.d("COM-NewOnlineParams", "【OSS】OSS文件整体下载失败");
                    throw new RuntimeException("文件下载失败");
                }
                // OSS文件信息写入本地
                writeFile(context, "RCFOSSConfigMapper", ossFileMapJson.toString());
                LogUtil.d("COM-NewOnlineParams", "【OSS】OSS文件 全部下载成功！");
                return true;
            } else {
                LogUtil.d("COM-NewOnlineParams", "【OSS】没有找到ossUrlParam字段");
                return true;
            }
        } catch (Exception e) {
            LogUtil.d("COM-NewOnlineParams", "【OSS】解析OSS配置出现异常");
            return false;
        }
    }

    /**
     * Blocking GET without framework encryption, waiting up to 10 s. The body is written whole to
     * an internal file; timeouts and Volley errors propagate as exceptions, and downloadOssFiles
     * counts them as a failed round.
     */
    boolean downloadFile(Context context, String url, String filename) throws Exception {
        RequestFuture<String> future = RequestFuture.newFuture();
        // 构造下载文件的get请求
        Request<String> request = new StringRequest(Request.Method.GET, url, future, future) {
            @Override
            public String getBizName() {
                return HostConstants.CDN.getBizName();
            }

            @Override
            protected boolean useFrameworkEncryption() {
                return false;
            }
        };
        request.setTag("OnlineConfigNewThread");
        requestQueue.add(request);
        String downResult = future.get(10000, TimeUnit.MILLISECONDS);
        LogUtil.d("COM-NewOnlineParams", "【OSS】下载文件内容 = " + url);
        // A null body returns false, and the caller turns that into a failed round.
        if (downResult != null) {
            writeFile(context, filename, downResult);
            return true;
        } else {
            LogUtil.d("COM-NewOnlineParams", "【OSS】下载文件内容出现异常");
            return false;
        }
    }

    // 解析配置到内存，并合并OSS文件内容
    private void parseConfig(String data) {
        // Created lazily; instance is the object this method runs on.
        if (instance.configMap == null) {
            instance.configMap = new ConcurrentHashMap<>();
        }
        // data 是空或者空json不处理
        if (!TextUtils.isEmpty(data) && !"{}".equals(data)) {
            try {
                JsonParser jsonParser = new JsonParser();
                JsonObject jsonObject = (JsonObject) jsonParser.parse(data);
                // Cleared only after the text parsed as an object; the catch also clears it, so a
                // failed parse leaves the map empty apart from the OSS entries added below.
                getInstance().configMap.clear();
                Set<String> set = jsonObject.keySet();
                for (String key : set) {
                    String keyValue = "";
                    // 如果JSON对象中的属性是“key”:，那么get(“key”)就会返回一个null；否则，返回“key”:后面的值
                    JsonElement jsonElement = jsonObject.get(key);
                    // Primitives become their text, for example the number 3 becomes "3"; objects
                    // and arrays become JSON text, and a JSON null becomes the string "null".
                    if (jsonElement != null && jsonElement.isJsonPrimitive()) {
                        keyValue = jsonElement.getAsString();
                    } else if (jsonElement != null) {
                        keyValue = jsonElement.toString();
                    }
                    if (keyValue != null && key != null) {
                        // 组装一个map
                        getInstance().configMap.put(key, keyValue);
                    }
                }
            } catch (Exception e) {
                getInstance().configMap.clear();
            }
        }
        // 向map中添加第三方文件内容
        String ossConfigContent = readFile(UserAppHelper.curApp(), "RCFOSSConfigMapper");
        try {
            if (!TextUtils.isEmpty(ossConfigContent)) {
                LogUtil.d("COM-NewOnlineParams", "OSS配置文件内容 = " + ossConfigContent);
            }
            JsonParser jsonParser = new JsonParser();
            JsonObject jsonObject = (JsonObject) jsonParser.parse(ossConfigContent);
            Set<String> set = jsonObject.keySet();
            for (String key : set) {
                // Each OSS key maps to a local file name, and the file's text replaces any
                // parameter of the same name; for example a:"/x.json" becomes the downloaded text.
                String dataValue = jsonObject.get(key).getAsString();
                String fileContent = readFile(UserAppHelper.curApp(), dataValue);
                getInstance().configMap.put(key, fileContent);
            }
        } catch (Exception e) {
            LogUtil.d("COM-NewOnlineParams", "解析OSS配置文件出现异常");
        }
    }

    /**
     * Static lookup that loads the stored JSON on first use when no sync has yet filled configMap.
     * Returns "" for unknown keys and for any exception.
     */
    public static String getCachedValue(String key) {
        String result = "";
        try {
            if (getInstance().configMap == null) {
                String configJson = getPrefs(UserAppHelper.curApp()).getString(configJsonKey, "");
                getInstance().parseConfig(configJson);
            }
            if (getInstance().configMap.containsKey(key)) {
                result = getInstance().configMap.get(key);
            }
        } catch (Exception e) {
            result = "";
        }
        return result;
    }

    /**
     * 基础信息统一上传
     */
    private Map<String, Object> buildParams(Context context, String _umengAppKey, String _umengChannel, String _versionName) {
        try {
            String umengAppKey = UserAppHelper.getUmengAppKey();
            String versionName = UserAppHelper.getVersionName(context);
            String umengChannel = UserAppHelper.getAppChannelStatic();
            umengAppKey = TextUtils.isEmpty(_umengAppKey) ? umengAppKey : _umengAppKey;
            umengChannel = TextUtils.isEmpty(_umengChannel) ? umengChannel : _umengChannel;
            versionName = TextUtils.isEmpty(_versionName) ? versionName : _versionName;
            String _dbtId = AppType.SDK.equals(UserAppHelper.getAppType()) ? UnionIdUtils.getUnionId(UserAppHelper.curApp()) : umengAppKey;
            // 时区
            TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            // 首次安装时间
            long time = UserAppHelper.getFirstInstallTime();
            formatter.setTimeZone(tz);
            String time_str = formatter.format(new Date(time));
            boolean isTestEnv = (BaseActivityHelper.getAppDebugStatic() != 0);

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("_pkg", UserAppHelper.getAppPkgName(context));
            String manufacturer = Build.MANUFACTURER;
            if (manufacturer == null) {
                manufacturer = "UNKNOWN";
            }
            params.put("_manufacturer", manufacturer);
            String brand = Build.BRAND;
            if (brand == null) {
                brand = "UNKNOWN";
            }
            params.put("_brand", brand);
            params.put("zone", UserAppHelper.getOsTimeZone(context));
            params.put("_ad_id", BaseActivityHelper.getAdzConfigAppId());
            //mobile 机型名
            String model = Build.MODEL;
            if (model == null) {
                model = "UNKNOWN";
            }
            params.put("_dev_model", model);
            // 首次安装时间
            params.put("_inst_time", time_str);
            // 首次安装版本
            params.put("_inst_ver", BaseActivityHelper.getInstallVersion(context));
            // 渠道信息
            params.put("_ori_chnl", UserAppHelper.getUmengChannel());
            params.put("_os_version", Build.VERSION.SDK_INT);
            /*******增加channel动态参数 begin***********/
            // 通用渠道标记
            params.put("_chnl_flag", AppConfig.getInstance().getChannelFlag());
            // 备用渠道标记位
            params.put("_chnl2_flag", AppConfig.getInstance().getChannel2Flag());
            params.put("_chnl_country", AppConfig.getInstance().getChannelCountry());
            params.put("_chnl_azb", AppConfig.getInstance().getChannelAzb());
            params.put("_chnl_ab", AppConfig.getInstance().getChannelAb());
            /*******增加channel动态参数 end***********/
            params.put("_dbt_id", _dbtId);
            // The device id is sent only after the privacy policy has been agreed to; before that
            // the field is empty.
            params.put("_dev_id", PrivacyPolicyNavigator.hasAgreed() ? UserAppHelper.getDeviceId(false) : "");
            params.put("_chnl", umengChannel);
            String localeDefault = LocaleUtils.getInstance().getLanguage(context);
            params.put("lang", localeDefault); // 语言码
            params.put("_app_version", versionName);
            params.put("is_new", isNewUser());
            params.put("_region", DevicesUtils.getRegion(context));
            params.put("client_callback", true);
            // cache_code is added only when a hash was loaded or saved before the params were
            // built.
            if (getRequestHash() != null) {
                params.put("cache_code", getRequestHash());
            }
            if (isTestEnv) {
                params.put("is_test", true);
            }
            if (AppType.SDK.equals(UserAppHelper.getAppType())) {
                params.put("proxy", "1");
            }
            if (!TextUtils.isEmpty(UnionIdUtils.getCompany())) {
                params.put("_company_name", UnionIdUtils.getCompany());
            }
            // 当前api版本
            params.put("api_ver", 1.1);
            try {
                Map<String, Object> mapProperty = NdStatisticHelper.getTempProps();
                if (mapProperty == null) {
                    LogUtil.w("COM-NewOnlineParams", "注意，用户设置的用户属性获取不到");
                } else {
                    LogUtil.i("COM-NewOnlineParams", "用户设置的用户属性为 = " + mapProperty.toString());
                    Set<String> keys = mapProperty.keySet();
                    for (String key : keys) {
                        params.put(key, mapProperty.get(key));
                    }
                }
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }

            return params;
        } catch (Exception e) {
            throw new RuntimeException("没有UMENG_APPKEY");
        }
    }

    /**
     * Falls back to the default base when baseUrl is empty and appends the endpoint path with its
     * query.
     */
    private String getFullUrl(String path) {
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = "https://config.sample.example:8608";
        }
        String requestUri = baseUrl + path;
        UserAppHelper.LogD("COM-NewOnlineParams", "getFullUrl  curBaseUrl:" + baseUrl);
        return requestUri;
    }

    /**
     * True for 0 or 1 launch days.
     */
    public boolean isNewUser() {
        return AppLaunchTracker.getInstance().getLaunchDays(UserAppHelper.curApp()) < 2;
    }

    /**
     * Uploads only names present in abValueMap. An existing name_RETRY_COUNT entry means an upload
     * is already in flight or retrying, so repeated calls don't send duplicates; the counter
     * starts at "0".
     */
    public void reportEvent(String name) {
        if (null != abValueMap && abValueMap.containsKey(name)) {
            LogUtil.d("COM-NewOnlineParams", "【callback】匹配到事件名称 = " + name);
            if (abValueMap.containsKey(name + "_RETRY_COUNT")) {
                LogUtil.d("COM-NewOnlineParams", "匹配到事件名称 = " + name + " 当前重试次数 = " + abValueMap.get(name + "_RETRY_COUNT"));
                return;
            }
            LogUtil.d("COM-NewOnlineParams", "【callback】上报事件名称 = " + name);
            abValueMap.put(name + "_RETRY_COUNT", "0");
            uploadEvent(name);
        }
    }

    /**
     * Walks the event names of the last response; names that were already uploaded or given up on
     * have been removed by onCallbackResult or scheduleRetry.
     */
    public void reportAllEvents() {
        if (!eventNames.isEmpty()) {
            LogUtil.d("COM-NewOnlineParams", "【callback】 通知事件上报,所有abValueMap事件");
            for (String name : eventNames) {
                reportEvent(name);
            }

        }
    }

    // 检查缓存的事件名称，开启延迟上报功能，重试3次
    void scheduleRetry(final String key) {
        String retryKey = key + "_RETRY_COUNT";
        String retryStr = null;
        if (null != (retryStr = abValueMap.get(retryKey))) {
            int retryTimes = Integer.parseInt(retryStr);
            if (retryTimes < 3) {
                // 更新重试次数
                abValueMap.put(retryKey, String.valueOf(++retryTimes));
                // 延迟10秒后重试
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        uploadEvent(key);
                    }
                }, 10000L);
            } else {
                // 放弃重试
                abValueMap.remove(key);
                eventNames.remove(key);
                abValueMap.remove(retryKey);
            }
        }
    }

    // 请求需要携带key值
    void uploadEvent(final String key) {
        String event = abValueMap.get(key);
        if (null != event) {
            String callBackUrl = getFullUrl("/DbtRemoteConfig/getParameter/callback");
            String encodeJson = ConfigDecrypter.encode(event);
            String sign = null;
            // If md5 throws, sign stays null and String.format puts "null" into the query.
            try {
                sign = ConfigDecrypter.md5(event);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String param = String.format(Locale.ENGLISH, "?ENCODE_DATA=%s&sign=%s", encodeJson, sign);
            callBackUrl = callBackUrl + param;

            LogUtil.d("COM-NewOnlineParams", "【callback】上报事件名称 = " + key + " 上报数据 = " + event + " 上报地址 = " + callBackUrl);
            Request<String> request = new StringRequest(
                    Request.Method.POST, callBackUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    String result = CipherUtils.decrypt(response, "AES_KEY_PLACEHOLDER", "0000000000000000");
                    LogUtil.d("COM-NewOnlineParams", "【callback】json解密成功：" + result);
                    if (result != null) {
                        try {
                            JSONObject json = new JSONObject(result);
                            String code = json.getString("code");
                            if ("0000".equals(code)) {// 上报成功
                                onCallbackResult(true, key);
                            } else {
                                // 请求失败
                                onCallbackResult(false, key);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onCallbackResult(false, key);
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    onCallbackResult(false, key);
                }
            }) {
                @Override
                public String getBizName() {
                    return HostConstants.REMOTECFG.getBizName();
                }

                @Override
                protected boolean useFrameworkEncryption() {
                    return true;
                }
            };
            request.setTag("OnlineConfigNewCallbackThread");
            requestQueue.add(request);
        }
    }

    // 同步数据到本地
    void saveTimeZone(String zoneTime) {
        if (zoneTime != null) {
            serverZone = zoneTime;
            SharedPreferencesUtil.getInstance().setString(UserAppHelper.curApp(), "DBT_ServerTimeZoneKey", zoneTime);
        }
    }

    /**
     * Loads lazily from preferences and returns null instead of an empty string.
     */
    public String getTimeZone() {
        if (null == serverZone) {
            serverZone = SharedPreferencesUtil.getInstance().getString(UserAppHelper.curApp(), "DBT_ServerTimeZoneKey", "");
        }
        return TextUtils.isEmpty(serverZone) ? null : serverZone;
    }

    // 上报结果需要
    void onCallbackResult(boolean success, final String key) {
        if (success) {
            abValueMap.remove(key);
            eventNames.remove(key);
            abValueMap.remove(key + "_RETRY_COUNT");
            LogUtil.d("COM-NewOnlineParams", "【callback】" + key + " 上报成功，移除缓存。");
        } else {
            LogUtil.d("COM-NewOnlineParams", "【callback】" + key + " 10s 后重试上报。");
            scheduleRetry(key);
        }
    }

    // 保存request_hash
    void saveRequestHash(String value) {
        if (!TextUtils.isEmpty(value)) {
            requestHash = value;
            SharedPreferences.Editor e = getPrefs(UserAppHelper.curApp()).edit();
            e.putString(requestHashKey, value);
            e.apply();
        }
    }

    // 加载request_hash
    void loadRequestHash() {
        LogUtil.d("COM-NewOnlineParams", "getCachedRequestHash begin...");
        SharedPreferences prefs = getPrefs(UserAppHelper.curApp());
        String hash = prefs.getString(requestHashKey, "");
        if (!TextUtils.isEmpty(hash)) {
            LogUtil.d("COM-NewOnlineParams", "getCachedRequestHash " + hash);
            requestHash = hash;
        }
    }

    public String getRequestHash() {
        return requestHash;
    }

    /**
     * Gates reportStart, reportSuccess and reportFailure; it does not affect reportOssDownload.
     */
    public boolean isReportEnabled() {
        return com.common.common.AppPrefs.getBoolean("isReportDBTOnlineConfigSyncResult", false);
    }

    // 通知成功的状态
    private void reportSuccess(int retryCount) {
        if (!isReportEnabled()) {
            return;
        }
        // 总计成功 + 重试成功
        final Map<String, Object> map = new HashMap<>();
        map.put("result", "success");
        map.put("count", retryCount);
        Analytics.reportEvent("DBTOnlineConfig2", map, 1);
        Analytics.reportEvent("DBTOnlineConfigSuccess2", null, 4);
    }

    private void reportStart() {
        if (!isReportEnabled()) {
            return;
        }
        // 事件上报
        final Map<String, Object> map = new HashMap<>();
        map.put("name", "start");
        Analytics.reportEvent("DBTOnlineConfig2", map, 1);
        Analytics.reportEvent("DBTOnlineConfigStart2", null, 4);
    }

    private void reportFailure() {
        if (!isReportEnabled()) {
            return;
        }
        //自动上报
        final Map<String, Object> map = new HashMap<>();
        map.put("result", "failed");
        Analytics.reportEvent("DBTOnlineConfig2", map, 1);
        Analytics.reportEvent("DBTOnlineConfigFailed2", null, 4);
    }

    /**
     * Sent only when the "remotecfg" business is enabled for network event reporting; relation_id
     * links the report to the config request that listed the files.
     */
    void reportOssDownload(boolean success, String url, String uuid, int attempt, int costTime) {
        // 【远程配置下载OSS】事件
        if (NetEventReporter.getInstance().isBizEnabled("remotecfg")) {
            final Map<String, Object> map = new HashMap<>();
            map.put("host", url);
            map.put("bizid", "remotecfg_oss");
            map.put("uuid", uuid);
            map.put("count", attempt);
            map.put("relation_id", requestUuid);
            map.put("request_status", success ? "success" : "fail");
            map.put("_duration_ms", costTime);
            NetEventReporter.getInstance().report(map);
        } else {
            LogUtil.d("COM-NewOnlineParams", "OSS EVENT BLOCKED");
        }
    }

    void clearFetching() {
        fetching = false;
    }

    /**
     * MODE_PRIVATE replaces the file's contents. Bytes use the platform default charset, and write
     * errors are only printed, so downloadFile still returns true.
     */
    void writeFile(Context context, String fileName, String content) {
        //参数Context.MODE_PRIVATE为默认操作模式，代表该文件是私有数据，只能被应用本身访问，在该模式下，写入的内容会覆盖原文件的内容，如果想把新写入的内容追加到原文件中。可以使用Context. MODE_APPEND
        try {
            FileOutputStream fout = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            fout.write(content.getBytes());
            fout.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins lines without separators, so newlines in the file are dropped. Returns "" when the
     * file is missing or unreadable.
     */
    public String readFile(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        try {
            FileInputStream fin = context.openFileInput(fileName);
            InputStreamReader inputStreamReader = new InputStreamReader(fin);
            //读取缓冲区
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    void startFetch() {
        fetching = true;
    }

    /**
     * Loads the stored JSON on first use and returns a copy, so callers cannot change configMap
     * through it.
     */
    HashMap<String, String> getConfigMap() {
        if (getInstance().configMap == null) {
            parseConfig(getPrefs(UserAppHelper.curApp()).getString(configJsonKey, ""));
        }
        return new HashMap<>(instance.configMap);
    }
}
