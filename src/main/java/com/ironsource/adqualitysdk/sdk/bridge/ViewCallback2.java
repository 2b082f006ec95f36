package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;

// Told when an activity's window view comes up or goes away.
public interface ViewCallback2 {
    /**
     * ViewObserver passes the activity's window decor view.
     */
    void onViewAttached(View view);

    void onViewDetached(View view);
}
