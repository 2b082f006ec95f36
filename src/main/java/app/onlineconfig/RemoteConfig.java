package app.onlineconfig;

import android.content.Context;

import com.android.volley.VolleySingleton;

/** The public face of the online config (OnlineConfig is package-private). */
public class RemoteConfig {

    /** Starts the sync with the config server on the app's shared request queue; one runs at a time. */
    public static void start(Context context) {
        OnlineConfig config = OnlineConfig.init(context, VolleySingleton.getInstance(context).getRequestQueue());
        // A running scheduler is stopped first, so a second start never leaves two syncs going at
        // once.
        if (config.scheduler != null) {
            config.scheduler.shutdownNow();
        }
        config.start();
    }

    /** The value the server gave for key ("" when it gave none), from memory or the cache. */
    public static String getValue(String key) {
        // This is static and also reads the cache, so it can answer before start has run.
        return OnlineConfig.getCachedValue(key);
    }

    /** The server's current time in ms, 0 before the first sync. */
    public static long getServerTime() {
        return OnlineConfig.getInstance().currentServerTime();
    }

    /** Tells the config server that the A/B event name happened, when it asked for it. */
    public static void reportEvent(String name) {
        OnlineConfig.getInstance().reportEvent(name);
    }
}
