package com.ironsource.adqualitysdk.sdk.bridge;

// Logs an error a tracked page reports (tag, message, source and line). Only AbstractWebViewHandler's
// URL-command listener calls it, after decoding hidden strings (which throws).
final class ErrorLogger {
    static void reportError(String tag, String message, String source, String line) {
        // For example, message "x", source "a.js" and line "3" are logged as "x (a.js:3)"; a null
        // part prints as "null".
        SdkLogger.logError(tag, message + " (" + source + ":" + line + ")");
    }
}
