package app.statistics;

import android.util.Log;

/**
 * Reports an exception the app caught (to the crash log).
 */
public final class ExceptionLogger {
    private static final String TAG = "COM-ExceptionLogger";

    private ExceptionLogger() {
    }

    public static void logException(Throwable t) {
        // Passing t as the last argument logs its stack trace as well as its text.
        Log.e(TAG, "caught: " + t, t);
    }
}
