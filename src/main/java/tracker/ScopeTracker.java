package tracker;

import android.os.SystemClock;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Measures how long a named stage of the start takes (loading, the online config sync): begin
 * marks its start, end logs and returns the time since then.
 */
public class ScopeTracker {
    public static final String SCOPE_CONFIG_PARAM_SYNC = "config_param_sync";

    private static final Map<String, Long> starts = new ConcurrentHashMap<>();

    public static void begin(String scope) {
        // A second begin of the same scope restarts its clock.
        starts.put(scope, SystemClock.elapsedRealtime());
    }

    /** Milliseconds since begin(scope), or -1 when the scope was not begun; the scope is closed. */
    public static long end(String scope) {
        // remove closes the scope, so a second end after one begin gives -1.
        Long start = starts.remove(scope);
        if (start == null) {
            return -1;
        }
        // elapsedRealtime keeps counting in deep sleep and ignores changes to the wall clock.
        long duration = SystemClock.elapsedRealtime() - start;
        Log.d("COM-ScopeTracker", scope + " took " + duration + " ms");
        return duration;
    }
}
