package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;

// Which activities get the touch overlay (or, failing that, touch listeners): any live activity.
final class ActivityPolicy {
    private static final ActivityPolicy instance = new ActivityPolicy();

    static ActivityPolicy getInstance() {
        return instance;
    }

    /**
     * Both checks are identical: a null or finishing activity gets neither the overlay nor touch
     * listeners.
     */
    final boolean isOverlayAllowed(Activity activity) {
        return activity != null && !activity.isFinishing();
    }

    final boolean isTouchAllowed(Activity activity) {
        return activity != null && !activity.isFinishing();
    }
}
