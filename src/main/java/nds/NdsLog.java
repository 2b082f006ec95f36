package nds;

import android.util.Log;

/**
 * The NDS statistics log: debug lines only when debugging is on, errors always.
 */
public final class NdsLog {
    /**
     * The field is volatile, so a switch made on one thread is seen by loggers on others.
     */
    private static volatile boolean debug;

    private NdsLog() {
    }

    public static void setDebug(boolean on) {
        debug = on;
    }

    public static void debug(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

    /**
     * Errors ignore the debug switch.
     */
    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
