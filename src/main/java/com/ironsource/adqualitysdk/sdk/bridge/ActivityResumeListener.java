package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;

// Told when an activity comes back after the app was away (see ActivityLifecycleTracker).
public interface ActivityResumeListener {
    /**
     * Receives the activity that came back to the front.
     */
    void onResumed(Activity activity);
}
