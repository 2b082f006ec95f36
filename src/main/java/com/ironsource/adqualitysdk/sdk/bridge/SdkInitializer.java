package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;

// Made for its side effect by ReportPayloadBuilder and FirstLaunchTask; that work is not in the repo,
// and both callers go on to decode hidden strings (which throws), so it only keeps the app context.
final class SdkInitializer {
    private final Context context;

    SdkInitializer(Context context) {
        // Keeps the application context rather than an activity, so no activity is held after it
        // ends.
        this.context = context != null ? context.getApplicationContext() : null;
    }

    SdkInitializer(SdkInitializer other) {
        this.context = other != null ? other.context : null;
    }
}
