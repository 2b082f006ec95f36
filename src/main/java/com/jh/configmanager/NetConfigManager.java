/*
 * Polls the config endpoint through a main-looper handler. ReqRotaConfig builds the base URL and
 * starts the first request unless polling is already running or a consent answer is pending.
 * startReqCfg sends a Volley GET with the current app id and config version appended. Each
 * response or error schedules the next request spaceTime seconds later while started is set. A
 * response is stored, and the listener told, only when it differs from the stored text and parses;
 * onDestroy stops the cycle and drops the listener.
 */
package com.jh.configmanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.jh.sdk.AdsSdkController;
import com.jh.utils.CodecUtil;
import com.jh.utils.LogUtil;

import app.consent.UmpHelper;

/**
 * Fetches the server's ad config, keeps it for AdsTypeConfig and tells the listener when it
 * differs from the one kept; then fetches again every space time (AdsSdkController's config rate
 * space time, 1200 s by default).
 */
public class NetConfigManager {
    private static final String CONFIG_URL = "https://adcfg.sample.example/ads/v1/config";
    private final Context context;
    private final RequestQueue requestQueue;
    /**
     * Bound to the main looper, so every scheduled request starts on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ConfigChangeListener configChangeListener;
    private String requestUrl;
    /**
     * Seconds between requests; only resetSpaceTime replaces the initial 1200.
     */
    private int spaceTime = 1200;
    /**
     * Set by the first startReqCfg and cleared by onDestroy; schedule posts nothing while it is
     * false.
     */
    private boolean started;
    private final Runnable reqRunnable = new Runnable() {
        @Override
        public void run() {
            startReqCfg();
        }
    };

    public interface ConfigChangeListener {
        void onConfigChange();
    }

    public NetConfigManager(Context context, RequestQueue requestQueue) {
        this.context = context;
        this.requestQueue = requestQueue;
    }

    public void setConfigChangeListener(ConfigChangeListener listener) {
        configChangeListener = listener;
    }

    /**
     * Builds the config request for this app (package and version) and starts the requests, unless
     * they run already or the user's consent answer is awaited (the UMP result starts them then).
     */
    public void ReqRotaConfig() {
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            LogUtil.LogE("ReqRotaConfig no version " + e);
        }
        // Holds only package and version; appId and cfgVer are appended on each request in
        // startReqCfg, since a newly parsed config can change them.
        requestUrl = CONFIG_URL + "?pkg=" + CodecUtil.toURLEncoded(context.getPackageName())
                + "&appVer=" + CodecUtil.toURLEncoded(version);
        if (!started && !UmpHelper.getInstance().awaitsAnswer(context)) {
            startReqCfg();
        }
    }

    public void startReqCfg() {
        // started is set before the URL check, so the nested ReqRotaConfig call only builds the
        // URL and does not send a second request.
        started = true;
        if (requestUrl == null) {
            ReqRotaConfig();
        }
        // Drops any pending scheduled run, so a direct call does not leave two polling cycles
        // going.
        handler.removeCallbacks(reqRunnable);
        String url = requestUrl + "&appId=" + CodecUtil.toURLEncoded(AdsSdkController.getInstance().appId)
                + "&cfgVer=" + CodecUtil.toURLEncoded(AdsSdkController.getInstance().cfgVer);
        LogUtil.LogDForConfig("startReqCfg " + url);
        requestQueue.add(new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // onConfig runs before the next run is posted, so the listener hears of a change
                // first.
                onConfig(response);
                schedule();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil.LogE("ad config request failed: " + error);
                schedule();
            }
        }));
    }

    /**
     * A config that parses and differs from the kept one replaces it.
     */
    private void onConfig(String json) {
        SharedPreferences prefs = context.getSharedPreferences(AdsTypeConfig.PREFS, Context.MODE_PRIVATE);
        // Identical text means nothing changed, so no parse or listener call is made.
        if (json == null || json.equals(prefs.getString(AdsTypeConfig.KEY_NET_CONFIG, null))) {
            return;
        }
        // This parse also refreshes AdsSdkController's app tables, even though the returned map is
        // discarded here.
        if (AdsTypeConfig.getInstance().parse(json) == null) {
            return;
        }
        // commit writes synchronously, so the stored copy is in place before the listener runs.
        prefs.edit().putString(AdsTypeConfig.KEY_NET_CONFIG, json).commit();
        LogUtil.LogDForConfig("server ad config changed");
        if (configChangeListener != null) {
            configChangeListener.onConfigChange();
        }
    }

    private void schedule() {
        if (started) {
            // For example, a spaceTime of 1200 gives a delay of 1,200,000 ms.
            handler.postDelayed(reqRunnable, spaceTime * 1000L);
        }
    }

    public void resetSpaceTime() {
        // The new rate takes effect now: the pending run is dropped and replaced by one a full new
        // interval away, without counting time already waited.
        spaceTime = AdsSdkController.getInstance().getConfigRateSpaceTime();
        if (started) {
            handler.removeCallbacks(reqRunnable);
            schedule();
        }
    }

    public void onDestroy() {
        // A request already in flight still completes, but its schedule call then finds started
        // false, so the cycle ends.
        started = false;
        handler.removeCallbacks(reqRunnable);
        configChangeListener = null;
    }
}
